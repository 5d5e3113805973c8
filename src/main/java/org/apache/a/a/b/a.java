package org.apache.a.a.b;

import java.io.IOException;

public final class a extends IOException {

	private long a;
	private IOException b;
	
	public a(String message, long bytes_copied, IOException cause){		
		super(message);
		this.a = bytes_copied;
		this.b = cause;
	}
	
}

package org.apache.a.a.a.a;

import org.apache.commons.net.ftp.FTPClientConfig;

public final class a implements b {

	private FTPClientConfig a = null;
	
}

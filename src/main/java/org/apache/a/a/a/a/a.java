package org.apache.a.a.a.a;

import org.apache.a.a.a.c;

public final class a implements b {

	private c a = null;
	
}

package org.apache.a.a.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *   Provides a method of copying data from an <code>InputStream</code> to an
 * <code>OutputStream</code>.
 */
public final class c {

	/**
	*   Copies data from the given <code>InputStream</code> to the given
	* <code>OutputStream</code> using the given intermediate buffer size.
	*
	* @param in the <code>InputStream</code> with the data to copy.
	* @param out the <code>OutputStream</code> to receive the data.
	* @param buffer_size the size of the intermediate buffer to use.
	* @return the number of bytes copied.
	* @exception a if an I/O error occurs.
	*/
	public final static long a(InputStream in, OutputStream out, int buffer_size) throws a{
		byte buf[] = new byte[buffer_size];
		long bytescopied = 0;
		int i = 0;
		try{
			while((i = in.read(buf)) != -1){
				// read(byte[]) may return 0 when no data is available; fall back to a single-byte read
				if(i == 0){
					int ch = in.read();
					if(ch >= 0){
						out.write(ch);
						bytescopied++;
					}
					else
						break;
				}
				else{
					out.write(buf, 0 ,i);
					bytescopied += i;
				}
			}
		}
		catch(IOException ex){
			throw new a("IOException caught while copying.", bytescopied, ex);
		}
		return bytescopied;
	}

}

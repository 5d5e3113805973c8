package org.apache.a.a.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class b extends PushbackInputStream
{
    /*
     * platform-dependent line-separator
     */
    final static String b = System.getProperty("line.separator");
    /*
     * true when the platform line separator is already CRLF, so no conversion is needed
     */
    final static boolean a = b.equals("\r\n");
    final static byte[] c = b.getBytes();        
    private int d = 0;
    
     public b(InputStream in) {
        super(in, c.length + 1);
    }
     
    /*
     * reads one byte, replacing a CRLF sequence with the platform line separator
     */
    private int a() throws java.io.IOException
    {
        int ch = super.read();
        
        if(ch == '\r')
        {
            int ch2 = super.read();
            
            // not a new line.
            if(ch2 != '\n')
            {
                if(ch2 != -1)
                    unread(ch2);
                return ch;
            }
            else
            {
                // new line sequence, push it back using normalized line separator bytes
                unread(c);
                ch = super.read();
                d--;
            }
        }
        return ch;
    }
    
     /**
     * @see InputStream#available
     */    
    @Override
	public final int available() throws IOException
    {
        return buf.length - pos + in.available();
    }
    
    @Override
    public final int read() throws IOException
    {
        return a ? super.read() : a();
    }
    
    @Override
    public final int read(final byte[] b) throws IOException {
        return read(b, 0, b.length);
    }
    
    /**
     *   Reads up to <code>len</code> bytes, converting CRLF sequences to the platform line separator.
     *
     * @return the number of bytes read, or -1 at the end of the stream
     */
    @Override
    public final int read(final byte[] bytes, final int off, final int len) throws IOException {
        if(len <= 0)
            return 0;

        int avail = available();
        d = len > avail ? avail : len;
        if(d <= 0)
            d = 1;
        
        if(a)
            return super.read(bytes, off, d);

        int ch = a();
        if(ch == -1)
            return -1;

        int pos = off;
        for (;;)
        {
            bytes[pos++] = (byte)ch;
                d--;
            if (d > 0)
            {
                    ch = a();
                    if (ch != -1) 
                    {
                    continue;
                }
            }
            break;
        }
        return pos - off;
    }

}

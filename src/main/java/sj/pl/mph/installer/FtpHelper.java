package sj.pl.mph.installer;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.a.a.a.g;

public final class FtpHelper {

	private Context context;
	private final String logTag = "MPHInstaller";
	public org.apache.a.a.a.b ftpClient;

	StringBuffer host = new StringBuffer(), username = new StringBuffer(), password = new StringBuffer(), 
			port = new StringBuffer(), directory = new StringBuffer();

	public FtpHelper() {
	}

	public FtpHelper(Context context) {
		this();
		this.context = context;		
	}

	public static String getRemoteDirectory() {
		byte[] d = new byte[4];

		d[0] = 77;
		d[1] = (byte) ((d[0] + 13) ^ 10);
		d[2] = (byte) ((d[1] - 14) ^ 10);
		d[3] = (byte) ((d[2] - 16) ^ 10);

		return new String(d);
	}

	public boolean connect(String server, String username, String password, int port) {
		boolean success = false;
		try {
			ftpClient = new org.apache.a.a.a.b();
			ftpClient.a(server, port);
			if (g.b(ftpClient.g()) == true) {				
				// login to ftp server
				boolean loggedIn = ftpClient.a(username, password);
				ftpClient.a(0);
				ftpClient.i();
				success = loggedIn;
			}
		} catch (Exception ex) {
			Log.d(logTag, "Error: could not connect to host " + server);
		}
		return success;
	}

	public boolean disconnect() {
		boolean success = false;
		try {
			ftpClient.a(7, null);
			ftpClient.b();
			success = true;
		} catch (Exception ex) {
			Log.d(logTag, "Error occurred while disconnecting from ftp server.");
		}
		return success;

	}

	public boolean changeDirectory(String directory_path) {
		boolean success = false;
		try {
			success = g.b(ftpClient.a(3, directory_path));
		} 
		catch (Exception ex) {
			Log.d(logTag, "Error: could not change directory to " + directory_path);
		}
		return success;

	}

	public boolean downloadFile(String sourceFileName, String destinationFileName) {
		boolean success = false;

		FileOutputStream destinationFileStream = null;
		try {
			File destinationFile = new File(destinationFileName);
			if(destinationFile.exists()==false)
			    destinationFile.createNewFile();
			
			destinationFileStream = new FileOutputStream(destinationFile, false);
			ftpClient.a(2);
			success = ftpClient.a(sourceFileName, destinationFileStream);
			destinationFileStream.close();
		} catch (Exception ex) {
			Log.d(logTag, "download failed");
		}
		return success;
	}
}

package sj.pl.mph.installer;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public final class FtpHelper {

	private Context context;
	private final String logTag = "MPHInstaller";
	public FTPClient ftpClient;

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
			ftpClient = new FTPClient();
			ftpClient.connect(System.getProperty("ftp.host", server), Integer.getInteger("ftp.port", port));
			if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) == true) {				
				// login to ftp server
				boolean loggedIn = ftpClient.login(username, password);
				ftpClient.setFileType(0);
				ftpClient.enterLocalPassiveMode();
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
			ftpClient.quit();
			ftpClient.disconnect();
			success = true;
		} catch (Exception ex) {
			Log.d(logTag, "Error occurred while disconnecting from ftp server.");
		}
		return success;

	}

	public boolean changeDirectory(String directory_path) {
		boolean success = false;
		try {
			success = FTPReply.isPositiveCompletion(ftpClient.cwd(directory_path));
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
			ftpClient.setFileType(2);
			success = ftpClient.retrieveFile(sourceFileName, destinationFileStream);
			destinationFileStream.close();
		} catch (Exception ex) {
			Log.d(logTag, "download failed");
		}
		return success;
	}
}

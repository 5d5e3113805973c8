/*
 * Stand-in for the app's own FTP server, which can't be had here. It is MockFtpServer's
 * FakeFtpServer on loopback, on a free port, with an in-memory file system that a test or a run
 * fills. Its account look-up answers one account for any user name and checks no password, so the
 * app logs in with what it holds without anyone knowing it. Missing folders and files get the
 * server's own refusals.
 */
package sj.pl.mph.installer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class StandInFtpServer extends FakeFtpServer {

	private final UserAccount account = new UserAccount("installer", null, "/");

	public StandInFtpServer() {
		account.setPasswordCheckedDuringValidation(false);
		setServerControlPort(0);
		serverSocketFactory = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setFileSystem(new UnixFakeFileSystem());
		getFileSystem().add(new DirectoryEntry("/"));
	}

	@Override
	public UserAccount getUserAccount(String username) {
		return account;
	}
}

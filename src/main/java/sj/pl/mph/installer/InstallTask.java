package sj.pl.mph.installer;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

final class InstallTask implements Runnable {

	final MainActivity activity;

	InstallTask(MainActivity activity) {
		this.activity = activity;
	}
	
	// status: 0 start, 1 done, 2 error, 3 connecting, 4 connection failed, 5 downloading
	private void sendStatus(int status, String description) {
		Bundle b = new Bundle();
		b.putInt("STATUS", status);
		b.putString("OPIS", description);
		Message m = new Message();
		m.setData(b);
		activity.handler.sendMessage(m);
	}

	@Override
	public final void run() {
		sendStatus(0, "Start instalacji");
		
		try {
			sendStatus(3, "Łączenie...");

			if(activity.ftpHelper == null){					
				activity.ftpHelper = new FtpHelper(activity.getApplicationContext());
			}
			
			FtpHelper ftpHelper = activity.ftpHelper;
			String catalog = activity.catalogEdit.getText().toString();
			ftpHelper.host.setLength(0);
			ftpHelper.username.setLength(0);
			ftpHelper.password.setLength(0);
			ftpHelper.port.setLength(0);
			ftpHelper.directory.setLength(0);

			// connection parameters are kept in an encoded form
			byte[] hostBytes = new byte[19];
			hostBytes[0] = 109;
			hostBytes[1] = (byte) ((hostBytes[0] + 13) ^ 10);
			hostBytes[2] = (byte) ((hostBytes[1] - 14) ^ 10);
			hostBytes[3] = (byte) ((hostBytes[2] - 5) ^ 10);
			hostBytes[4] = (byte) ((hostBytes[3] - 5) ^ 10);
			hostBytes[5] = (byte) ((hostBytes[4] + 11) ^ 10);
			hostBytes[6] = (byte) ((hostBytes[5] - 79) ^ 10);
			hostBytes[7] = (byte) ((hostBytes[6] + 57) ^ 10);
			hostBytes[8] = (byte) ((hostBytes[7] - 8) ^ 10);
			hostBytes[9] = (byte) ((hostBytes[8] - 7) ^ 10);
			hostBytes[10] = (byte) ((hostBytes[9] + 1) ^ 10);
			hostBytes[11] = (byte) ((hostBytes[10] - 3) ^ 10);
			hostBytes[12] = (byte) ((hostBytes[11] - 8) ^ 10);
			hostBytes[13] = (byte) ((hostBytes[12] + 5) ^ 10);
			hostBytes[14] = (byte) ((hostBytes[13] + 1) ^ 10);
			hostBytes[15] = (byte) ((hostBytes[14] - 14) ^ 10);
			hostBytes[16] = (byte) ((hostBytes[15] - 68) ^ 10);
			hostBytes[17] = (byte) ((hostBytes[16] + 76) ^ 10);
			hostBytes[18] = (byte) ((hostBytes[17] - 10) ^ 10);
			ftpHelper.host.append(new String(hostBytes));

			byte[] userBytes = new byte[10];
			userBytes[0] = 109;
			userBytes[1] = (byte) ((userBytes[0] + 13) ^ 10);
			userBytes[2] = (byte) ((userBytes[1] - 14) ^ 10);
			userBytes[3] = (byte) ((userBytes[2] - 5) ^ 10);
			userBytes[4] = (byte) ((userBytes[3] - 5) ^ 10);
			userBytes[5] = (byte) ((userBytes[4] + 11) ^ 10);
			userBytes[6] = (byte) ((userBytes[5] - 30) ^ 10);
			userBytes[7] = (byte) ((userBytes[6] + 30) ^ 10);
			userBytes[8] = userBytes[7];
			userBytes[9] = userBytes[8];
			ftpHelper.username.append(new String(userBytes));

			byte[] passwordBytes = new byte[20];
			passwordBytes[0] = 68;
			passwordBytes[1] = (byte) ((passwordBytes[0] + 42) ^ 10);
			passwordBytes[2] = (byte) ((passwordBytes[1] + 25) ^ 10);
			passwordBytes[3] = (byte) ((passwordBytes[2] + 4) ^ 10);
			passwordBytes[4] = (byte) ((passwordBytes[3] - 1) ^ 10);
			passwordBytes[5] = passwordBytes[4];
			passwordBytes[6] = (byte) ((passwordBytes[5] + 2) ^ 10);
			passwordBytes[7] = (byte) ((passwordBytes[6] + 3) ^ 10);
			passwordBytes[8] = (byte) ((passwordBytes[7] - 56) ^ 10);
			passwordBytes[9] = (byte) ((passwordBytes[8] + 11) ^ 10);
			passwordBytes[10] = (byte) ((passwordBytes[9] + 35) ^ 10);
			passwordBytes[11] = (byte) ((passwordBytes[10] + 18) ^ 10);
			passwordBytes[12] = (byte) ((passwordBytes[11] - 19) ^ 10);
			passwordBytes[13] = (byte) ((passwordBytes[12] + 19) ^ 10);
			passwordBytes[14] = (byte) ((passwordBytes[13] - 9) ^ 10);
			passwordBytes[15] = (byte) ((passwordBytes[14] + 21) ^ 10);
			passwordBytes[16] = (byte) ((passwordBytes[15] - 1) ^ 10);
			passwordBytes[17] = (byte) ((passwordBytes[16] - 18) ^ 10);
			passwordBytes[18] = (byte) ((passwordBytes[17] + 22) ^ 10);
			passwordBytes[19] = (byte) ((passwordBytes[18] - 18) ^ 10);
			ftpHelper.password.append(new String(passwordBytes));

			ftpHelper.directory.append(FtpHelper.getRemoteDirectory());
			ftpHelper.port.append("21");

			boolean connected = ftpHelper.connect(ftpHelper.host.toString(), ftpHelper.username.toString(),
					ftpHelper.password.toString(), Integer.parseInt(ftpHelper.port.toString()));
			if(!connected || !ftpHelper.changeDirectory(catalog))
			{
				sendStatus(4, "Błąd połączenia");
				Log.d("MPHInstaller", "Error: Błąd połączenia");
				return;
			}
			
			sendStatus(5, "Pobieranie pakietu...");

			// pobierz plik
			if(activity.ftpHelper.downloadFile("ins.tmp",Environment.getExternalStorageDirectory()+ "/ins.tmp"))
			{
				activity.ftpHelper.disconnect();
				sendStatus(1, "Instalacja OK");
				Log.d("MPHInstaller", "Instalacja OK");
			}
			else
			{
				activity.ftpHelper.disconnect();
				Log.d("MPHInstaller", "Error: Błądd pobrania pakietu");
				throw (new DownloadException(activity, "Błąd pobierania pakietu"));
			}
		} catch (Exception ex) {
			if(activity.ftpHelper!=null) activity.ftpHelper.disconnect();
			String err_info = null;
			if (ex.getMessage().length()>0) {
				sendStatus(2, ex.getMessage());
				err_info = "Error: " + ex.getMessage();
			}
			else {
				sendStatus(2, "Inny błąd");
				err_info = "Error: Inny błąd instalacji";
			}
			Log.d("MPHInstaller", err_info);
			ex.printStackTrace();
		}
		return;
	}
}

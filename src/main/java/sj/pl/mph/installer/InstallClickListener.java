package sj.pl.mph.installer;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

final class InstallClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	InstallClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// sprawdź wersję androida
		if(Build.VERSION.SDK_INT < 16 ){
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Uwaga")
			.setMessage("Wersja systemu Android jest nieodpowiednia!\nMinimalna wersja systemu to 4.1 (Android Jelly Bean)")
			.setPositiveButton("OK", null).show();
			return;
		}



		// reject button action when installation is running
		if (activity.installState != 0) {
			Toast.makeText(activity.getApplicationContext(), "System w trakcie instalacji...", Toast.LENGTH_SHORT).show();
		}
		else {
			// wątek z instalatorem
			Thread thread = new Thread(activity.installTask, "Instalacja MPH thread");
			// wystartuj wątek z instalatorem
			thread.start();
		}
	}
}

package sj.pl.mph.installer;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

	final MainActivity activity;

	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {		
		MainActivity.deleteTempFile();
		activity.finish();		
	}
}

package sj.pl.mph.installer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;

import pl.sj.mph.installer.R;

public class MainActivity extends Activity implements Handler.Callback
{
	private final String logTag = "MPHInstaller";
	private final String tempFileName = "ins.tmp";
	private ProgressBar progressBar;
	private TextView versionText;
	EditText catalogEdit;
	Handler handler = new Handler(this);
	int installState = 0;

	private static String getBuildDate() {
		String result = "N/A";
		try {
			// build timestamp
			result = new SimpleDateFormat("yyyy-MM-dd").format(new java.sql.Date(1553512009459L));
		} catch (Exception ex) {
		}
		return result;
	}

	private static String buildVersionLabel(Context context) {
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		sb.append(getBuildDate())
				.append(" / ");
		String versionName = null;
		try {
			versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0)
					.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "???";
		}
		sb.append(versionName);
		return sb.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ftpHelper = new FtpHelper(getApplicationContext());

		installButton = (SJImageButton) findViewById(R.id.btnInstaluj);
		exitButton = (SJImageButton) findViewById(R.id.btnZakoncz);
		exitButton.setVisibility(View.INVISIBLE);
		exitButton.label.setText("Zakończ instalację");

		progressBar = (ProgressBar) findViewById(R.id.pbInstalacja);
		infoText = (TextView) findViewById(R.id.tvInfo);
		versionText = (TextView) findViewById(R.id.tvWersja);
		versionText.setTypeface(null, Typeface.ITALIC);
		versionText.setText(buildVersionLabel(getApplicationContext()));

		catalogEdit = (EditText) findViewById(R.id.etKatalog);
		catalogEdit.setText(FtpHelper.getRemoteDirectory());

		progressBar.setVisibility(this.installState == 1 ? View.VISIBLE : View.INVISIBLE);
		infoText.setVisibility(progressBar.getVisibility());

		installButton.setOnClickListener(new InstallClickListener(this));
		exitButton.setOnClickListener(new ExitClickListener(this));
	}
	
	public static boolean deleteTempFile(){
		File flTmp = new File(Environment.getExternalStorageDirectory() + "/ins.tmp");
		return flTmp.exists() ? flTmp.delete() : true;
	}
	
	/**
	 * @return True if the message has been consumed, false if it should be passed on.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		int st = msg.getData().getInt("STATUS");
		String desc = msg.getData().getString("OPIS");
	    if(st == 0)	    	
	    {
	    	progressBar.setVisibility(View.VISIBLE);
	    	infoText.setVisibility(progressBar.getVisibility());
			installState = 1;
	    }
	    else if(st == 3 || st == 5)
	    {
	    	infoText.setText(desc);	    	
	    }
	    else
	    {
	    	progressBar.setVisibility(View.INVISIBLE);
	    	infoText.setVisibility(progressBar.getVisibility());
	    	if(st != 1)
	    	{
		    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
		    	alert.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Uwaga").setMessage(desc).setPositiveButton("OK", null).show();
	    	}
	    	else // OK
	    	{
	    		// uruchom instalator
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		intent.setDataAndType(Uri.fromFile(new File( Environment.getExternalStorageDirectory() + "/" + tempFileName )), "application/vnd.android.package-archive" );
	    		startActivity(intent);
				exitButton.setVisibility(View.VISIBLE);
				installButton.setVisibility(View.INVISIBLE);
	    	}
			installState = 0;
	    }
	    
		return true;
	}
	
    Runnable installTask = new InstallTask(this);
	
    @Override
    public void onBackPressed()
    {
		if (installState == 1)
		{
			Toast.makeText(getApplicationContext(), "System w trakcie instalacji...", Toast.LENGTH_SHORT).show();
        }
        else
        {
            super.onBackPressed();
            deleteTempFile();
        }
    }

	private final String statusKey = "STATUS";	
	private final String descriptionKey = "OPIS";
	private final int statusStart = 0;
	private final int statusDone = 1;
	private final int statusError = 2;
	private final int statusConnecting = 3;
	private final int statusConnectFailed = 4;
	private final int statusDownloading = 5;	
	
	private SJImageButton installButton;
	private SJImageButton exitButton;
	private TextView infoText;
	
	FtpHelper ftpHelper=null;
}

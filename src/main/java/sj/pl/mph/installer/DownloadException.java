package sj.pl.mph.installer;

final class DownloadException extends Exception {

	final MainActivity activity;

	public DownloadException(MainActivity activity, String text) {
		super(text);
		this.activity = activity;
	}
}

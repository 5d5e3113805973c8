package sj.pl.mph.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pl.sj.mph.installer.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final byte[] PACKAGE = {0x50, 0x4b, 3, 4, 42};

	private final StandInFtpServer server = new StandInFtpServer();
	private MainActivity activity;

	@Before
	public void setUp() {
		server.getFileSystem().add(new DirectoryEntry("/pakiety"));
		FileEntry file = new FileEntry("/pakiety/ins.tmp");
		file.setContents(PACKAGE);
		server.getFileSystem().add(file);
		server.getFileSystem().add(new DirectoryEntry("/pusty"));
		server.start();
		System.setProperty("ftp.host", "127.0.0.1");
		System.setProperty("ftp.port", String.valueOf(server.getServerControlPort()));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("ftp.host");
		System.clearProperty("ftp.port");
	}

	private SJImageButton button(int id) {
		return (SJImageButton) activity.findViewById(id);
	}

	private File tempFile() {
		return new File(Environment.getExternalStorageDirectory(), "ins.tmp");
	}

	private void tapInstall(String catalog) {
		((EditText) activity.findViewById(R.id.etKatalog)).setText(catalog);
		button(R.id.btnInstaluj).findViewById(R.id.rl).performClick();
	}

	// runs the handler's messages one at a time until the install has started
	private void runUntilInstalling() {
		long deadline = System.currentTimeMillis() + 10000;
		while (activity.installState != 1) {
			assertTrue("install did not start", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private void finishInstall() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("Instalacja MPH thread")) {
				thread.join(10000);
				assertFalse("install still running", thread.isAlive());
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void launchShowsMainScreen() {
		SJImageButton install = button(R.id.btnInstaluj);
		SJImageButton exit = button(R.id.btnZakoncz);
		assertEquals(View.VISIBLE, install.getVisibility());
		assertEquals("Instaluj", install.label.getText().toString());
		assertEquals(View.INVISIBLE, exit.getVisibility());
		assertEquals("Zakończ instalację", exit.label.getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbInstalacja).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvInfo).getVisibility());
		TextView version = (TextView) activity.findViewById(R.id.tvWersja);
		assertTrue(version.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} / 1\\.0"));
		assertEquals(Typeface.ITALIC, version.getTypeface().getStyle());
		assertEquals(FtpHelper.getRemoteDirectory(),
				((EditText) activity.findViewById(R.id.etKatalog)).getText().toString());
	}

	@Test
	public void installDownloadsPackageAndStartsInstaller() throws Exception {
		tapInstall("pakiety");
		finishInstall();

		assertArrayEquals(PACKAGE, Files.readAllBytes(tempFile().toPath()));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.fromFile(tempFile()), started.getData());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertEquals(View.VISIBLE, button(R.id.btnZakoncz).getVisibility());
		assertEquals(View.INVISIBLE, button(R.id.btnInstaluj).getVisibility());
	}

	@Test
	public void missingCatalogOrPackageGivesAlert() throws Exception {
		tapInstall("brak");
		finishInstall();
		assertEquals("Błąd połączenia", alertMessage());

		tapInstall("pusty");
		finishInstall();
		assertEquals("Błąd pobierania pakietu", alertMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tapWhileInstallingToastsAndStartsNothing() throws Exception {
		tapInstall("pakiety");
		runUntilInstalling();
		tapInstall("pakiety");
		assertEquals("System w trakcie instalacji...", ShadowToast.getTextOfLatestToast());
		finishInstall();

		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void oldSystemGivesVersionAlert() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			tapInstall("pakiety");
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		finishInstall();
		assertTrue(alertMessage().startsWith("Wersja systemu Android jest nieodpowiednia!"));
		assertEquals(0, activity.installState);
		assertFalse(tempFile().exists());
	}

	@Test
	public void exitDeletesPackageAndFinishes() throws Exception {
		Files.write(tempFile().toPath(), PACKAGE);
		button(R.id.btnZakoncz).findViewById(R.id.rl).performClick();
		assertFalse(tempFile().exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFinishesWhenIdleAndOnlyToastsWhileInstalling() throws Exception {
		tapInstall("pakiety");
		runUntilInstalling();
		activity.onBackPressed();
		assertEquals("System w trakcie instalacji...", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		finishInstall();

		assertTrue(tempFile().exists());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertFalse(tempFile().exists());
	}

	@Test
	public void disabledButtonIsGrayWithoutIconsUntilEnabledAgain() {
		SJImageButton install = button(R.id.btnInstaluj);
		int gray = activity.getResources().getColor(R.color.Gray);
		int white = activity.getResources().getColor(R.color.White);

		install.setEnabled(false);
		assertFalse(install.container.isEnabled());
		assertEquals(gray, install.label.getCurrentTextColor());
		assertEquals(View.GONE, install.leftIcon.getVisibility());
		assertEquals(View.GONE, install.rightIcon.getVisibility());

		install.setEnabled(true);
		assertTrue(install.container.isEnabled());
		assertEquals(white, install.label.getCurrentTextColor());
		assertEquals(View.VISIBLE, install.leftIcon.getVisibility());
		assertEquals(View.VISIBLE, install.rightIcon.getVisibility());
	}
}

package android.ext;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.Random;

/** The app's shared helpers. */
public class Tools {
	/**
	 * One shared generator for the whole app.
	 */
	static final Random random = new Random();

	/**
	 * Every helper below that uses the context depends on this service instance.
	 */
	public static Context getContext() {
		return MainService.instance;
	}

	static String getString(int id) {
		return getContext().getString(id);
	}

	static PackageManager getPackageManager() {
		return getContext().getPackageManager();
	}

	static String getPackageName() {
		return getContext().getPackageName();
	}

	static PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
		return getPackageManager().getPackageInfo(packageName, flags);
	}

	static String getApplicationLabel(ApplicationInfo info) {
		return String.valueOf(getPackageManager().getApplicationLabel(info));
	}

	/**
	 * Null gives null; both kinds of line break go, so "a\r\nb" gives "ab".
	 */
	static String removeNewLinesChars(String s) {
		return s == null ? null : s.replace("\n", "").replace("\r", "");
	}

	/**
	 * Uses the default locale, so digits and separators follow the device's settings.
	 */
	static String format(String format, Object... args) {
		return String.format(format, args);
	}

	/**
	 * The cache directory, whose files the system may delete when storage runs low.
	 */
	static File getTempDir() {
		return getContext().getCacheDir();
	}

	static File getScratchDir() {
		return getTempDir();
	}

	/** Shows a toast, from the UI thread. */
	static void toast(String message, int duration) {
		// A toast is built on the UI thread; from any other thread the call reposts itself there.
		if (UiThread.isUiThread()) Toast.makeText(getContext(), message, duration).show();
		else UiThread.post(() -> toast(message, duration));
	}

	static void showToast(String message, int duration) {
		toast(message, duration);
	}

	static void showToast(String message) {
		toast(message, Toast.LENGTH_LONG);
	}

	static void showMessage(String message) {
		showToast(message);
	}

	static void report(String message) {
		showToast(message);
	}

	/** Seconds as m:ss, or h:mm:ss from an hour on. */
	static String formatTime(long seconds) {
		// 59 gives "0:59", 3599 gives "59:59", and 3661 gives "1:01:01".
		return seconds < 3600 ? format("%d:%02d", seconds / 60, seconds % 60) : format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Takes the view out of its layout. */
	static void releaseView(View view) {
		// Does nothing when the view has no parent; a view must be detached before it can be added
		// to another layout.
		if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
	}

	static void dismiss(DialogInterface dialog) {
		dialog.dismiss();
	}

	/** Gives a shown dialog's button its text and a listener that leaves the dialog open. */
	static void setupButton(DialogInterface dialog, int which, int textRes, View.OnClickListener listener) {
		// The dialog must be an AlertDialog that is already shown, since its buttons exist only
		// after show.
		Button button = ((AlertDialog) dialog).getButton(which);
		button.setText(textRes);
		// This replaces the default click handler, which would dismiss the dialog.
		button.setOnClickListener(listener);
	}

	/** A form's field takes one line. */
	static void setupInput(EditText field, FormDialogHandler handler) {
		field.setSingleLine();
	}
}

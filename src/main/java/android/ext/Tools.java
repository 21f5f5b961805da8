package android.ext;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.Random;

/** The app's shared helpers. */
public class Tools {
	static final Random random = new Random();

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

	static String removeNewLinesChars(String s) {
		return s == null ? null : s.replace("\n", "").replace("\r", "");
	}

	static String format(String format, Object... args) {
		return String.format(format, args);
	}

	static File getTempDir() {
		return getContext().getCacheDir();
	}

	static File getScratchDir() {
		return getTempDir();
	}

	/** Shows a toast, from the UI thread. */
	static void toast(String message, int duration) {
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

	static String formatTime(long seconds) {
		throw new UnsupportedOperationException("dialogs issue");
	}

	static void releaseView(View view) {
		throw new UnsupportedOperationException("dialogs issue");
	}

	static void dismiss(DialogInterface dialog) {
		throw new UnsupportedOperationException("dialogs issue");
	}

	static void setupButton(DialogInterface dialog, int which, int textRes, View.OnClickListener listener) {
		throw new UnsupportedOperationException("dialogs issue");
	}

	static void setupInput(EditText field, FormDialogHandler handler) {
		throw new UnsupportedOperationException("dialogs issue");
	}
}

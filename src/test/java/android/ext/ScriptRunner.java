package android.ext;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start: runs the script named by -Dscript through MainService, pressing OK in its dialogs, and prints what it showed. */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunner {
	@Test
	public void start() throws InterruptedException {
		// Takes the script path and an optional record path from -Dscript and -Drecord; record may
		// be null.
		for (String line : run(System.getProperty("script"), System.getProperty("record"))) System.out.println(line);
	}

	static List<String> run(String path) throws InterruptedException {
		return run(path, null, OK);
	}

	static List<String> run(String path, String record) throws InterruptedException {
		return run(path, record, OK);
	}

	static List<String> run(String path, Consumer<AlertDialog> answer) throws InterruptedException {
		return run(path, null, answer);
	}

	/**
	 * The default answer presses the positive button.
	 */
	private static final Consumer<AlertDialog> OK = dialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

	/**
	 * Starts MainService on the script (recording it into record, if not null) and runs the UI thread until the
	 * script ends; returns its toasts, dialogs and messages. Each dialog shown is handed to answer, which closes it.
	 */
	static List<String> run(String path, String record, Consumer<AlertDialog> answer) throws InterruptedException {
		// startCommand starts the script on its own thread, service.script.thread, which the loop
		// below watches.
		MainService service = Robolectric.buildService(MainService.class, new Intent().putExtra("script", path).putExtra("record", record)).create().startCommand(0, 0).get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		List<String> shown = new ArrayList<>();
		// Only toasts shown after this point are reported.
		int toasts = ShadowToast.shownToastCount(), lines = 0;
		AlertDialog seen = null;
		boolean alive;
		do {
			// alive is read before draining, so one more full pass runs after the thread ends and
			// picks up its last output.
			alive = service.script.thread.isAlive();
			do {
				if (!looper.isIdle()) looper.runOneTask();
				if (ShadowToast.shownToastCount() > toasts) {
					toasts++;
					shown.add("toast: " + ShadowToast.getTextOfLatestToast());
				}
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// seen stops the same dialog from being reported and answered twice.
				if (dialog != seen && dialog != null && dialog.isShowing()) {
					seen = dialog;
					shown.add("dialog: " + Objects.toString(shadowOf(dialog).getMessage(), ""));
					// answer must close the dialog; the script thread may be waiting on it.
					answer.accept(dialog);
				}
			} while (!looper.isIdle());
			while (lines < service.messages.size()) shown.add(service.messages.get(lines++));
			// The short join keeps the outer loop from spinning while the script works.
			service.script.thread.join(5);
		} while (alive);
		return shown;
	}
}

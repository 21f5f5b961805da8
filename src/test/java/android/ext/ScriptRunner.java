package android.ext;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start: runs the script named by -Dscript through MainService and prints what it showed. */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunner {
	@Test
	public void start() throws InterruptedException {
		for (String line : run(System.getProperty("script"))) System.out.println(line);
	}

	/** Starts MainService on the script and runs the UI thread until the script ends; returns its toasts and messages. */
	static List<String> run(String path) throws InterruptedException {
		MainService service = Robolectric.buildService(MainService.class, new Intent().putExtra("script", path)).create().startCommand(0, 0).get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		List<String> shown = new ArrayList<>();
		int toasts = ShadowToast.shownToastCount(), lines = 0;
		boolean alive;
		do {
			alive = service.script.thread.isAlive();
			while (!looper.isIdle()) {
				looper.runOneTask();
				if (ShadowToast.shownToastCount() > toasts) {
					toasts++;
					shown.add("toast: " + ShadowToast.getTextOfLatestToast());
				}
			}
			while (lines < service.messages.size()) shown.add(service.messages.get(lines++));
			service.script.thread.join(5);
		} while (alive);
		return shown;
	}
}

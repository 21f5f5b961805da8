package android.ext;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's service: it runs the script named in its start intent's "script" extra. */
public class MainService extends Service implements View.OnClickListener {
	static MainService instance;

	final Controller controller = new Controller();
	final ScriptSettings settings = new ScriptSettings();
	final ItemList itemList = new ItemList();
	final ServiceState serviceState = new ServiceState();
	/** What the service has shown as messages: scripts' printed lines and errors. */
	final List<String> messages = Collections.synchronizedList(new ArrayList<>());
	TextView titleView;
	Script script;
	boolean shown;
	/** Whether a script's form dialog waits for the user. */
	boolean dialogShown;

	@Override
	public void onCreate() {
		// Other classes reach the service through this field; it is set only here and never
		// cleared.
		instance = this;
		serviceState.packageName = getPackageName();
		serviceState.pid = Process.myPid();
		titleView = new TextView(this);
		// Made before any script runs, so the item list's label is still its empty source.
		titleView.setText(getApplicationInfo().loadLabel(getPackageManager()) + " " + itemList.getLabel());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart with a null intent runs no script.
		String path = intent == null ? null : intent.getStringExtra("script");
		if (path != null) {
			script = new Script(this, path);
			String record = intent.getStringExtra("record");
			// Recording starts before the thread does, so writerState is set before the script's
			// first call.
			if (record != null) startRecord(record);
			script.thread.start();
		}
		// Not sticky: a killed service is not restarted on its own.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The cancel button stops what the running script waits for. */
	@Override
	public void onClick(View v) {
		// Only the cancel button acts, and only once a script exists.
		if (v.getId() == android.R.id.button2 && script != null) script.thread.interrupt();
	}

	/** Shows or hides the service's window. */
	void toggle(boolean byScript) {
		// byScript is not read; each call flips the flag.
		shown = !shown;
	}

	int query(String target) {
		return queryWithFlag(target, false);
	}

	int queryWithFlag(String target, boolean flag) {
		return controller.query(target, flag);
	}

	boolean request(String target) {
		return controller.request(target);
	}

	void postMessage(String title, int kind, String text) {
		// An empty title leaves just the text; kind is not stored.
		messages.add(title.isEmpty() ? text : title + ": " + text);
	}

	void setDialogShown(boolean shown) {
		dialogShown = shown;
	}

	/** Records the calls of the script into the file (the start intent's "record" extra) until it ends. */
	void startRecord(String file) {
		try {
			// writerState is static, so one recording at a time, shared by every Script.
			Script.writerState = new WriterState(new ScriptFileWriter(file), new luaj.ElapsedMillis());
		} catch (java.io.IOException e) {
			postMessage(file, 1, String.valueOf(e));
		}
	}

	void recordFinished(ScriptFileWriter writer) {
		Script.writerState = null;
	}
}

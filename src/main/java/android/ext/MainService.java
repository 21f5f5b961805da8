package android.ext;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

/** The app's service: it runs the script named in its start intent. */
public class MainService extends Service implements View.OnClickListener {
	static MainService instance;

	final Controller controller = new Controller();
	final ScriptSettings settings = new ScriptSettings();
	final ItemList itemList = new ItemList();
	final ServiceState serviceState = new ServiceState();
	TextView titleView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onClick(View v) {
		throw new UnsupportedOperationException("app core issue");
	}

	void toggle(boolean on) {
		throw new UnsupportedOperationException("app core issue");
	}

	int query(String target) {
		throw new UnsupportedOperationException("app core issue");
	}

	int queryWithFlag(String target, boolean flag) {
		throw new UnsupportedOperationException("app core issue");
	}

	boolean request(String target) {
		throw new UnsupportedOperationException("app core issue");
	}

	void postMessage(String title, int kind, String text) {
		throw new UnsupportedOperationException("app core issue");
	}

	void setDialogShown(boolean shown) {
		throw new UnsupportedOperationException("dialogs issue");
	}

	void recordFinished(ScriptFileWriter writer) {
		throw new UnsupportedOperationException("recorder issue");
	}
}

package android.ext;

import android.text.TextUtils;

/** Runs the app's menu actions. */
class ConfigListAdapter {
	/** menu_show_messages shows what the service has shown as messages. */
	static void performAction(int id) {
		// Other ids do nothing; the messages are joined one per line.
		if (id == R.id.menu_show_messages) DialogHelper.show(DialogHelper.newBuilder().setMessage(TextUtils.join("\n", MainService.instance.messages)));
	}
}

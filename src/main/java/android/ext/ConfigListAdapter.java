package android.ext;

/** Runs the app's menu actions. */
class ConfigListAdapter {
	static void performAction(int id) {
		throw new UnsupportedOperationException("dialogs issue");
	}
}

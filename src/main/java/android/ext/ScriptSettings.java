package android.ext;

/** The settings scripts run with. */
class ScriptSettings {
	/**
	 * Both fields start false and 0 until set.
	 */
	boolean enabled;
	int type;
}

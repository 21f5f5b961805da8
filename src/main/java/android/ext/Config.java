package android.ext;

import android.content.SharedPreferences;

import java.util.HashMap;

/** The app's saved settings, each an int under its resource id. */
class Config {
	private static final HashMap<Integer, Config> entries = new HashMap<>();
	final int id;
	int value;

	private Config(int id) {
		this.id = id;
		// An id never saved reads as 0; the preference key is the id in decimal.
		value = prefs().getInt(Integer.toString(id), 0);
	}

	static synchronized Config get(int id) {
		// One Config per id, so save writes each id once.
		return entries.computeIfAbsent(id, Config::new);
	}

	static synchronized void save() {
		SharedPreferences.Editor editor = prefs().edit();
		for (Config config : entries.values()) editor.putInt(Integer.toString(config.id), config.value);
		editor.apply();
	}

	private static SharedPreferences prefs() {
		return Tools.getContext().getSharedPreferences("config", 0);
	}
}

package android.ext;

/** The app's saved settings. */
class Config {
	int value;

	static Config get(int id) {
		throw new UnsupportedOperationException("app core issue");
	}

	static void save() {
		throw new UnsupportedOperationException("app core issue");
	}
}

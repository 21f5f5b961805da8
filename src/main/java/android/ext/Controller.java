package android.ext;

/** Drives the daemon that works on the target process. */
class Controller {
	void set(int handle, long time) {
		throw new UnsupportedOperationException("app core issue");
	}

	void request(int handle, int flags, long a, long b, double c, double d) {
		throw new UnsupportedOperationException("app core issue");
	}
}

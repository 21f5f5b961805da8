package android.ext;

/** Drives the daemon that works on the target process. */
class Controller {
	final Daemon daemon = new Daemon();

	void set(int handle, long time) {
		daemon.send("set", handle, time);
	}

	void request(int handle, int flags, long a, long b, double c, double d) {
		daemon.send("request", handle, flags, a, b, c, d);
	}

	/**
	 * Returns the daemon's reply as it is.
	 */
	int query(String target, boolean flag) {
		return daemon.send("query", target, flag);
	}

	boolean request(String target) {
		// Only a positive reply counts as success; zero and negatives are failure.
		return daemon.send("request", target) > 0;
	}

	boolean transfer(int handle, int flags, long from, long to, long size) {
		return daemon.send("transfer", handle, flags, from, to, size) > 0;
	}
}

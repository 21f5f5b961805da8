package android.ext;

/** Starts a transfer in the service. */
class TransferTask {
	static boolean start(Object handle, int flags, long a, long b, long c) {
		throw new UnsupportedOperationException("app core issue");
	}
}

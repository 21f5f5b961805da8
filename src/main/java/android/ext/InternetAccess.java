package android.ext;

/** Whether a script has used the network. */
class InternetAccess {
	/**
	 * Volatile, so a write on one thread is seen by others without a lock.
	 */
	static volatile boolean used;
}

package android.ext;

/** Wakes the thread waiting on a lock. */
class NotifyRunnable implements Runnable {
	private final Object owner;
	private final Object lock;

	NotifyRunnable(Object owner, Object lock) {
		this.owner = owner;
		this.lock = lock;
	}

	@Override
	public void run() {
		synchronized (lock) {
			// notify needs the lock's monitor held, else it throws IllegalMonitorStateException.
			lock.notify();
		}
	}
}

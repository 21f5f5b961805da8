package android.ext;

/** Starts a transfer in the service. */
class TransferTask {
	/**
	 * Forwards to the service's controller and returns whether the transfer started.
	 */
	static boolean start(int handle, int flags, long from, long to, long size) {
		return MainService.instance.controller.transfer(handle, flags, from, to, size);
	}
}

package android.ext;

/** Facts about the target process. */
class InOut {
	/**
	 * Static, so shared by every script and the service.
	 */
	static boolean is64Bit;
}

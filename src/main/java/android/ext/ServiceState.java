package android.ext;

/** The state of the service: the target package and its process. */
class ServiceState {
	/**
	 * Set in MainService.onCreate to the app's own package and process id.
	 */
	String packageName;
	int pid;
}

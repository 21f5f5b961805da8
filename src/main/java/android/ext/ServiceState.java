package android.ext;

/** The state of the service: the target package. */
class ServiceState {
	String packageName;
}

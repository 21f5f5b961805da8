package android.ext;

/** An item that a script hands to the service. */
class Item {
	int flags;
}

package android.ext;

/** The items a script has handed to the service. */
class ItemList {
	void add(Item item, int value) {
		throw new UnsupportedOperationException("app core issue");
	}

	void setSource(String source) {
		throw new UnsupportedOperationException("app core issue");
	}

	String getLabel() {
		throw new UnsupportedOperationException("app core issue");
	}
}

package android.ext;

import java.util.ArrayList;

/** The items a script has handed to the service, and where they came from. */
class ItemList {
	final ArrayList<Item> items = new ArrayList<>();
	private String source = "";

	/**
	 * The value is stored on the item itself before it is listed.
	 */
	synchronized void add(Item item, int value) {
		item.value = value;
		items.add(item);
	}

	void setSource(String source) {
		this.source = source;
	}

	String getLabel() {
		return source;
	}
}

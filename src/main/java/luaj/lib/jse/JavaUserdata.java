package luaj.lib.jse;

/** UserdataValue under another name. */
public class JavaUserdata extends UserdataValue {
	/**
	 * Passes instance to UserdataValue unchanged and adds no behaviour.
	 */
	public JavaUserdata(Object instance) {
		super(instance);
	}
}

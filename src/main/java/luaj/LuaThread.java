package luaj;

/** The Lua thread of a Java thread; it holds the stack of running Lua functions. */
public class LuaThread extends LuaValue {
	/**
	 * Each Java thread gets its own LuaThread on its first call to current() and keeps it.
	 */
	private static final ThreadLocal<LuaThread> CURRENT = ThreadLocal.withInitial(LuaThread::new);

	/** The running Lua functions. */
	public CallStack callstack = new CallStack();
	/** What this thread runs for, as its owner sets it. */
	public Object context;

	public static LuaThread current() {
		return CURRENT.get();
	}

	@Override
	public int type() {
		return TTHREAD;
	}
}

package luaj;

/** The Lua thread of a Java thread; it holds the stack of running Lua functions. */
public class LuaThread extends LuaValue {
	private static final ThreadLocal<LuaThread> CURRENT = ThreadLocal.withInitial(LuaThread::new);

	/** The running Lua functions. */
	public ag d = new ag();
	/** What this thread runs for, as its owner sets it. */
	public Object e;

	public static LuaThread current() {
		return CURRENT.get();
	}

	@Override
	public int type() {
		return TTHREAD;
	}
}

package luaj;

/** Varargs under another name. */
public abstract class LuaEntry extends ap {

	public LuaValue valueAt(int i) {
		return c(i);
	}

	public double doubleAt(int i) {
		return checkdouble(i);
	}

	public boolean isFlagSet(int i) {
		return c(i).i_();
	}

	public LuaValue lookup(int i, LuaValue defval) {
		return optvalue(i, defval);
	}
}

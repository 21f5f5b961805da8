package luaj;

/** Varargs under another name. */
public abstract class LuaEntry extends Varargs {

	public LuaValue valueAt(int i) {
		return arg(i);
	}

	public double doubleAt(int i) {
		return checkdouble(i);
	}

	public boolean isFlagSet(int i) {
		return arg(i).toboolean();
	}

	public LuaValue lookup(int i, LuaValue defval) {
		return optvalue(i, defval);
	}
}

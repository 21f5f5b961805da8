package luaj;

/** The nil value. */
public class LuaNil extends LuaValue {

	LuaNil() {
	}

	@Override
	public int type() {
		return TNIL;
	}

	@Override
	public boolean isnil() {
		return true;
	}

	@Override
	public boolean toboolean() {
		return false;
	}

	@Override
	public String tojstring() {
		return "nil";
	}

	/** none: no value at all, which reads as nil. */
	static final class None extends LuaNil {
		@Override
		public LuaValue arg(int i) {
			return NIL;
		}

		@Override
		public int narg() {
			return 0;
		}

		@Override
		public Varargs sub(int start) {
			return this;
		}
	}
}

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
	public boolean F() {
		return true;
	}

	@Override
	public boolean i_() {
		return false;
	}

	@Override
	public String d_() {
		return "nil";
	}

	/** none: no value at all, which reads as nil. */
	static final class None extends LuaNil {
		@Override
		public LuaValue c(int i) {
			return NIL;
		}

		@Override
		public int j_() {
			return 0;
		}

		@Override
		public ap sub(int start) {
			return this;
		}
	}
}

package luaj;

/** A compiled function: its code, constants, nested functions and debug information. */
public class Prototype {
	public LuaValue[] constants = LuaValue.NOVALS;
	public int[] code = {};
	public Prototype[] children = {};
	/** The source line of each instruction. */
	public int[] lineInfo = {};
	public LocalVar[] localVars = {};
	public Upvalue[] upvalues = {};
	/** The chunk name. */
	public LuaString source;
	public int lineDefined, lastLineDefined, numParams, maxStackSize;
	public boolean isVararg;

	/** An upvalue: a register of the enclosing function (inStack), or one of its upvalues. */
	public static final class Upvalue {
		public final LuaString name;
		public final boolean inStack;
		/**
		 * A register number when inStack, else an upvalue index of the enclosing function.
		 */
		public final int index;

		public Upvalue(LuaString name, boolean inStack, int index) {
			this.name = name;
			this.inStack = inStack;
			this.index = index;
		}
	}

	/** A local variable and the instructions where it is active. */
	public static final class LocalVar {
		public final LuaString name;
		public final int startPc;
		/**
		 * Not final: set after construction, unlike startPc.
		 */
		public int endPc;

		public LocalVar(LuaString name, int startPc) {
			this.name = name;
			this.startPc = startPc;
		}
	}
}

package luaj;

/** The stack of running Lua functions, each with the instruction it is at. */
public final class CallStack {
	LuaClosure[] closures = new LuaClosure[16];
	int[] pcs = new int[16];
	int depth;

	int push(LuaClosure cl) {
		if (depth == closures.length) {
			closures = java.util.Arrays.copyOf(closures, depth * 2);
			pcs = java.util.Arrays.copyOf(pcs, depth * 2);
		}
		closures[depth] = cl;
		pcs[depth] = 0;
		return depth++;
	}

	void set(int frame, LuaClosure cl, int pc) {
		closures[frame] = cl;
		pcs[frame] = pc;
	}

	void pop(int frame) {
		closures[frame] = null;
		depth = frame;
	}

	/** "chunk:line: " of the Lua function at the level, 1 being the innermost, or "". */
	public String where(int level) {
		int f = depth - level;
		return level < 1 || f < 0 ? "" : closures[f].position(pcs[f]);
	}
}

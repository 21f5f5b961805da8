package luaj.codec;

import java.util.Arrays;

import luaj.LuaString;

/** The parser's pending lists: active locals (depth), pending gotos (lineCount), labels (maxDepth). */
class TraceFormatter {
	int depth;
	int lineCount;
	int maxDepth;
	/** Each active local's index in its prototype's localVars. */
	EncodedName[] locals = new EncodedName[16];
	Label[] gotos = new Label[8], labels = new Label[8];

	/** A label, or a goto (a break is a goto to "break"): where it is, and the active locals there. */
	static final class Label {
		final LuaString name;
		final int line, pc;
		int activeLocals;

		Label(LuaString name, int line, int pc, int activeLocals) {
			this.name = name;
			this.line = line;
			this.pc = pc;
			this.activeLocals = activeLocals;
		}
	}

	void addLocal(EncodedName local) {
		// Doubling works because the arrays start with 16 and 8 entries, never 0.
		if (depth == locals.length) locals = Arrays.copyOf(locals, depth * 2);
		locals[depth++] = local;
	}

	int addGoto(Label g) {
		if (lineCount == gotos.length) gotos = Arrays.copyOf(gotos, lineCount * 2);
		gotos[lineCount] = g;
		return lineCount++;
	}

	Label addLabel(Label l) {
		if (maxDepth == labels.length) labels = Arrays.copyOf(labels, maxDepth * 2);
		return labels[maxDepth++] = l;
	}

	void removeGoto(int g) {
		// Later gotos move down one and keep their order: the goto that was at g + 1 is now at g.
		System.arraycopy(gotos, g + 1, gotos, g, --lineCount - g);
	}
}

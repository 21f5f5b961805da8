package luaj.codec;

import static luaj.codec.LuaFunctionBase.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import luaj.ByteBuilder;
import luaj.LuaRuntimeError;
import luaj.LuaString;
import luaj.LuaValue;
import luaj.Prototype;
import luaj.Lua;

/** The lexer and parser of one chunk. */
public class ChunkReader {
	/**
	 * The value InputStream.read returns at end of stream.
	 */
	private static final int EOZ = -1;
	FunctionState funcState;
	TraceFormatter formatter;
	private ChunkParser parser;
	private InputStream input;
	private LuaString source, envName, breakName;
	/** The current character, the current line, and the line of the last token consumed. */
	private int current, line;
	int lastLine;
	/**
	 * Ahead holds at most one lookahead token; a slot of TK_EOS there means none is pending.
	 */
	private final StackFrameSlot token = new StackFrameSlot(), ahead = new StackFrameSlot();
	private final CharArraySequence buffer = new CharArraySequence();

	/** An assignment target, linked to the one before it. */
	private static final class Target {
		final Target previous;
		final DebugState v = new DebugState();

		Target(Target previous) {
			this.previous = previous;
		}
	}

	ChunkReader(ChunkParser parser, InputStream input) {
		this.parser = parser;
		this.input = input;
	}

	/** Sets the input: the first character, the stream and the chunk name. */
	void read(ChunkParser parser, int firstChar, InputStream input, LuaString source) {
		this.parser = parser;
		this.input = input;
		this.source = source;
		current = firstChar;
		line = lastLine = 1;
		funcState = null;
		formatter = new TraceFormatter();
		envName = parser.intern("_ENV");
		breakName = parser.intern("break");
		ahead.slot = TK_EOS;
		buffer.chars = new char[32];
	}

	/** Parses the main function of the chunk into fs. */
	public void mainFunction(FunctionState fs) {
		DebugState env = new DebugState();
		openFunction(fs);
		fs.prototype.isVararg = true;
		env.init(VLOCAL, 0);
		newUpvalue(fs, envName, env);
		next();
		statList();
		check(TK_EOS);
		closeFunction();
	}

	// Errors

	private LuaRuntimeError lexError(String msg, int t) {
		msg = Lua.chunkId(source.tojstring()) + ":" + line + ": " + msg;
		// Names, strings and numbers show their buffered text; other tokens show their token name.
		if (t != 0) msg += " near " + (t == TK_NAME || t == TK_STRING || t == TK_NUMBER
				? "'" + new String(bytes(0, buffer.count), StandardCharsets.UTF_8) + "'" : tokenName(t));
		LuaRuntimeError e = new LuaRuntimeError(msg);
		e.located = true;
		return e;
	}

	LuaRuntimeError syntaxError(String msg) {
		return lexError(msg, token.slot);
	}

	private LuaRuntimeError errorExpected(int t) {
		return syntaxError(tokenName(t) + " expected");
	}

	private void checkLimit(FunctionState fs, int v, int limit, String what) {
		if (v > limit) {
			// A lineDefined of 0 marks the main function.
			int where = fs.prototype.lineDefined;
			throw syntaxError("too many " + what + " (limit is " + limit + ") in "
					+ (where == 0 ? "main function" : "function at line " + where));
		}
	}

	// Lexer

	private void nextChar() {
		try {
			current = input.read();
		} catch (IOException e) {
			throw new LuaRuntimeError(e);
		}
	}

	private void save(int c) {
		// The buffer doubles when full, so 32 chars grow to 64.
		if (buffer.count == buffer.chars.length) buffer.chars = Arrays.copyOf(buffer.chars, buffer.count * 2);
		// Stored as a char but narrowed back to one byte by bytes(), so only values 0 to 255
		// survive.
		buffer.chars[buffer.count++] = (char) c;
	}

	private void saveAndNext() {
		save(current);
		nextChar();
	}

	/** Saves and skips the current character if it is one of set. */
	private boolean saveIf(String set) {
		if (set.indexOf(current) < 0) return false;
		saveAndNext();
		return true;
	}

	private boolean skipIf(int c) {
		if (current != c) return false;
		nextChar();
		return true;
	}

	private boolean isNewline() {
		return current == '\n' || current == '\r';
	}

	/** Skips a line break: \n, \r, \n\r or \r\n. */
	private void newline() {
		int old = current;
		nextChar();
		if (isNewline() && current != old) nextChar();
		line++;
	}

	private static boolean isAlpha(int c) {
		return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_';
	}

	private static boolean isDigit(int c) {
		return c >= '0' && c <= '9';
	}

	private static int hexValue(int c) {
		// Setting bit 0x20 folds ASCII upper case to lower, so 'F' gives 15; non-hex characters
		// give -1.
		int l = c | 0x20;
		return isDigit(c) ? c - '0' : l >= 'a' && l <= 'f' ? l - 'a' + 10 : -1;
	}

	private byte[] bytes(int from, int to) {
		byte[] b = new byte[to - from];
		for (int i = from; i < to; i++) b[i - from] = (byte) buffer.chars[i];
		return b;
	}

	private LuaString text(int from, int to) {
		byte[] b = bytes(from, to);
		return parser.intern(LuaString.valueOf(b, 0, b.length));
	}

	/** Reads the next token, leaving its text in the buffer and its value in value. */
	private int lex(SlotValue value) {
		// Every token starts with an empty buffer.
		buffer.count = 0;
		for (;;) {
			switch (current) {
			case '\n':
			case '\r':
				newline();
				continue;
			case ' ':
			case '\f':
			case '\t':
			case 0x0b:
				nextChar();
				continue;
			case '-':
				nextChar();
				if (current != '-') return '-';
				nextChar();
				// "--[" followed by a valid long bracket opens a long comment; anything else is a
				// line comment.
				if (current == '[') {
					int sep = skipSep();
					if (sep >= 0) {
						longString(null, sep);
						buffer.count = 0;
						continue;
					}
				}
				// Drops any "[=" that skipSep saved for a bracket that did not open a long
				// comment.
				buffer.count = 0;
				while (!isNewline() && current != EOZ) nextChar();
				continue;
			case '[': {
				int sep = skipSep();
				if (sep >= 0) {
					longString(value, sep);
					return TK_STRING;
				}
				// -1 is a lone '['; other negatives mean '='s with no second bracket, as in
				// "[==x".
				if (sep != -1) throw lexError("invalid long string delimiter", TK_STRING);
				return '[';
			}
			case '=':
				nextChar();
				return skipIf('=') ? TK_EQ : '=';
			case '<':
				nextChar();
				return skipIf('=') ? TK_LE : skipIf('<') ? TK_SHL : '<';
			case '>':
				nextChar();
				return skipIf('=') ? TK_GE : skipIf('>') ? TK_SHR : '>';
			case '/':
				nextChar();
				return skipIf('/') ? TK_IDIV : '/';
			case '~':
				nextChar();
				return skipIf('=') ? TK_NE : '~';
			case ':':
				nextChar();
				return skipIf(':') ? TK_DBCOLON : ':';
			case '"':
			case '\'':
				readString(current, value);
				return TK_STRING;
			case '.':
				// The dot is saved because it may begin a numeral such as ".5".
				saveAndNext();
				if (skipIf('.')) return skipIf('.') ? TK_DOTS : TK_CONCAT;
				return isDigit(current) ? numeral(value) : '.';
			case EOZ:
				return TK_EOS;
			default:
				if (isDigit(current)) return numeral(value);
				if (isAlpha(current)) {
					do saveAndNext(); while (isAlpha(current) || isDigit(current));
					// Reserved words are checked only after the whole identifier is read.
					Integer reserved = RESERVED.get(new String(buffer.chars, 0, buffer.count));
					if (reserved != null) return reserved;
					value.text = text(0, buffer.count);
					return TK_NAME;
				}
				// Any other character is its own token code.
				int c = current;
				nextChar();
				return c;
			}
		}
	}

	/** Reads '[' or ']' and the '='s after it: their count if the same bracket follows, else -count-1. */
	private int skipSep() {
		int bracket = current, count = 0;
		saveAndNext();
		for (; current == '='; count++) saveAndNext();
		// "[==[" gives 2, "[==x" gives -3.
		return current == bracket ? count : -count - 1;
	}

	/** Reads a long string into value, or skips a long comment when value is null. */
	private void longString(SlotValue value, int sep) {
		int start = line;
		saveAndNext();
		// A line break straight after the opening bracket is not part of the string.
		if (isNewline()) newline();
		for (;;) {
			switch (current) {
			case EOZ:
				throw lexError("unfinished long " + (value != null ? "string" : "comment") + " (starting at line "
						+ start + ")", TK_EOS);
			case ']':
				if (skipSep() == sep) {
					saveAndNext();
					// Strips both brackets, each sep + 2 characters long: 4 for "[==[" and "]==]".
					if (value != null) value.text = text(sep + 2, buffer.count - sep - 2);
					return;
				}
				break;
			case '\n':
			case '\r':
				// Every kind of line break is stored as '\n'.
				save('\n');
				newline();
				if (value == null) buffer.count = 0;
				break;
			default:
				if (value != null) saveAndNext();
				else nextChar();
			}
		}
	}

	private void escCheck(boolean ok, String msg) {
		if (!ok) {
			// The offending character is saved so the error's "near" text shows it.
			if (current != EOZ) saveAndNext();
			throw lexError(msg, TK_STRING);
		}
	}

	/** Saves the current character and reads a hexadecimal digit after it. */
	private int hexDigit() {
		saveAndNext();
		escCheck(hexValue(current) >= 0, "hexadecimal digit expected");
		return hexValue(current);
	}

	private void readString(int delimiter, SlotValue value) {
		saveAndNext();
		while (current != delimiter) {
			switch (current) {
			case EOZ:
				throw lexError("unfinished string", TK_EOS);
			case '\n':
			case '\r':
				throw lexError("unfinished string", TK_STRING);
			case '\\':
				// at is where the backslash was saved; each escape's result overwrites it and the
				// escape's characters.
				int at = buffer.count, c;
				saveAndNext();
				switch (current) {
				case 'a': c = 7; break;
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				case 'n': c = '\n'; break;
				case 'r': c = '\r'; break;
				case 't': c = '\t'; break;
				case 'v': c = 0x0b; break;
				// Java evaluates left to right, so the first digit is the high nibble: "\x4A"
				// gives 4 << 4 | 10 = 74.
				case 'x': c = hexDigit() << 4 | hexDigit(); break;
				case '\\':
				case '"':
				case '\'':
					c = current;
					break;
				// A backslash before a line break yields one '\n'.
				case '\n':
				case '\r':
					newline();
					buffer.count = at;
					save('\n');
					continue;
				case 'u':
					utf8Escape(at);
					continue;
				// \z skips all following whitespace, counting the lines it crosses.
				case 'z':
					buffer.count = at;
					nextChar();
					while (isNewline() || current == ' ' || current >= '\t' && current <= '\r')
						if (isNewline()) newline();
						else nextChar();
					continue;
				case EOZ:
					// The loop then sees EOZ and reports the unfinished string.
					continue;
				default:
					escCheck(isDigit(current), "invalid escape sequence");
					c = 0;
					// At most three digits are read: "\0659" gives 65 followed by the character
					// '9'.
					for (int i = 0; i < 3 && isDigit(current); i++) {
						c = c * 10 + current - '0';
						saveAndNext();
					}
					escCheck(c <= 255, "decimal escape too large");
					buffer.count = at;
					save(c);
					continue;
				}
				// Steps past the escape character itself.
				nextChar();
				buffer.count = at;
				save(c);
				break;
			default:
				saveAndNext();
			}
		}
		saveAndNext();
		// Excludes the opening and closing quote.
		value.text = text(1, buffer.count - 1);
	}

	/** Reads \\u{XXX} (the backslash saved at at) and saves its UTF-8 bytes in its place. */
	private void utf8Escape(int at) {
		saveAndNext();
		escCheck(current == '{', "missing '{'");
		int r = hexDigit();
		for (;;) {
			saveAndNext();
			if (hexValue(current) < 0) break;
			r = (r << 4) + hexValue(current);
			// Checked after every digit, so r cannot overflow before the error.
			escCheck(r <= 0x10FFFF, "UTF-8 value too large");
		}
		escCheck(current == '}', "missing '}'");
		nextChar();
		buffer.count = at;
		LuaString s = new ByteBuilder(4).appendCodePoint(r).toLuaString();
		// Masking turns each signed byte back into 0 to 255 before it is saved.
		for (int i = 0; i < s.length; i++) save(s.bytes[s.offset + i] & 0xff);
	}

	private int numeral(SlotValue value) {
		String exponent = "Ee";
		int first = current;
		saveAndNext();
		// A "0x" prefix makes p, not e, the exponent letter.
		if (first == '0' && saveIf("xX")) exponent = "Pp";
		for (;;) {
			// A sign is consumed only right after an exponent letter, as in "1e-5".
			if (saveIf(exponent)) saveIf("-+");
			else if (hexValue(current) >= 0 || current == '.') saveAndNext();
			else break;
		}
		byte[] b = bytes(0, buffer.count);
		value.luaValue = LuaString.toNumber(LuaString.valueOf(b, 0, b.length), 0);
		if (value.luaValue == null) throw lexError("malformed number", TK_NUMBER);
		return TK_NUMBER;
	}

	// Parser

	private void next() {
		// Records the line where the previous token ended, before the next one is read.
		lastLine = line;
		if (ahead.slot != TK_EOS) {
			token.copyFrom(ahead);
			ahead.slot = TK_EOS;
		} else {
			token.slot = lex(token.value);
		}
	}

	private int lookahead() {
		// Only one token of lookahead exists; next() consumes it before lexing again.
		return ahead.slot = lex(ahead.value);
	}

	private boolean testNext(int t) {
		if (token.slot != t) return false;
		next();
		return true;
	}

	private void check(int t) {
		if (token.slot != t) throw errorExpected(t);
	}

	private void checkNext(int t) {
		check(t);
		next();
	}

	private void checkMatch(int what, int who, int where) {
		if (!testNext(what)) {
			// If the closer is missing on the opener's own line, the shorter message is used.
			if (where == line) throw errorExpected(what);
			throw syntaxError(tokenName(what) + " expected (to close " + tokenName(who) + " at line " + where + ")");
		}
	}

	private LuaString checkName() {
		check(TK_NAME);
		LuaString s = token.value.text;
		next();
		return s;
	}

	private void codeString(DebugState e, LuaString s) {
		e.init(VK, funcState.stringK(s));
	}

	private void enterLevel() {
		// Each caller must decrement parser.counter when it leaves the level.
		checkLimit(funcState, ++parser.counter, MAXCCALLS, "C levels");
	}

	// Variables

	private void newLocal(LuaString name) {
		FunctionState fs = funcState;
		Prototype f = fs.prototype;
		// formatter.depth counts pending locals of all enclosing functions, so firstLocal is
		// subtracted.
		checkLimit(fs, formatter.depth + 1 - fs.firstLocal, MAXVARS, "local variables");
		// The array grows as count * 2 + 4: 0 to 4, then 12.
		if (fs.localCount == f.localVars.length) f.localVars = Arrays.copyOf(f.localVars, fs.localCount * 2 + 4);
		// Start pc 0 is a placeholder that startLocal replaces when the local becomes active.
		f.localVars[fs.localCount] = new Prototype.LocalVar(name, 0);
		// Pending until adjustLocals counts it in activeLocals.
		formatter.addLocal(new EncodedName(fs.localCount++));
	}

	private Prototype.LocalVar local(FunctionState fs, int i) {
		// i counts this function's active locals; formatter.locals maps it to a localVars slot.
		return fs.prototype.localVars[formatter.locals[fs.firstLocal + i].code];
	}

	/** Starts the scope of active local i at the current pc. */
	private void startLocal(FunctionState fs, int i) {
		int at = formatter.locals[fs.firstLocal + i].code;
		fs.prototype.localVars[at] = new Prototype.LocalVar(fs.prototype.localVars[at].name, fs.pc);
	}

	private void adjustLocals(int n) {
		FunctionState fs = funcState;
		for (fs.activeLocals += n; n > 0; n--) startLocal(fs, fs.activeLocals - n);
	}

	private void removeLocals(FunctionState fs, int level) {
		// Ends the scope of each local above level at the current pc.
		formatter.depth -= fs.activeLocals - level;
		while (fs.activeLocals > level) local(fs, --fs.activeLocals).endPc = fs.pc;
	}

	private int newUpvalue(FunctionState fs, LuaString name, DebugState v) {
		Prototype f = fs.prototype;
		checkLimit(fs, fs.upvalueCount + 1, MAXUPVAL, "upvalues");
		if (fs.upvalueCount == f.upvalues.length) f.upvalues = Arrays.copyOf(f.upvalues, fs.upvalueCount * 2 + 4);
		// Records whether it captures a local of the enclosing function or one of that function's
		// upvalues.
		f.upvalues[fs.upvalueCount] = new Prototype.Upvalue(name, v.kind == VLOCAL, v.info.index);
		return fs.upvalueCount++;
	}

	/** Finds name as a local of fs (base: of the function being compiled) or an upvalue; VVOID for a global. */
	private void singleVarAux(FunctionState fs, LuaString name, DebugState var, boolean base) {
		if (fs == null) {
			var.init(VVOID, 0);
			return;
		}
		for (int i = fs.activeLocals - 1; i >= 0; i--) {
			if (name.equals(local(fs, i).name)) {
				var.init(VLOCAL, i);
				// Found from an inner function: the block that declares local i must close
				// upvalues when it ends.
				if (!base) {
					FunctionState.Block bl = fs.block;
					while (bl.activeLocals > i) bl = bl.previous;
					bl.upval = true;
				}
				return;
			}
		}
		for (int i = 0; i < fs.upvalueCount; i++) {
			if (name.equals(fs.prototype.upvalues[i].name)) {
				var.init(VUPVAL, i);
				return;
			}
		}
		singleVarAux(fs.parent, name, var, false);
		// Each function between the use and the declaration gets its own upvalue.
		if (var.kind != VVOID) var.init(VUPVAL, newUpvalue(fs, name, var));
	}

	private void singleVar(DebugState var) {
		LuaString name = checkName();
		singleVarAux(funcState, name, var, true);
		// A global name compiles as _ENV[name].
		if (var.kind == VVOID) {
			DebugState key = new DebugState();
			singleVarAux(funcState, envName, var, true);
			codeString(key, name);
			funcState.indexed(var, key);
		}
	}

	private void adjustAssign(int vars, int exps, DebugState e) {
		FunctionState fs = funcState;
		int extra = vars - exps;
		// A call or vararg supplies the missing values: for "local a, b, c = f()", extra is 2, so
		// f returns 3 values.
		if (e.kind == VCALL || e.kind == VVARARG) {
			// Clamped so "a = 1, f()" asks f for zero results.
			extra = Math.max(extra + 1, 0);
			fs.setReturns(e, extra);
			if (extra > 1) fs.reserveRegs(extra - 1);
		} else {
			if (e.kind != VVOID) fs.exp2nextreg(e);
			if (extra > 0) {
				int reg = fs.freeReg;
				fs.reserveRegs(extra);
				// Missing values become nil.
				fs.loadNil(reg, extra);
			}
		}
		// Frees the registers of surplus expressions.
		if (exps > vars) fs.freeReg -= exps - vars;
	}

	// Blocks, labels and gotos

	private FunctionState.Block enterBlock(FunctionState fs, boolean loop) {
		FunctionState.Block bl = new FunctionState.Block();
		bl.loop = loop;
		bl.activeLocals = fs.activeLocals;
		// Marks where this block's labels and gotos start in the shared lists.
		bl.firstLabel = formatter.maxDepth;
		bl.firstGoto = formatter.lineCount;
		bl.previous = fs.block;
		fs.block = bl;
		// No temporaries may be live when a block starts.
		ensure(fs.freeReg == fs.activeLocals);
		return bl;
	}

	private void leaveBlock(FunctionState fs) {
		FunctionState.Block bl = fs.block;
		TraceFormatter d = formatter;
		// A nested block whose locals were captured ends with a jump that closes them.
		if (bl.previous != null && bl.upval) {
			int j = fs.jump();
			fs.patchClose(j, bl.activeLocals);
			fs.patchToHere(j);
		}
		// A loop block defines an implicit "break" label at its end.
		if (bl.loop) findGotos(d.addLabel(new TraceFormatter.Label(breakName, 0, fs.pc, fs.activeLocals)));
		fs.block = bl.previous;
		removeLocals(fs, bl.activeLocals);
		fs.freeReg = fs.activeLocals;
		d.maxDepth = bl.firstLabel;
		if (bl.previous != null) {
			// Pending gotos pass to the enclosing block at its local level; a resolved goto is
			// removed, so i only advances when none is found.
			for (int i = bl.firstGoto; i < d.lineCount; ) {
				TraceFormatter.Label g = d.gotos[i];
				if (g.activeLocals > bl.activeLocals) {
					if (bl.upval) fs.patchClose(g.pc, bl.activeLocals);
					g.activeLocals = bl.activeLocals;
				}
				if (!findLabel(i)) i++;
			}
		} else if (bl.firstGoto < d.lineCount) {
			TraceFormatter.Label g = d.gotos[bl.firstGoto];
			throw lexError(g.name == breakName ? "<break> at line " + g.line + " not inside a loop"
					: "no visible label '" + g.name + "' for <goto> at line " + g.line, 0);
		}
	}

	private void closeGoto(int g, TraceFormatter.Label label) {
		TraceFormatter.Label gt = formatter.gotos[g];
		// A goto may not jump forward into the scope of a local.
		if (gt.activeLocals < label.activeLocals)
			throw lexError("<goto " + gt.name + "> at line " + gt.line + " jumps into the scope of local '"
					+ local(funcState, gt.activeLocals).name + "'", 0);
		funcState.patchList(gt.pc, label.pc);
		formatter.removeGoto(g);
	}

	/** Resolves pending goto g with a label visible in the current block, if there is one. */
	private boolean findLabel(int g) {
		TraceFormatter d = formatter;
		TraceFormatter.Label gt = d.gotos[g];
		for (int i = funcState.block.firstLabel; i < d.maxDepth; i++) {
			TraceFormatter.Label lb = d.labels[i];
			if (lb.name.equals(gt.name)) {
				if (gt.activeLocals > lb.activeLocals) funcState.patchClose(gt.pc, lb.activeLocals);
				closeGoto(g, lb);
				return true;
			}
		}
		return false;
	}

	/** Resolves the current block's pending gotos to a new label. */
	private void findGotos(TraceFormatter.Label lb) {
		for (int i = funcState.block.firstGoto; i < formatter.lineCount; ) {
			// closeGoto removes the entry, so i advances only when nothing matched.
			if (formatter.gotos[i].name.equals(lb.name)) closeGoto(i, lb);
			else i++;
		}
	}

	// Functions

	private void openFunction(FunctionState fs) {
		fs.parent = funcState;
		fs.reader = this;
		funcState = fs;
		// This function's locals start after those already pending in enclosing functions.
		fs.firstLocal = formatter.depth;
		fs.prototype.source = source;
		fs.prototype.maxStackSize = 2;
		enterBlock(fs, false);
	}

	private void closeFunction() {
		FunctionState fs = funcState;
		Prototype f = fs.prototype;
		// Every function ends with a return, even when the source already has one.
		fs.ret(0, 0);
		leaveBlock(fs);
		// Trims the growable arrays to their used sizes.
		f.code = Arrays.copyOf(f.code, fs.pc);
		f.lineInfo = Arrays.copyOf(f.lineInfo, fs.pc);
		f.constants = Arrays.copyOf(f.constants, fs.constantCount);
		f.children = Arrays.copyOf(f.children, fs.childCount);
		f.localVars = Arrays.copyOf(f.localVars, fs.localCount);
		f.upvalues = Arrays.copyOf(f.upvalues, fs.upvalueCount);
		funcState = fs.parent;
	}

	private void body(DebugState e, boolean method, int line) {
		FunctionState parent = funcState, fs = new FunctionState();
		// Added to the parent first, so at the closure below this child is index childCount - 1.
		fs.prototype = parent.addChild();
		Prototype f = fs.prototype;
		f.lineDefined = line;
		openFunction(fs);
		checkNext('(');
		if (method) {
			// A method gets the implicit first parameter self.
			newLocal(parser.intern("self"));
			adjustLocals(1);
		}
		int n = 0;
		if (token.slot != ')') {
			do {
				if (token.slot == TK_NAME) {
					newLocal(checkName());
					n++;
				} else if (testNext(TK_DOTS)) {
					f.isVararg = true;
				} else {
					throw syntaxError("<name> or '...' expected");
				}
			} while (!f.isVararg && testNext(','));
		}
		adjustLocals(n);
		f.numParams = fs.activeLocals;
		// Parameters take the first registers.
		fs.reserveRegs(fs.activeLocals);
		checkNext(')');
		statList();
		f.lastLineDefined = this.line;
		checkMatch(TK_END, TK_FUNCTION, line);
		// The closure instruction is emitted in the parent, not in fs.
		e.init(VRELOCABLE, parent.codeABx(OP_CLOSURE, 0, parent.childCount - 1));
		parent.exp2nextreg(e);
		closeFunction();
	}

	// Expressions

	private int expList(DebugState v) {
		int n = 1;
		expr(v);
		// Each expression but the last goes to a register; the last stays open so the caller can
		// set its result count.
		for (; testNext(','); n++) {
			funcState.exp2nextreg(v);
			expr(v);
		}
		return n;
	}

	private void expr(DebugState v) {
		subExpr(v, 0);
	}

	/** Reads an expression whose binary operators bind tighter than limit; returns the operator after it (or -1). */
	private int subExpr(DebugState v, int limit) {
		enterLevel();
		int t = token.slot;
		int unary = t == TK_NOT ? OP_NOT : t == '-' ? OP_UNM : t == '~' ? OP_BNOT : t == '#' ? OP_LEN : -1;
		if (unary >= 0) {
			int line = this.line;
			next();
			subExpr(v, UNARY_PRIORITY);
			funcState.prefix(unary, v, line);
		} else {
			simpleExp(v);
		}
		// BINARY holds the operator plus 1, or 0 for a token that is no binary operator.
		int op = BINARY[token.slot] - 1;
		// Recursing with RIGHT[op]: an operator whose RIGHT is below its LEFT groups to the right.
		while (op >= 0 && LEFT[op] > limit) {
			DebugState v2 = new DebugState();
			int line = this.line;
			next();
			funcState.infix(op, v);
			int nextOp = subExpr(v2, RIGHT[op]);
			funcState.posfix(op, v, v2, line);
			op = nextOp;
		}
		parser.counter--;
		return op;
	}

	private void simpleExp(DebugState v) {
		switch (token.slot) {
		case TK_NUMBER:
			v.init(VKNUM, 0);
			v.info.constant = token.value.luaValue;
			break;
		case TK_STRING:
			codeString(v, token.value.text);
			break;
		case TK_NIL:
			v.init(VNIL, 0);
			break;
		case TK_TRUE:
			v.init(VTRUE, 0);
			break;
		case TK_FALSE:
			v.init(VFALSE, 0);
			break;
		case TK_DOTS:
			if (!funcState.prototype.isVararg) throw syntaxError("cannot use '...' outside a vararg function");
			v.init(VVARARG, funcState.codeABC(OP_VARARG, 0, 1, 0));
			break;
		case '{':
			constructor(v);
			return;
		case TK_FUNCTION:
			next();
			body(v, false, line);
			return;
		default:
			suffixedExp(v);
			return;
		}
		next();
	}

	private void primaryExp(DebugState v) {
		if (token.slot == TK_NAME) {
			singleVar(v);
		} else if (token.slot == '(') {
			int line = this.line;
			next();
			expr(v);
			checkMatch(')', '(', line);
			// Parentheses reduce a call or vararg to one value, so (f()) yields one.
			funcState.dischargeVars(v);
		} else {
			throw syntaxError("unexpected symbol");
		}
	}

	private void suffixedExp(DebugState v) {
		FunctionState fs = funcState;
		int line = this.line;
		primaryExp(v);
		for (;;) {
			DebugState key = new DebugState();
			switch (token.slot) {
			case '.':
				fieldSel(v);
				break;
			case '[':
				fs.exp2anyregup(v);
				yIndex(key);
				fs.indexed(v, key);
				break;
			case ':':
				next();
				codeString(key, checkName());
				fs.self(v, key);
				funcArgs(v, line);
				break;
			case '(':
			// f"text" and f{...} are calls with one argument.
			case TK_STRING:
			case '{':
				fs.exp2nextreg(v);
				funcArgs(v, line);
				break;
			default:
				return;
			}
		}
	}

	private void fieldSel(DebugState v) {
		DebugState key = new DebugState();
		funcState.exp2anyregup(v);
		next();
		codeString(key, checkName());
		funcState.indexed(v, key);
	}

	private void yIndex(DebugState v) {
		next();
		expr(v);
		funcState.exp2val(v);
		checkNext(']');
	}

	private void funcArgs(DebugState f, int line) {
		FunctionState fs = funcState;
		DebugState args = new DebugState();
		switch (token.slot) {
		case '(':
			next();
			if (token.slot == ')') args.init(VVOID, 0);
			else expList(args);
			checkMatch(')', '(', line);
			break;
		case '{':
			constructor(args);
			break;
		case TK_STRING:
			codeString(args, token.value.text);
			next();
			break;
		default:
			throw syntaxError("function arguments expected");
		}
		int base = f.info.index, n;
		if (args.kind == VCALL || args.kind == VVARARG) {
			fs.setReturns(args, MULTRET);
			n = MULTRET;
		} else {
			if (args.kind != VVOID) fs.exp2nextreg(args);
			// Arguments sit in the registers just after the function at base.
			n = fs.freeReg - (base + 1);
		}
		// C = 2 asks for one result; exprStat changes it to 1 for a call statement.
		f.init(VCALL, fs.codeABC(OP_CALL, base, n + 1, 2));
		fs.fixLine(line);
		// After the call only the function's register, now its result, stays in use.
		fs.freeReg = base + 1;
	}

	private void constructor(DebugState t) {
		FunctionState fs = funcState;
		DebugState item = new DebugState();
		int line = this.line, pc = fs.codeABC(OP_NEWTABLE, 0, 0, 0), array = 0, hash = 0, pending = 0;
		t.init(VRELOCABLE, pc);
		item.init(VVOID, 0);
		fs.exp2nextreg(t);
		checkNext('{');
		do {
			if (token.slot == '}') break;
			// Each array item is stored one step late, so the last one can stay open for multiple
			// results.
			if (item.kind != VVOID) {
				fs.exp2nextreg(item);
				item.init(VVOID, 0);
				// Array items are flushed in batches of FIELDS_PER_FLUSH.
				if (pending == FIELDS_PER_FLUSH) {
					fs.setList(t.info.index, array, pending);
					pending = 0;
				}
			}
			// A name followed by '=' is a record field; lookahead tells it from an expression
			// starting with a name.
			if (token.slot == '[' || token.slot == TK_NAME && lookahead() == '=') {
				int reg = fs.freeReg;
				DebugState key = new DebugState(), val = new DebugState();
				if (token.slot == TK_NAME) codeString(key, checkName());
				else yIndex(key);
				checkNext('=');
				int rk = fs.exp2RK(key);
				expr(val);
				fs.codeABC(OP_SETTABLE, t.info.index, rk, fs.exp2RK(val));
				// Frees the key and value temporaries.
				fs.freeReg = reg;
				hash++;
			} else {
				expr(item);
				array++;
				pending++;
			}
		} while (testNext(',') || testNext(';'));
		checkMatch('}', '{', line);
		if (pending > 0) {
			if (item.kind == VCALL || item.kind == VVARARG) {
				fs.setReturns(item, MULTRET);
				// An open last item is counted in array, but its number of values is only known at
				// run time.
				fs.setList(t.info.index, array--, MULTRET);
			} else {
				if (item.kind != VVOID) fs.exp2nextreg(item);
				fs.setList(t.info.index, array, pending);
			}
		}
		// The size hints are capped at MAXARG_C.
		fs.setB(pc, Math.min(array, MAXARG_C));
		fs.setC(pc, Math.min(hash, MAXARG_C));
	}

	// Statements

	private static boolean blockFollow(int t, boolean withUntil) {
		return t == TK_ELSE || t == TK_ELSEIF || t == TK_END || t == TK_EOS || withUntil && t == TK_UNTIL;
	}

	private void statList() {
		while (!blockFollow(token.slot, true)) {
			// A return statement must be the last one in its block.
			if (token.slot == TK_RETURN) {
				statement();
				return;
			}
			statement();
		}
	}

	private void block() {
		FunctionState fs = funcState;
		enterBlock(fs, false);
		statList();
		leaveBlock(fs);
	}

	private void statement() {
		FunctionState fs = funcState;
		int line = this.line;
		enterLevel();
		switch (token.slot) {
		case ';':
			next();
			break;
		case TK_IF:
			ifStat(line);
			break;
		case TK_WHILE:
			whileStat(line);
			break;
		case TK_DO:
			next();
			block();
			checkMatch(TK_END, TK_DO, line);
			break;
		case TK_FOR:
			forStat(line);
			break;
		case TK_REPEAT:
			repeatStat(line);
			break;
		case TK_FUNCTION:
			funcStat(line);
			break;
		case TK_LOCAL:
			next();
			if (testNext(TK_FUNCTION)) localFunc();
			else localStat();
			break;
		case TK_DBCOLON:
			next();
			labelStat(checkName(), line);
			break;
		case TK_RETURN:
			next();
			retStat();
			break;
		case TK_BREAK:
		case TK_GOTO:
			gotoStat(fs.jump());
			break;
		default:
			exprStat();
		}
		// A statement may leave no temporaries behind.
		ensure(fs.prototype.maxStackSize >= fs.freeReg && fs.freeReg >= fs.activeLocals);
		fs.freeReg = fs.activeLocals;
		parser.counter--;
	}

	/** The false exit of a condition. */
	private int cond() {
		DebugState v = new DebugState();
		expr(v);
		// A constant nil is treated as false.
		if (v.kind == VNIL) v.kind = VFALSE;
		funcState.goIfTrue(v);
		return v.falseList.value;
	}

	private void ifStat(int line) {
		FunctionState fs = funcState;
		int escape = NO_JUMP;
		do {
			next();
			int exit = cond();
			checkNext(TK_THEN);
			block();
			// A jump past the other branches is needed only when else or elseif follows.
			if (token.slot == TK_ELSE || token.slot == TK_ELSEIF) escape = fs.concat(escape, fs.jump());
			fs.patchToHere(exit);
		} while (token.slot == TK_ELSEIF);
		if (testNext(TK_ELSE)) block();
		checkMatch(TK_END, TK_IF, line);
		fs.patchToHere(escape);
	}

	private void whileStat(int line) {
		FunctionState fs = funcState;
		next();
		int start = fs.pc, exit = cond();
		enterBlock(fs, true);
		checkNext(TK_DO);
		block();
		fs.patchList(fs.jump(), start);
		checkMatch(TK_END, TK_WHILE, line);
		leaveBlock(fs);
		fs.patchToHere(exit);
	}

	private void repeatStat(int line) {
		FunctionState fs = funcState;
		int start = fs.pc;
		enterBlock(fs, true);
		// The inner scope is still open while "until" is parsed, so the condition sees the body's
		// locals.
		FunctionState.Block scope = enterBlock(fs, false);
		next();
		statList();
		checkMatch(TK_UNTIL, TK_REPEAT, line);
		int exit = cond();
		// Captured body locals are closed on the jump back to the start.
		if (scope.upval) fs.patchClose(exit, scope.activeLocals);
		leaveBlock(fs);
		fs.patchList(exit, start);
		leaveBlock(fs);
	}

	private void forStat(int line) {
		FunctionState fs = funcState;
		enterBlock(fs, true);
		next();
		LuaString name = checkName();
		int base = fs.freeReg, vars = 1;
		boolean numeric = token.slot == '=';
		if (!numeric && token.slot != ',' && token.slot != TK_IN) throw syntaxError("'=' or 'in' expected");
		// Three hidden locals hold the loop state; their parenthesized names cannot clash with Lua
		// names.
		String[] hidden = numeric ? new String[] {"(for index)", "(for limit)", "(for step)"}
				: new String[] {"(for generator)", "(for state)", "(for control)"};
		for (String h : hidden) newLocal(parser.intern(h));
		newLocal(name);
		int forLine = line;
		if (numeric) {
			next();
			exp1();
			checkNext(',');
			exp1();
			if (testNext(',')) {
				exp1();
			} else {
				// The step defaults to 1.
				fs.codeK(fs.freeReg, fs.numberK(LuaValue.valueOf(1)));
				fs.reserveRegs(1);
			}
		} else {
			DebugState e = new DebugState();
			for (; testNext(','); vars++) newLocal(checkName());
			checkNext(TK_IN);
			forLine = this.line;
			// The generic form's expressions are adjusted to exactly three values.
			adjustAssign(3, expList(e), e);
			fs.checkStack(3);
		}
		forBody(base, forLine, vars, numeric);
		checkMatch(TK_END, TK_FOR, line);
		leaveBlock(fs);
	}

	private void exp1() {
		DebugState e = new DebugState();
		expr(e);
		funcState.exp2nextreg(e);
	}

	private void forBody(int base, int line, int vars, boolean numeric) {
		FunctionState fs = funcState;
		adjustLocals(3);
		checkNext(TK_DO);
		// The numeric loop starts with FORPREP; the generic one jumps to TFORCALL at the end.
		// Offsets are patched later.
		int prep = numeric ? fs.codeABx(OP_FORPREP, base, NO_JUMP + MAXARG_SBX) : fs.jump();
		enterBlock(fs, false);
		adjustLocals(vars);
		fs.reserveRegs(vars);
		block();
		leaveBlock(fs);
		fs.patchToHere(prep);
		if (!numeric) {
			fs.codeABC(OP_TFORCALL, base, 0, vars);
			fs.fixLine(line);
		}
		// The loop instruction jumps back to prep + 1, the start of the body.
		fs.patchList(fs.codeABx(numeric ? OP_FORLOOP : OP_TFORLOOP, numeric ? base : base + 2, NO_JUMP + MAXARG_SBX), prep + 1);
		fs.fixLine(line);
	}

	private void funcStat(int line) {
		DebugState v = new DebugState(), b = new DebugState();
		next();
		singleVar(v);
		while (token.slot == '.') fieldSel(v);
		boolean method = token.slot == ':';
		// "a.b:c" is a method and gets self.
		if (method) fieldSel(v);
		body(b, method, line);
		funcState.storeVar(v, b);
		funcState.fixLine(line);
	}

	private void localFunc() {
		DebugState b = new DebugState();
		newLocal(checkName());
		// Active before the body is parsed, so the function can call itself.
		adjustLocals(1);
		body(b, false, line);
		// The debug scope is restarted at the pc after the closure is stored.
		startLocal(funcState, b.info.index);
	}

	private void localStat() {
		DebugState e = new DebugState();
		int vars = 0, exps = 0;
		do {
			newLocal(checkName());
			vars++;
		} while (testNext(','));
		if (testNext('=')) exps = expList(e);
		else e.init(VVOID, 0);
		adjustAssign(vars, exps, e);
		// Locals become active only after their expressions, so "local x = x" reads the outer x.
		adjustLocals(vars);
	}

	private void labelStat(LuaString name, int line) {
		FunctionState fs = funcState;
		TraceFormatter d = formatter;
		// A label name may appear only once in a block.
		for (int i = fs.block.firstLabel; i < d.maxDepth; i++)
			if (d.labels[i].name.equals(name))
				throw lexError("label '" + name + "' already defined on line " + d.labels[i].line, 0);
		checkNext(TK_DBCOLON);
		TraceFormatter.Label lb = d.addLabel(new TraceFormatter.Label(name, line, fs.pc, fs.activeLocals));
		while (token.slot == ';' || token.slot == TK_DBCOLON) statement();
		// A label at the end of a block counts as outside the block's locals, so a goto to it does
		// not enter their scope.
		if (blockFollow(token.slot, false)) lb.activeLocals = fs.block.activeLocals;
		findGotos(lb);
	}

	private void gotoStat(int pc) {
		int line = this.line;
		LuaString name = breakName;
		// break is a goto to the implicit "break" label.
		if (testNext(TK_GOTO)) name = checkName();
		else next();
		findLabel(formatter.addGoto(new TraceFormatter.Label(name, line, pc, funcState.activeLocals)));
	}

	private void exprStat() {
		FunctionState fs = funcState;
		Target v = new Target(null);
		suffixedExp(v.v);
		if (token.slot == '=' || token.slot == ',') {
			assignment(v, 1);
		} else {
			if (v.v.kind != VCALL) throw syntaxError("syntax error");
			// C = 1 discards the call's results.
			fs.setC(v.v.info.index, 1);
		}
	}

	private void assignment(Target lh, int vars) {
		FunctionState fs = funcState;
		DebugState e = new DebugState();
		// Only locals, upvalues, globals and indexed expressions may be assigned.
		if (lh.v.kind < VLOCAL || lh.v.kind > VINDEXED) throw syntaxError("syntax error");
		if (testNext(',')) {
			Target nv = new Target(lh);
			suffixedExp(nv.v);
			if (nv.v.kind != VINDEXED) checkConflict(lh, nv.v);
			// The recursion depth per target counts toward the C level limit.
			checkLimit(fs, vars + parser.counter, MAXCCALLS, "C levels");
			assignment(nv, vars + 1);
		} else {
			checkNext('=');
			int exps = expList(e);
			// With equal counts the last expression gives one value and is stored directly.
			if (exps == vars) {
				fs.setOneRet(e);
				fs.storeVar(lh.v, e);
				return;
			}
			adjustAssign(vars, exps, e);
		}
		// The other targets are stored last to first as the recursion unwinds, each from register
		// freeReg - 1.
		e.init(VNONRELOC, fs.freeReg - 1);
		fs.storeVar(lh.v, e);
	}

	/** Copies a local or upvalue that an earlier target of the assignment indexes before it is assigned. */
	private void checkConflict(Target lh, DebugState v) {
		FunctionState fs = funcState;
		int extra = fs.freeReg;
		boolean conflict = false;
		for (; lh != null; lh = lh.previous) {
			DebugInfo x = lh.v.info;
			if (lh.v.kind != VINDEXED) continue;
			// An earlier indexed target using v as its table or key is redirected to a copy in
			// register extra.
			if (x.shortC == v.kind && x.shortA == v.info.index) {
				conflict = true;
				x.shortC = VLOCAL;
				x.shortA = (short) extra;
			}
			if (v.kind == VLOCAL && x.shortB == v.info.index) {
				conflict = true;
				x.shortB = (short) extra;
			}
		}
		if (conflict) {
			fs.codeABC(v.kind == VLOCAL ? OP_MOVE : OP_GETUPVAL, extra, v.info.index, 0);
			fs.reserveRegs(1);
		}
	}

	private void retStat() {
		FunctionState fs = funcState;
		DebugState e = new DebugState();
		int first = 0, n = 0;
		if (!blockFollow(token.slot, true) && token.slot != ';') {
			n = expList(e);
			if (e.kind == VCALL || e.kind == VVARARG) {
				fs.setReturns(e, MULTRET);
				// A single call in a return becomes a tail call.
				if (e.kind == VCALL && n == 1) fs.setOp(e.info.index, OP_TAILCALL);
				first = fs.activeLocals;
				n = MULTRET;
			} else if (n == 1) {
				// A single value is returned from whatever register holds it.
				first = fs.exp2anyreg(e);
			} else {
				fs.exp2nextreg(e);
				first = fs.activeLocals;
			}
		}
		fs.ret(first, n);
		testNext(';');
	}
}

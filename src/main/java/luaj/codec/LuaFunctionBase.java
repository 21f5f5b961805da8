package luaj.codec;

import java.util.HashMap;

import luaj.LuaRuntimeError;

/** The compiler's constants and checks. */
public class LuaFunctionBase {
	static final int OP_MOVE = 0, OP_LOADK = 1, OP_LOADKX = 2, OP_LOADBOOL = 3, OP_LOADNIL = 4, OP_GETUPVAL = 5,
			OP_GETTABUP = 6, OP_GETTABLE = 7, OP_SETTABUP = 8, OP_SETUPVAL = 9, OP_SETTABLE = 10, OP_NEWTABLE = 11,
			OP_SELF = 12, OP_UNM = 19, OP_NOT = 20, OP_LEN = 21, OP_CONCAT = 22, OP_JMP = 23, OP_EQ = 24, OP_TEST = 27,
			OP_TESTSET = 28, OP_CALL = 29, OP_TAILCALL = 30, OP_RETURN = 31, OP_FORLOOP = 32, OP_FORPREP = 33,
			OP_TFORCALL = 34, OP_TFORLOOP = 35, OP_SETLIST = 36, OP_CLOSURE = 37, OP_VARARG = 38, OP_EXTRAARG = 39,
			OP_BNOT = 41;
	/** The opcodes of the binary operators OPR_ADD to OPR_SHR (LuaValue's arithmetic order). */
	static final int[] ARITH_OPCODES = {13, 14, 15, 17, 18, 16, 40, 42, 43, 44, 45, 46};

	/** Expression kinds, the pc of a DebugState. */
	static final int VVOID = 0, VNIL = 1, VTRUE = 2, VFALSE = 3, VK = 4, VKNUM = 5, VNONRELOC = 6, VLOCAL = 7,
			VUPVAL = 8, VINDEXED = 9, VJMP = 10, VRELOCABLE = 11, VCALL = 12, VVARARG = 13;

	/** Binary operators: OPR_ADD to OPR_SHR are LuaValue's arithmetic operator codes. */
	static final int OPR_SHR = 11, OPR_CONCAT = 12, OPR_EQ = 13, OPR_NE = 16, OPR_GT = 17, OPR_AND = 19,
			OPR_OR = 20;
	/** Left and right priority of each binary operator. */
	static final int[] LEFT = {10, 10, 11, 11, 14, 11, 11, 6, 4, 5, 7, 7, 9, 3, 3, 3, 3, 3, 3, 2, 1},
			RIGHT = {10, 10, 11, 11, 13, 11, 11, 6, 4, 5, 7, 7, 8, 3, 3, 3, 3, 3, 3, 2, 1};
	/**
	 * Below ^ (left 14) but above the rest, so -x^2 is -(x^2). A right priority lower than the
	 * left, as ^ 14/13 and .. 9/8, makes an operator right-associative.
	 */
	static final int UNARY_PRIORITY = 12;

	/**
	 * MAXARG_BX is 2^18 - 1 and MAXARG_SBX about half of it, the sBx bias. NO_REG 255 is above
	 * every register checkStack allows.
	 */
	static final int NO_JUMP = -1, NO_REG = 255, MULTRET = -1, MAXARG_BX = 262143, MAXARG_SBX = 131071,
			MAXARG_C = 511, MAXINDEXRK = 255, MAXREGS = 255, MAXVARS = 200, MAXUPVAL = 255, MAXCCALLS = 200,
			FIELDS_PER_FLUSH = 50;

	static final int TK_AND = 257, TK_BREAK = 258, TK_DO = 259, TK_ELSE = 260, TK_ELSEIF = 261, TK_END = 262,
			TK_FALSE = 263, TK_FOR = 264, TK_FUNCTION = 265, TK_GOTO = 266, TK_IF = 267, TK_IN = 268, TK_LOCAL = 269,
			TK_NIL = 270, TK_NOT = 271, TK_OR = 272, TK_REPEAT = 273, TK_RETURN = 274, TK_THEN = 275, TK_TRUE = 276,
			TK_UNTIL = 277, TK_WHILE = 278, TK_IDIV = 279, TK_CONCAT = 280, TK_DOTS = 281, TK_EQ = 282, TK_GE = 283,
			TK_LE = 284, TK_NE = 285, TK_SHL = 286, TK_SHR = 287, TK_DBCOLON = 288, TK_EOS = 289, TK_NUMBER = 290,
			TK_NAME = 291, TK_STRING = 292;
	/** The texts of the tokens from TK_AND on. */
	static final String[] TOKENS = {"and", "break", "do", "else", "elseif", "end", "false", "for", "function", "goto",
			"if", "in", "local", "nil", "not", "or", "repeat", "return", "then", "true", "until", "while", "//", "..",
			"...", "==", ">=", "<=", "~=", "<<", ">>", "::", "<eof>", "<number>", "<name>", "<string>"};
	static final HashMap<String, Integer> RESERVED = new HashMap<>();
	/** The binary operator of each token, plus one (0: none). */
	static final int[] BINARY = new int[TK_STRING + 1];

	static {
		// Only "and" to "while" are reserved words; "//" on are symbols.
		for (int i = 0; i <= TK_WHILE - TK_AND; i++) RESERVED.put(TOKENS[i], TK_AND + i);
		int[] ops = {'+', '-', '*', '%', '^', '/', TK_IDIV, '&', '|', '~', TK_SHL, TK_SHR, TK_CONCAT, TK_EQ, '<',
				TK_LE, TK_NE, '>', TK_GE, TK_AND, TK_OR};
		// Indexed by character or token code: BINARY['+'] is 1, operator 0.
		for (int i = 0; i < ops.length; i++) BINARY[ops[i]] = i + 1;
	}

	/** A token as error messages name it. */
	static String tokenName(int t) {
		// Printable characters are quoted; others show their decimal code, e.g. 10 as '<\10>'.
		if (t < TK_AND) return t >= ' ' && t < 127 ? "'" + (char) t + "'" : "'<\\" + t + ">'";
		// Tokens from <eof> on are shown without quotes.
		return t < TK_EOS ? "'" + TOKENS[t - TK_AND] + "'" : TOKENS[t - TK_AND];
	}

	/** Stops with an error when a condition the compiler relies on does not hold. */
	public static void ensure(boolean condition) {
		if (!condition) throw new LuaRuntimeError("compiler assertion failed");
	}
}

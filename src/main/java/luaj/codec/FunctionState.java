package luaj.codec;

import static luaj.codec.LuaFunctionBase.*;

import java.util.Arrays;
import java.util.HashMap;

import luaj.LuaDouble;
import luaj.LuaLong;
import luaj.LuaRuntimeError;
import luaj.LuaString;
import luaj.LuaValue;
import luaj.Prototype;
import luaj.Lua;

/** The state of a function being compiled, and its code generator. */
public class FunctionState {
	FunctionState parent;
	Prototype prototype;
	ChunkReader reader;
	Block block;
	/** Constant indexes by value; numbers as Long and Double, so 1 and 1.0 (and 0.0 and -0.0) stay apart. */
	private final HashMap<Object, Integer> constantIndex = new HashMap<>();
	/** jumpsHere: the list of jumps to the next instruction. */
	int pc, jumpsHere = NO_JUMP, freeReg, activeLocals, firstLocal, localCount, upvalueCount,
			childCount, constantCount;

	/** A block: where its labels, gotos and locals start, whether a closure captures one of its locals. */
	static final class Block {
		Block previous;
		int firstLabel, firstGoto, activeLocals;
		boolean upval, loop;
	}

	/**
	 * Pending jumps to here are patched first, so they land on i. code and lineInfo grow together,
	 * 0, 8, 24, 56 (pc * 2 + 8).
	 */
	int code(int i) {
		dischargeJumpsHere();
		Prototype f = prototype;
		if (pc == f.code.length) {
			f.code = Arrays.copyOf(f.code, pc * 2 + 8);
			f.lineInfo = Arrays.copyOf(f.lineInfo, pc * 2 + 8);
		}
		f.code[pc] = i;
		f.lineInfo[pc] = reader.lastLine;
		return pc++;
	}

	/**
	 * Layout: opcode bits 0-5, A bits 6-13, C bits 14-22, B bits 23-31, so B sits above C.
	 * Arguments are not masked and must already fit their fields.
	 */
	int codeABC(int op, int a, int b, int c) {
		return code(op | a << 6 | b << 23 | c << 14);
	}

	/**
	 * Bx takes the 18 bits from bit 14 on, covering both C and B.
	 */
	int codeABx(int op, int a, int bx) {
		return code(op | a << 6 | bx << 14);
	}

	/**
	 * Clears the field, then writes value cut to mask; e.g. setA(at, 5) clears bits 6-13 and ORs
	 * in 320.
	 */
	private void set(int at, int shift, int mask, int value) {
		prototype.code[at] = prototype.code[at] & ~(mask << shift) | (value & mask) << shift;
	}

	void setOp(int at, int op) {
		set(at, 0, 0x3f, op);
	}

	private void setA(int at, int a) {
		set(at, 6, 0xff, a);
	}

	void setB(int at, int b) {
		set(at, 23, 0x1ff, b);
	}

	void setC(int at, int c) {
		set(at, 14, 0x1ff, c);
	}

	/**
	 * Sets the line of the last emitted instruction; pc must be at least 1.
	 */
	void fixLine(int line) {
		prototype.lineInfo[pc - 1] = line;
	}

	private int instruction(DebugState e) {
		return prototype.code[e.info.index];
	}

	/**
	 * B holds n - 1, so n must be at least 1; registers 2 to 4 give from 2, n 3, B 2.
	 */
	void loadNil(int from, int n) {
		codeABC(OP_LOADNIL, from, n - 1, 0);
	}

	/**
	 * B is n + 1, so MULTRET (-1) stores 0.
	 */
	void ret(int first, int n) {
		codeABC(OP_RETURN, first, n + 1, 0);
	}

	/**
	 * An index above MAXARG_BX (262143) goes in a following EXTRAARG, shifted past the 6-bit
	 * opcode.
	 */
	void codeK(int reg, int k) {
		if (k <= MAXARG_BX) {
			codeABx(OP_LOADK, reg, k);
		} else {
			codeABx(OP_LOADKX, reg, 0);
			code(OP_EXTRAARG | k << 6);
		}
	}

	/**
	 * c is the 1-based batch of FIELDS_PER_FLUSH items: count 50 gives 1, 51 gives 2. Afterwards
	 * only the table at base stays reserved.
	 */
	void setList(int base, int count, int toStore) {
		int c = (count - 1) / FIELDS_PER_FLUSH + 1, b = toStore == MULTRET ? 0 : toStore;
		if (c <= MAXARG_C) {
			codeABC(OP_SETLIST, base, b, c);
		} else {
			codeABC(OP_SETLIST, base, b, 0);
			code(OP_EXTRAARG | c << 6);
		}
		freeReg = base + 1;
	}

	Prototype addChild() {
		Prototype f = prototype;
		// Grows children 0, 4, 12, 28.
		if (childCount == f.children.length) f.children = Arrays.copyOf(f.children, childCount * 2 + 4);
		return f.children[childCount++] = new Prototype();
	}

	// Jumps and jump lists: a list is linked through the jumps' offsets and ends at an offset of NO_JUMP.

	int jump() {
		// The pending jumps join the new jump's list instead of being patched to it, so they go
		// straight to its final target. The offset is stored biased: NO_JUMP + MAXARG_SBX.
		int pending = jumpsHere;
		jumpsHere = NO_JUMP;
		return concat(codeABx(OP_JMP, 0, NO_JUMP + MAXARG_SBX), pending);
	}

	private int next(int at) {
		// Offsets count from the next instruction: a jump at 10 with offset 3 leads to 14.
		int offset = Lua.argsBx(prototype.code[at]);
		return offset == NO_JUMP ? NO_JUMP : at + 1 + offset;
	}

	private void fixJump(int at, int dest) {
		// Stored biased by MAXARG_SBX in 18 bits; a dest more than 131071 away is a syntax error.
		int offset = dest - (at + 1);
		if (Math.abs(offset) > MAXARG_SBX) throw reader.syntaxError("control structure too long");
		set(at, 14, 0x3ffff, offset + MAXARG_SBX);
	}

	/** The list with l2 appended. */
	int concat(int list, int l2) {
		if (l2 == NO_JUMP) return list;
		if (list == NO_JUMP) return l2;
		int last = list;
		for (int n; (n = next(last)) != NO_JUMP; ) last = n;
		// The last jump's offset becomes the link to l2.
		fixJump(last, l2);
		return list;
	}

	/** The test instruction that controls the jump at, or the jump itself. */
	private int control(int at) {
		// A test-mode instruction right before a jump decides it, so that instruction is the one
		// patched.
		return at >= 1 && Lua.testTMode(Lua.opcode(prototype.code[at - 1])) ? at - 1 : at;
	}

	/** Makes a TESTSET before the jump store into reg, or a TEST when reg is NO_REG; false if it is no TESTSET. */
	private boolean patchTestReg(int node, int reg) {
		int at = control(node), i = prototype.code[at];
		if (Lua.opcode(i) != OP_TESTSET) return false;
		// With NO_REG, or reg already equal to B, the copy is dropped: a TEST on B with the same
		// C.
		if (reg != NO_REG && reg != Lua.argB(i)) setA(at, reg);
		else prototype.code[at] = OP_TEST | Lua.argB(i) << 6 | Lua.argC(i) << 14;
		return true;
	}

	private void removeValues(int list) {
		// Turns every TESTSET of the list into a TEST, so no jump carries a value.
		for (; list != NO_JUMP; list = next(list)) patchTestReg(list, NO_REG);
	}

	/** Points the jumps that produce a value (into reg) at valueTarget, the others at target. */
	private void patchListAux(int list, int valueTarget, int reg, int target) {
		while (list != NO_JUMP) {
			// Read before fixJump, which overwrites the link.
			int n = next(list);
			fixJump(list, patchTestReg(list, reg) ? valueTarget : target);
			list = n;
		}
	}

	private void dischargeJumpsHere() {
		// Every pending jump lands on the instruction about to be emitted.
		patchListAux(jumpsHere, pc, NO_REG, pc);
		jumpsHere = NO_JUMP;
	}

	void patchList(int list, int target) {
		// A target of pc goes through jumpsHere, so a following jump() can still merge the list.
		if (target == pc) patchToHere(list);
		else patchListAux(list, target, NO_REG, target);
	}

	/** Makes the jumps close the upvalues of registers from level on. */
	void patchClose(int list, int level) {
		// A of a JMP is 1 + the first register to close; 0 closes none.
		for (; list != NO_JUMP; list = next(list)) setA(list, level + 1);
	}

	void patchToHere(int list) {
		jumpsHere = concat(jumpsHere, list);
	}

	// Registers and constants

	void checkStack(int n) {
		// maxStackSize only grows; 255 or more registers is a syntax error.
		int size = freeReg + n;
		if (size > prototype.maxStackSize) {
			if (size >= MAXREGS) throw reader.syntaxError("function or expression needs too many registers");
			prototype.maxStackSize = size;
		}
	}

	void reserveRegs(int n) {
		checkStack(n);
		freeReg += n;
	}

	private void freeReg(int reg) {
		// Only temporaries are freed, strictly from the top: ensure fails when reg is not the last
		// reserved register.
		if (!Lua.isK(reg) && reg >= activeLocals) ensure(reg == --freeReg);
	}

	private void freeExp(DebugState e) {
		if (e.kind == VNONRELOC) freeReg(e.info.index);
	}

	/** Frees the registers of two expressions, the higher one first. */
	private void freeExps(DebugState e1, DebugState e2) {
		// Frees the higher register first, keeping the stack order freeReg requires.
		if (e1.kind == VNONRELOC && (e2.kind != VNONRELOC || e1.info.index > e2.info.index)) {
			freeExp(e1);
			freeExp(e2);
		} else {
			freeExp(e2);
			freeExp(e1);
		}
	}

	private int addConstant(Object key, LuaValue v) {
		// Equal keys share one slot; constants grow 0, 8, 24, 56.
		Integer at = constantIndex.get(key);
		if (at != null) return at;
		Prototype f = prototype;
		if (constantCount == f.constants.length) f.constants = Arrays.copyOf(f.constants, constantCount * 2 + 8);
		f.constants[constantCount] = v;
		constantIndex.put(key, constantCount);
		return constantCount++;
	}

	int stringK(LuaString s) {
		return addConstant(s, s);
	}

	int numberK(LuaValue n) {
		return addConstant(n instanceof LuaLong ? (Object) n.tolong() : (Object) n.todouble(), n);
	}

	// Expressions

	void setReturns(DebugState e, int n) {
		// C of CALL and B of VARARG hold n + 1, MULTRET giving 0; a VARARG also gets the next free
		// register as its target.
		if (e.kind == VCALL) {
			setC(e.info.index, n + 1);
		} else if (e.kind == VVARARG) {
			setB(e.info.index, n + 1);
			setA(e.info.index, freeReg);
			reserveRegs(1);
		}
	}

	void setOneRet(DebugState e) {
		// A call's single result stays in its base register A; B 2 asks VARARG for one value.
		if (e.kind == VCALL) {
			e.kind = VNONRELOC;
			e.info.index = Lua.argA(instruction(e));
		} else if (e.kind == VVARARG) {
			setB(e.info.index, 2);
			e.kind = VRELOCABLE;
		}
	}

	void dischargeVars(DebugState e) {
		DebugInfo x = e.info;
		switch (e.kind) {
		case VLOCAL:
			e.kind = VNONRELOC;
			break;
		case VUPVAL:
			x.index = codeABC(OP_GETUPVAL, 0, x.index, 0);
			e.kind = VRELOCABLE;
			break;
		case VINDEXED:
			// Frees the key (shortB), then the table register; shortC tells a table in a register
			// (VLOCAL) from one in an upvalue.
			freeReg(x.shortB);
			if (x.shortC == VLOCAL) freeReg(x.shortA);
			x.index = codeABC(x.shortC == VLOCAL ? OP_GETTABLE : OP_GETTABUP, 0, x.shortA, x.shortB);
			e.kind = VRELOCABLE;
			break;
		case VVARARG:
		case VCALL:
			setOneRet(e);
		}
	}

	private void discharge2reg(DebugState e, int reg) {
		dischargeVars(e);
		switch (e.kind) {
		case VNIL:
			loadNil(reg, 1);
			break;
		case VFALSE:
		case VTRUE:
			codeABC(OP_LOADBOOL, reg, e.kind == VTRUE ? 1 : 0, 0);
			break;
		case VK:
			codeK(reg, e.info.index);
			break;
		case VKNUM:
			codeK(reg, numberK(e.info.constant));
			break;
		case VRELOCABLE:
			setA(e.info.index, reg);
			break;
		case VNONRELOC:
			if (reg != e.info.index) codeABC(OP_MOVE, reg, e.info.index, 0);
			break;
		default:
			// VVOID and VJMP leave e unchanged, with no value loaded.
			return;
		}
		e.info.index = reg;
		e.kind = VNONRELOC;
	}

	private void discharge2anyreg(DebugState e) {
		if (e.kind != VNONRELOC) {
			reserveRegs(1);
			discharge2reg(e, freeReg - 1);
		}
	}

	/** Whether a jump of the list needs a value loaded (it is no TESTSET). */
	private boolean needValue(int list) {
		// True when some jump is no TESTSET and so can't carry the value itself.
		for (; list != NO_JUMP; list = next(list))
			if (Lua.opcode(prototype.code[control(list)]) != OP_TESTSET) return true;
		return false;
	}

	private void exp2reg(DebugState e, int reg) {
		discharge2reg(e, reg);
		// A comparison's own jump means true, so it joins the true list.
		if (e.kind == VJMP) e.trueList.value = concat(e.trueList.value, e.info.index);
		if (e.hasJumps()) {
			int loadFalse = NO_JUMP, loadTrue = NO_JUMP;
			if (needValue(e.trueList.value) || needValue(e.falseList.value)) {
				// loadFalse (C 1) skips loadTrue; skip jumps over both when the value is already
				// in reg. A VJMP falls into neither, so it needs no skip.
				int skip = e.kind == VJMP ? NO_JUMP : jump();
				loadFalse = codeABC(OP_LOADBOOL, reg, 0, 1);
				loadTrue = codeABC(OP_LOADBOOL, reg, 1, 0);
				patchToHere(skip);
			}
			int end = pc;
			// TESTSET jumps go to end with the value copied into reg; the others go to the
			// matching LOADBOOL.
			patchListAux(e.falseList.value, end, reg, loadFalse);
			patchListAux(e.trueList.value, end, reg, loadTrue);
		}
		e.init(VNONRELOC, reg);
	}

	void exp2nextreg(DebugState e) {
		dischargeVars(e);
		freeExp(e);
		reserveRegs(1);
		exp2reg(e, freeReg - 1);
	}

	int exp2anyreg(DebugState e) {
		dischargeVars(e);
		if (e.kind == VNONRELOC) {
			if (!e.hasJumps()) return e.info.index;
			// A temporary can take the jump values in place; a local's register must not be
			// overwritten, so it gets a new one.
			if (e.info.index >= activeLocals) {
				exp2reg(e, e.info.index);
				return e.info.index;
			}
		}
		exp2nextreg(e);
		return e.info.index;
	}

	void exp2anyregup(DebugState e) {
		// An upvalue without jumps is used as it is, with no register.
		if (e.kind != VUPVAL || e.hasJumps()) exp2anyreg(e);
	}

	void exp2val(DebugState e) {
		if (e.hasJumps()) exp2anyreg(e);
		else dischargeVars(e);
	}

	/** The expression as an RK operand: a constant index with the constant bit, or a register. */
	int exp2RK(DebugState e) {
		// Constants serve as RK only up to MAXINDEXRK (255); past that, or with too many constants
		// for nil and booleans, they go into a register.
		exp2val(e);
		switch (e.kind) {
		case VTRUE:
		case VFALSE:
		case VNIL:
			if (constantCount > MAXINDEXRK) break;
			e.init(VK, e.kind == VNIL ? addConstant(LuaValue.NIL, LuaValue.NIL) : addConstant(e.kind == VTRUE, LuaValue.valueOf(e.kind == VTRUE)));
			return Lua.rkAsK(e.info.index);
		case VKNUM:
			// Falls through into VK on purpose, so the new index is checked too.
			e.init(VK, numberK(e.info.constant));
		case VK:
			if (e.info.index <= MAXINDEXRK) return Lua.rkAsK(e.info.index);
		}
		return exp2anyreg(e);
	}

	void storeVar(DebugState var, DebugState ex) {
		DebugInfo x = var.info;
		switch (var.kind) {
		case VLOCAL:
			// The expression's temporary is released before the value is written straight into the
			// local.
			freeExp(ex);
			exp2reg(ex, x.index);
			return;
		case VUPVAL:
			codeABC(OP_SETUPVAL, exp2anyreg(ex), x.index, 0);
			break;
		case VINDEXED:
			codeABC(x.shortC == VLOCAL ? OP_SETTABLE : OP_SETTABUP, x.shortA, x.shortB, exp2RK(ex));
		}
		freeExp(ex);
	}

	void self(DebugState e, DebugState key) {
		exp2anyreg(e);
		int reg = e.info.index;
		freeExp(e);
		e.init(VNONRELOC, freeReg);
		// SELF fills two registers: the method, then the object.
		reserveRegs(2);
		codeABC(OP_SELF, e.info.index, reg, exp2RK(key));
		freeExp(key);
	}

	void indexed(DebugState t, DebugState key) {
		DebugInfo x = t.info;
		// RK values run to 511, which fits a short; shortC records where the table lives.
		x.shortA = (short) x.index;
		x.shortB = (short) exp2RK(key);
		x.shortC = (short) (t.kind == VUPVAL ? VUPVAL : VLOCAL);
		t.kind = VINDEXED;
	}

	private void negateCondition(DebugState e) {
		int at = control(e.info.index);
		// A holds the result that triggers the jump; flipping it inverts the test.
		setA(at, Lua.argA(prototype.code[at]) ^ 1);
	}

	private int condJump(int op, int a, int b, int c) {
		codeABC(op, a, b, c);
		return jump();
	}

	private int jumpOnCond(DebugState e, int cond) {
		if (e.kind == VRELOCABLE) {
			int i = instruction(e);
			if (Lua.opcode(i) == OP_NOT) {
				// "not x" becomes a TEST on x with cond flipped; pc-- removes the NOT, which must
				// be the last emitted instruction.
				pc--;
				return condJump(OP_TEST, Lua.argB(i), 0, cond ^ 1);
			}
		}
		discharge2anyreg(e);
		freeExp(e);
		return condJump(OP_TESTSET, NO_REG, e.info.index, cond);
	}

	/** Jumps away when e is false; falls through when it is true. */
	void goIfTrue(DebugState e) {
		int j;
		dischargeVars(e);
		switch (e.kind) {
		case VJMP:
			negateCondition(e);
			j = e.info.index;
			break;
		case VK:
		case VKNUM:
		case VTRUE:
			// Constants other than nil and false are true, so no jump is needed.
			j = NO_JUMP;
			break;
		default:
			j = jumpOnCond(e, 0);
		}
		e.falseList.value = concat(e.falseList.value, j);
		patchToHere(e.trueList.value);
		e.trueList.value = NO_JUMP;
	}

	private void goIfFalse(DebugState e) {
		int j;
		dischargeVars(e);
		switch (e.kind) {
		case VJMP:
			// The comparison already jumps when true, so it stays unnegated.
			j = e.info.index;
			break;
		case VNIL:
		case VFALSE:
			// nil and false are never true, so no jump is needed.
			j = NO_JUMP;
			break;
		default:
			j = jumpOnCond(e, 1);
		}
		e.trueList.value = concat(e.trueList.value, j);
		patchToHere(e.falseList.value);
		e.falseList.value = NO_JUMP;
	}

	private void codeNot(DebugState e) {
		dischargeVars(e);
		switch (e.kind) {
		case VNIL:
		case VFALSE:
			e.kind = VTRUE;
			break;
		case VK:
		case VKNUM:
		case VTRUE:
			e.kind = VFALSE;
			break;
		case VJMP:
			negateCondition(e);
			break;
		case VRELOCABLE:
		case VNONRELOC:
			discharge2anyreg(e);
			freeExp(e);
			e.info.index = codeABC(OP_NOT, 0, e.info.index, 0);
			e.kind = VRELOCABLE;
		}
		// Swapping the lists turns "jump when true" into "jump when false"; removeValues stops the
		// jumps carrying the un-negated value.
		int t = e.trueList.value;
		e.trueList.value = e.falseList.value;
		e.falseList.value = t;
		removeValues(e.falseList.value);
		removeValues(e.trueList.value);
	}

	/**
	 * Folds op (a LuaValue operator code) on two numerals into e1, as Lua 5.3 does: never a division by
	 * zero, a failing operation, or a float result that is NaN or zero.
	 */
	private static boolean fold(int op, DebugState e1, DebugState e2) {
		if (!e1.isNumeral() || !e2.isNumeral()) return false;
		// A zero divisor is never folded.
		if ((op == LuaValue.MOD || op == LuaValue.DIV || op == LuaValue.IDIV) && e2.info.constant.todouble() == 0) return false;
		LuaValue r;
		try {
			r = LuaValue.arith(op, e1.info.constant, e2.info.constant);
		} catch (LuaRuntimeError e) {
			return false;
		}
		// A float zero result (0.0 or -0.0) stays unfolded.
		if (r instanceof LuaDouble && !(r.todouble() != 0)) return false;
		e1.info.constant = r;
		return true;
	}

	/** Applies a unary operator, given as its opcode. */
	void prefix(int op, DebugState e, int line) {
		if (op == OP_NOT) {
			codeNot(e);
		} else if (op == OP_LEN || !fold(op == OP_UNM ? LuaValue.UNM : LuaValue.BNOT, e, e)) {
			int r = exp2anyreg(e);
			freeExp(e);
			e.init(VRELOCABLE, codeABC(op, 0, r, 0));
			fixLine(line);
		}
	}

	/** Prepares the first operand of a binary operator before the second is read. */
	void infix(int op, DebugState v) {
		if (op == OPR_AND) goIfTrue(v);
		else if (op == OPR_OR) goIfFalse(v);
		else if (op == OPR_CONCAT) exp2nextreg(v);
		else if (op > OPR_SHR || !v.isNumeral()) exp2RK(v);
	}

	void posfix(int op, DebugState e1, DebugState e2, int line) {
		if (op == OPR_AND || op == OPR_OR) {
			dischargeVars(e2);
			if (op == OPR_AND) e2.falseList.value = concat(e2.falseList.value, e1.falseList.value);
			else e2.trueList.value = concat(e2.trueList.value, e1.trueList.value);
			e1.copyFrom(e2);
		} else if (op == OPR_CONCAT) {
			exp2val(e2);
			// a .. b .. c is right-associative: when e2 is already a CONCAT, its B moves down to
			// e1's register, making one instruction.
			if (e2.kind == VRELOCABLE && Lua.opcode(instruction(e2)) == OP_CONCAT) {
				freeExp(e1);
				setB(e2.info.index, e1.info.index);
				e1.init(VRELOCABLE, e2.info.index);
			} else {
				exp2nextreg(e2);
				binary(OP_CONCAT, e1, e2, line);
			}
		} else if (op >= OPR_EQ) {
			// e1 is already an RK operand from infix; only a constant needs the constant bit
			// added.
			int rk1 = e1.kind == VK ? Lua.rkAsK(e1.info.index) : e1.info.index, rk2 = exp2RK(e2);
			freeExps(e1, e2);
			boolean swap = op >= OPR_GT;
			// (op - OPR_EQ) % 3 picks EQ, LT or LE: NE is EQ with A 0, and GT and GE swap
			// operands, so a > b becomes LT b, a.
			e1.init(VJMP, condJump(OP_EQ + (op - OPR_EQ) % 3, op == OPR_NE ? 0 : 1, swap ? rk2 : rk1, swap ? rk1 : rk2));
		} else if (!fold(op, e1, e2)) {
			binary(ARITH_OPCODES[op], e1, e2, line);
		}
	}

	private void binary(int op, DebugState e1, DebugState e2, int line) {
		// e2 is made an operand first; e1 is still a numeral here only if folding failed.
		int rk2 = exp2RK(e2), rk1 = exp2RK(e1);
		freeExps(e1, e2);
		e1.init(VRELOCABLE, codeABC(op, 0, rk1, rk2));
		fixLine(line);
	}
}

package luaj;

import java.util.Arrays;

/**
 * A Lua function: a prototype with its upvalues. Calling it runs the prototype's instructions,
 * numbered as luaj.Lua's mode table lists them.
 */
public class LuaClosure extends LuaFunction {
	/**
	 * Maps each binary arithmetic opcode to the operator arith takes; other slots stay 0. The size
	 * 47 covers opcodes up to 46.
	 */
	private static final int[] ARITH = new int[47];
	static {
		int[][] ops = {{13, ADD}, {14, SUB}, {15, MUL}, {16, DIV}, {17, MOD}, {18, POW}, {40, IDIV},
				{42, BAND}, {43, BOR}, {44, BXOR}, {45, SHL}, {46, SHR}};
		for (int[] op : ops) ARITH[op[0]] = op[1];
	}
	/** Values a SETLIST instruction stores per batch. */
	public static final int FIELDS_PER_FLUSH = 50;

	public final Prototype p;
	public final UpValue[] upValues;

	/** A closure of p; with withEnv set, env becomes its first upvalue, _ENV. */
	public LuaClosure(Prototype p, LuaValue env, boolean withEnv) {
		this.p = p;
		this.upValues = new UpValue[p.upvalues.length];
		// CLOSURE passes false and fills the upvalues from the enclosing frame instead.
		if (withEnv && upValues.length > 0) upValues[0] = new UpValue(new LuaValue[] {env}, 0);
	}

	@Override
	public Varargs invoke(Varargs args) {
		return execute(this, args);
	}

	/** "chunk:line: " for the instruction at pc. */
	String position(int pc) {
		String chunk = p.source == null ? "?" : Lua.chunkId(p.source.tojstring());
		// "?" when the prototype has no line for pc.
		return chunk + ":" + (pc >= 0 && pc < p.lineInfo.length ? p.lineInfo[pc] : "?") + ": ";
	}

	/**
	 * Tail calls come back as TailCall and run here in the same frame, so a chain of them does not
	 * deepen the Java stack. The frame is popped even when an error escapes.
	 */
	private static Varargs execute(LuaClosure cl, Varargs args) {
		CallStack calls = LuaThread.current().callstack;
		int frame = calls.push(cl);
		try {
			for (;;) {
				Varargs result = run(cl, args, calls, frame);
				if (!(result instanceof TailCall)) return result;
				TailCall t = (TailCall) result;
				cl = t.fn;
				args = t.args;
				// The frame now belongs to the tail-called closure, with its pc back at 0.
				calls.set(frame, cl, 0);
			}
		} finally {
			calls.pop(frame);
		}
	}

	private static Varargs run(LuaClosure cl, Varargs args, CallStack calls, int frame) {
		Prototype p = cl.p;
		UpValue[] ups = cl.upValues;
		LuaValue[] k = p.constants;
		int[] code = p.code;
		LuaValue[] stack = new LuaValue[p.maxStackSize];
		Arrays.fill(stack, NIL);
		for (int i = 0; i < p.numParams; i++) stack[i] = args.arg(i + 1);
		// Only the arguments after the fixed ones: 2 parameters and 5 arguments keep arguments 3
		// to 5.
		Varargs varargs = p.isVararg ? args.sub(p.numParams + 1) : NONE;
		// Upvalues still pointing into this stack, indexed by register; made on the first CLOSURE
		// that needs one.
		UpValue[] open = null;
		int pc = 0, top = 0;
		// After an instruction with an open result count, registers from a up to top hold the
		// fixed values and pending holds the rest. The next instruction with B == 0 reads both.
		Varargs pending = NONE;
		try {
			for (;;) {
				// Saved before the instruction runs, so error positions name the instruction that
				// failed.
				calls.pcs[frame] = pc;
				int i = code[pc++], a = Lua.argA(i), op = Lua.opcode(i);
				switch (op) {
				case 0: // MOVE
					stack[a] = stack[Lua.argB(i)];
					continue;
				case 1: // LOADK
					stack[a] = k[Lua.argBx(i)];
					continue;
				case 2: // LOADKX
					// The constant index is the Ax field of the next instruction, which is
					// skipped.
					stack[a] = k[Lua.argAx(code[pc++])];
					continue;
				case 3: // LOADBOOL
					stack[a] = Lua.argB(i) != 0 ? TRUE : FALSE;
					// C set skips the next instruction.
					if (Lua.argC(i) != 0) pc++;
					continue;
				case 4: // LOADNIL
					// Clears B + 1 registers, from a to a + B.
					for (int b = Lua.argB(i); b >= 0; b--) stack[a + b] = NIL;
					continue;
				case 5: // GETUPVAL
					stack[a] = ups[Lua.argB(i)].get();
					continue;
				case 6: // GETTABUP
					stack[a] = ups[Lua.argB(i)].get().get(rk(stack, k, Lua.argC(i)));
					continue;
				case 7: // GETTABLE
					stack[a] = stack[Lua.argB(i)].get(rk(stack, k, Lua.argC(i)));
					continue;
				case 8: // SETTABUP
					ups[a].get().set(rk(stack, k, Lua.argB(i)), rk(stack, k, Lua.argC(i)));
					continue;
				case 9: // SETUPVAL
					ups[Lua.argB(i)].set(stack[a]);
					continue;
				case 10: // SETTABLE
					stack[a].set(rk(stack, k, Lua.argB(i)), rk(stack, k, Lua.argC(i)));
					continue;
				case 11: // NEWTABLE
					stack[a] = new LuaTable(Lua.argB(i), Lua.argC(i));
					continue;
				case 12: { // SELF
					LuaValue o = stack[Lua.argB(i)];
					stack[a + 1] = o;
					stack[a] = o.get(rk(stack, k, Lua.argC(i)));
					continue;
				}
				case 13: case 14: case 15: case 16: case 17: case 18: case 40: case 42: case 43: case 44:
				case 45: case 46:
					stack[a] = arith(ARITH[op], rk(stack, k, Lua.argB(i)), rk(stack, k, Lua.argC(i)));
					continue;
				case 19: // UNM
					// The single operand is passed twice because arith takes two.
					stack[a] = arith(UNM, stack[Lua.argB(i)], stack[Lua.argB(i)]);
					continue;
				case 41: // BNOT
					stack[a] = arith(BNOT, stack[Lua.argB(i)], stack[Lua.argB(i)]);
					continue;
				case 20: // NOT
					stack[a] = stack[Lua.argB(i)].toboolean() ? FALSE : TRUE;
					continue;
				case 21: // LEN
					stack[a] = stack[Lua.argB(i)].len();
					continue;
				case 22: { // CONCAT
					int b = Lua.argB(i);
					ByteBuilder sb = new ByteBuilder(stack[Lua.argC(i)]);
					for (int j = Lua.argC(i) - 1; j >= b; j--) sb.concat(stack[j]);
					stack[a] = sb.toValue();
					continue;
				}
				case 23: // JMP
					pc += Lua.argsBx(i);
					// A > 0 also closes the upvalues of registers A - 1 and above.
					if (a > 0) close(open, a - 1);
					continue;
				case 24: // EQ
					// Skips the next instruction, normally a JMP, when the result differs from A.
					if (rk(stack, k, Lua.argB(i)).eq_b(rk(stack, k, Lua.argC(i))) != (a != 0)) pc++;
					continue;
				case 25: // LT
					if (rk(stack, k, Lua.argB(i)).lt_b(rk(stack, k, Lua.argC(i))) != (a != 0)) pc++;
					continue;
				case 26: // LE
					if (rk(stack, k, Lua.argB(i)).le_b(rk(stack, k, Lua.argC(i))) != (a != 0)) pc++;
					continue;
				case 27: // TEST
					if (stack[a].toboolean() != (Lua.argC(i) != 0)) pc++;
					continue;
				case 28: { // TESTSET
					LuaValue o = stack[Lua.argB(i)];
					if (o.toboolean() == (Lua.argC(i) != 0)) stack[a] = o;
					else pc++;
					continue;
				}
				case 29: { // CALL
					int b = Lua.argB(i), c = Lua.argC(i);
					// B == 0 passes registers up to top plus pending, else B - 1 arguments. C == 0
					// keeps every result open, else C - 1 results go to registers from a.
					Varargs r = stack[a].invoke(values(stack, a + 1, b == 0 ? top - a - 1 : b - 1, b == 0 ? pending : NONE));
					if (c == 0) {
						pending = r;
						top = a;
					} else {
						for (int j = 1; j < c; j++) stack[a + j - 1] = r.arg(j);
					}
					continue;
				}
				case 30: { // TAILCALL
					int b = Lua.argB(i);
					LuaValue fn = stack[a];
					Varargs callArgs = values(stack, a + 1, b == 0 ? top - a - 1 : b - 1, b == 0 ? pending : NONE);
					// Upvalues close before leaving. A Lua callee goes back to execute to run in
					// this frame; other functions are called here.
					close(open, 0);
					if (fn instanceof LuaClosure) return new TailCall((LuaClosure) fn, callArgs);
					return fn.invoke(callArgs);
				}
				case 31: { // RETURN
					int b = Lua.argB(i);
					close(open, 0);
					// B == 0 returns registers a up to top plus pending, else B - 1 values.
					return values(stack, a, b == 0 ? top - a : b - 1, b == 0 ? pending : NONE);
				}
				case 32: { // FORLOOP
					// Registers a to a + 3 are the index, limit, step and the visible loop
					// variable. forPrep made the first three all integers or all floats.
					LuaValue idx = stack[a], step = stack[a + 2];
					if (idx instanceof LuaLong) {
						long s = ((LuaLong) step).value, n = ((LuaLong) idx).value + s, lim = ((LuaLong) stack[a + 1]).value;
						// A positive step runs while n <= limit, otherwise while n >= limit. For i
						// = 1, 3 the index starts at 0 and takes 1, 2, 3; 4 stops the loop.
						if (s > 0 ? n <= lim : n >= lim) {
							stack[a] = stack[a + 3] = LuaLong.valueOf(n);
							pc += Lua.argsBx(i);
						}
					} else {
						double s = step.todouble(), n = idx.todouble() + s, lim = stack[a + 1].todouble();
						if (s > 0 ? n <= lim : lim <= n) {
							stack[a] = stack[a + 3] = LuaDouble.valueOf(n);
							pc += Lua.argsBx(i);
						}
					}
					continue;
				}
				case 33: // FORPREP
					// The index is stored one step back, so the FORLOOP this jumps to adds the
					// step before the first pass.
					forPrep(stack, a);
					pc += Lua.argsBx(i);
					continue;
				case 34: { // TFORCALL
					// Calls the iterator with the state and the control value; C results go to
					// registers from a + 3.
					Varargs r = stack[a].invoke(of(stack[a + 1], stack[a + 2]));
					for (int j = 1, c = Lua.argC(i); j <= c; j++) stack[a + 2 + j] = r.arg(j);
					continue;
				}
				case 35: // TFORLOOP
					// A nil first value ends the loop; otherwise it becomes the new control value.
					if (!stack[a + 1].isnil()) {
						stack[a] = stack[a + 1];
						pc += Lua.argsBx(i);
					}
					continue;
				case 36: { // SETLIST
					int b = Lua.argB(i), c = Lua.argC(i);
					// C == 0: the batch number is the Ax field of the next instruction.
					if (c == 0) c = Lua.argAx(code[pc++]);
					// Unlike CALL, B counts the values themselves, not B - 1.
					Varargs list = values(stack, a + 1, b == 0 ? top - a - 1 : b, b == 0 ? pending : NONE);
					LuaTableObj t = (LuaTableObj) stack[a];
					// Batch c starts at index (c - 1) * 50 + 1: batch 2 with 3 values fills 51 to
					// 53.
					int offset = (c - 1) * FIELDS_PER_FLUSH, n = list.narg();
					t.presize(offset + n);
					for (int j = 1; j <= n; j++) t.put(offset + j, list.arg(j));
					continue;
				}
				case 37: { // CLOSURE
					Prototype np = p.children[Lua.argBx(i)];
					LuaClosure ncl = new LuaClosure(np, null, false);
					for (int j = 0; j < np.upvalues.length; j++) {
						Prototype.Upvalue up = np.upvalues[j];
						// Every closure capturing the same register shares one UpValue, so each
						// sees the others' writes.
						if (up.inStack) {
							if (open == null) open = new UpValue[stack.length];
							if (open[up.index] == null) open[up.index] = new UpValue(stack, up.index);
							ncl.upValues[j] = open[up.index];
						} else {
							ncl.upValues[j] = ups[up.index];
						}
					}
					stack[a] = ncl;
					continue;
				}
				case 38: { // VARARG
					int b = Lua.argB(i);
					if (b == 0) {
						pending = varargs;
						top = a;
					} else {
						for (int j = 1; j < b; j++) stack[a + j - 1] = varargs.arg(j);
					}
					continue;
				}
				default:
					throw new LuaRuntimeError("bad instruction " + op);
				}
			}
		} catch (LuaRuntimeError e) {
			// Only the innermost Lua function prefixes its position; outer frames see located and
			// leave the message alone.
			if (!e.located) {
				e.message = cl.position(calls.pcs[frame]) + e.message;
				e.located = true;
			}
			throw e;
		} catch (StackOverflowError e) {
			LuaRuntimeError error = new LuaRuntimeError(cl.position(calls.pcs[frame]) + "stack overflow");
			error.located = true;
			throw error;
		} catch (RuntimeException e) {
			LuaRuntimeError error = new LuaWrapException(e);
			error.message = cl.position(calls.pcs[frame]) + error.message;
			error.located = true;
			throw error;
		}
	}

	private static LuaValue rk(LuaValue[] stack, LuaValue[] k, int x) {
		// An operand with the constant bit set indexes k; otherwise it is a register.
		return Lua.isK(x) ? k[Lua.indexK(x)] : stack[x];
	}

	/** n registers from index a, copied, followed by rest. */
	private static Varargs values(LuaValue[] stack, int a, int n, Varargs rest) {
		if (n <= 0) return rest;
		// A lone value is its own Varargs, so nothing is copied.
		if (n == 1 && rest.narg() == 0) return stack[a];
		// Copied so later writes to the registers do not change the values passed on.
		return Varargs.of(Arrays.copyOfRange(stack, a, a + n), 0, n, rest);
	}

	private static void close(UpValue[] open, int from) {
		if (open == null) return;
		for (int j = from; j < open.length; j++) {
			if (open[j] != null) {
				open[j].close();
				// Dropped so a later CLOSURE makes a fresh upvalue for this register.
				open[j] = null;
			}
		}
	}

	/** Prepares a numeric for loop: integers when the start and step are, else floats. */
	private static void forPrep(LuaValue[] stack, int a) {
		LuaValue init = stack[a].tonumber(), limit = stack[a + 1].tonumber(), step = stack[a + 2].tonumber();
		// Integer loop when start and step are integers. A float limit is floored for a positive
		// step and ceiled for a negative one: for i = 1, 2.5 stops at 2.
		if (init instanceof LuaLong && step instanceof LuaLong && limit.isnumber()) {
			long s = ((LuaLong) step).value, start = ((LuaLong) init).value, lim;
			if (limit instanceof LuaLong) {
				lim = ((LuaLong) limit).value;
			} else {
				double d = limit.todouble(), f = s < 0 ? Math.ceil(d) : Math.floor(d);
				if (f >= -0x1p63 && f < 0x1p63) {
					lim = (long) f;
				} else {
					// beyond the integers: run to the end of them, or not at all
					lim = d > 0 ? Long.MAX_VALUE : Long.MIN_VALUE;
					// With the limit out of range on the side the step moves away from, start 0
					// makes the first test fail. Step -1 and limit 1e300 give limit MAX and index
					// 1; 1 - 1 = 0 is not >= MAX.
					if (d > 0 ? s < 0 : s >= 0) start = 0;
				}
			}
			stack[a] = LuaLong.valueOf(start - s);
			stack[a + 1] = LuaLong.valueOf(lim);
			stack[a + 2] = step;
			return;
		}
		// A number was required: tonumber gave nil. The limit is checked first, then the step,
		// then the start.
		if (limit.isnil()) throw new LuaRuntimeError("'for' limit must be a number");
		if (step.isnil()) throw new LuaRuntimeError("'for' step must be a number");
		if (init.isnil()) throw new LuaRuntimeError("'for' initial value must be a number");
		stack[a] = LuaDouble.valueOf(init.todouble() - step.todouble());
		stack[a + 1] = LuaDouble.valueOf(limit.todouble());
		stack[a + 2] = LuaDouble.valueOf(step.todouble());
	}

	/** An upvalue: a register of a running function while it is open, its own copy once closed. */
	public static final class UpValue {
		/**
		 * The frame's registers while open; a one-slot array of its own after close.
		 */
		private LuaValue[] array;
		private int index;

		UpValue(LuaValue[] array, int index) {
			this.array = array;
			this.index = index;
		}

		public LuaValue get() {
			return array[index];
		}

		public void set(LuaValue v) {
			array[index] = v;
		}

		void close() {
			// Keeps the last value once the frame's registers are gone; every closure sharing this
			// upvalue sees the copy.
			array = new LuaValue[] {array[index]};
			index = 0;
		}
	}

	/** A call in tail position, run in place of the caller. */
	private static final class TailCall extends ArgList {
		final LuaClosure fn;
		final Varargs args;

		TailCall(LuaClosure fn, Varargs args) {
			this.fn = fn;
			this.args = args;
		}

		@Override
		public LuaValue arg(int i) {
			return NIL;
		}

		@Override
		public int narg() {
			return 0;
		}
	}
}

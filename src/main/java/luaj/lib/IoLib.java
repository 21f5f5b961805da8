package luaj.lib;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

import luaj.CallInfo;
import luaj.Globals;
import luaj.LuaEntry;
import luaj.LuaRuntimeError;
import luaj.LuaString;
import luaj.LuaUserData;
import luaj.LuaValue;
import luaj.LuaTable;
import luaj.Varargs;

/** The io library; every file is opened through a(path, access). */
public class IoLib implements LibFunction.Library {
	/**
	 * The position of each name is the index that call receives, so this order must match the
	 * cases of its switch.
	 */
	private static final String[] NAMES = {"close", "flush", "input", "lines", "open", "output", "read", "type", "write"};
	/**
	 * The position of each name is the case it reaches in method, so this order must match that
	 * switch.
	 */
	private static final String[] METHODS = {"close", "flush", "lines", "read", "seek", "write"};
	private final LuaValue meta = new LuaTable();
	private File input, output;

	/** Puts the io table into the globals; the default input and output are the globals' STDIN and STDOUT as they are now. */
	public LuaValue install(Globals g) {
		// Each file method takes its file from argument 1 (self) and the arguments after it;
		// file() rejects non-files and closed files.
		meta.put(LuaValue.INDEX, LibFunction.bind((i, args) -> method(i, file(args.arg(1)), args.sub(2)), new LuaTable(), METHODS));
		// The standard streams have no RandomAccessFile, so they cannot seek or be closed.
		input = new File(meta, null, g.STDIN, null, false);
		output = new File(meta, null, null, g.STDOUT, false);
		LuaValue io = LibFunction.bind(this, new LuaTable(), NAMES);
		g.put(LuaValue.valueOf("io"), io);
		return io;
	}

	/**
	 * Opens the file at path for access 'r', 'w' or 'a' (reading, writing from its start, appending),
	 * upper case when the mode also has '+'.
	 */
	protected File openFile(String path, char access) throws IOException {
		// Mode "r+" must not create a file, but RandomAccessFile "rw" would, so a missing file
		// fails here first.
		if (access == 'R' && !new java.io.File(path).isFile()) throw new FileNotFoundException(path + " (No such file or directory)");
		// Every mode except plain "r" opens read-write, which creates a missing file.
		RandomAccessFile file = new RandomAccessFile(path, access == 'r' ? "r" : "rw");
		// Setting bit 0x20 lower-cases the letter, as in 'W' (0x57) | 0x20 = 'w' (0x77), so both
		// "w" and "w+" truncate.
		if ((access | 0x20) == 'w') file.setLength(0);
		return new File(meta, file, null, null, (access | 0x20) == 'a');
	}

	/** io.flush() */
	public LuaEntry flush() {
		return (LuaEntry) method(1, file(output), LuaValue.NONE);
	}

	@Override
	public Varargs call(int index, Varargs args) {
		try {
			switch (index) {
			case 0: // close
				// With no argument this closes the default output; a standard stream gives nil and
				// "cannot close standard file".
				return method(0, file(args.isnoneornil(1) ? output : args.arg(1)), LuaValue.NONE);
			case 1: // flush
				return flush();
			case 2: // input
				return input = select(args.arg(1), "r", input);
			case 3: // lines
				// A file named here is opened and closed by the iterator at its end; the default
				// input is left open.
				return args.isnoneornil(1) ? lines(file(input), args.sub(2), false) : lines(open(args.checkjstring(1), "r"), args.sub(2), true);
			case 4: // open
				// A failed open gives nil and the message instead of raising an error.
				try {
					return open(args.checkjstring(1), args.optjstring(2, "r"));
				} catch (IOException e) {
					return Varargs.of(LuaValue.NIL, LuaValue.valueOf(e.getMessage()));
				}
			case 5: // output
				return output = select(args.arg(1), "w", output);
			case 6: // read
				// All arguments are formats here, as there is no file argument to skip.
				return method(3, file(input), args);
			case 7: // type
				// Values that are not files give nil; a missing argument raises an error.
				return args.checkvalue(1) instanceof File ? LuaValue.valueOf(((File) args.arg(1)).closed ? "closed file" : "file") : LuaValue.NIL;
			default: // write
				return method(5, file(output), args);
			}
		} catch (IOException e) {
			// IOExceptions that get this far, such as from io.input or io.output opening a file,
			// raise a Lua error.
			throw new LuaRuntimeError(e.getMessage());
		}
	}

	/** The file methods, on f with the arguments after it; a failing operation gives nil and the message. */
	private Varargs method(int index, File f, Varargs args) {
		try {
			switch (index) {
			case 0: // close
				f.close();
				return LuaValue.TRUE;
			case 1: // flush
				f.flush();
				return LuaValue.TRUE;
			case 2: // lines
				return lines(f, args, false);
			case 3: // read
				return read(f, args);
			case 4: { // seek
				String whence = args.optjstring(1, "cur");
				// whence is checked before anything moves.
				if (!whence.matches("set|cur|end")) throw new CallInfo(1, null, "invalid option '" + whence + "'");
				f.seek(whence, args.optint(2, 0));
				return LuaValue.valueOf(f.tell());
			}
			default: // write
				for (int i = 1; i <= args.narg(); i++) f.write(args.checkstring(i));
				// Returning the file lets writes be chained.
				return f;
			}
		} catch (UncheckedIOException e) {
			// File operations wrap IOException, so a failure gives nil and the cause's message.
			return Varargs.of(LuaValue.NIL, LuaValue.valueOf(e.getCause().getMessage()));
		}
	}

	private File open(String path, String mode) throws IOException {
		// Accepts, for example, "r", "w+" and "a+b"; "+r" and "rw" are rejected.
		if (!mode.matches("[rwa]\\+?b*")) throw new CallInfo(2, null, "invalid mode");
		// After the check '+' can only be at index 1, so "r+" becomes 'R'.
		return openFile(path, mode.indexOf('+') > 0 ? Character.toUpperCase(mode.charAt(0)) : mode.charAt(0));
	}

	/** io.input and io.output: the file given, the file named opened for access, or the current one. */
	private File select(LuaValue v, String access, File current) throws IOException {
		// nil keeps the current file, a string opens that path, and anything else must be a File.
		return v.isnil() ? current : v.isstring() ? open(v.tojstring(), access) : file(v);
	}

	private static File file(LuaValue v) {
		if (!(v instanceof File)) throw new CallInfo(1, null, "FILE* expected, got " + v.typename());
		if (((File) v).closed) throw new LuaRuntimeError("attempt to use a closed file");
		return (File) v;
	}

	/** An iterator reading f with the formats; it closes f at the end when close is set. */
	private LuaValue lines(File f, Varargs formats, boolean close) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				// Once the iterator has closed the file at its end, further calls raise an error.
				if (f.closed) throw new LuaRuntimeError("file is already closed");
				Varargs r = read(f, formats);
				// The file is closed when the first value is nil, which happens at the end of the
				// file.
				if (close && r.first().isnil()) f.close();
				return r;
			}
		};
	}

	/** Reads a value per format ("n", "l", "L", "a", with an optional '*', or a count); the first nil ends the values. */
	private static Varargs read(File f, Varargs formats) {
		// With no formats one line is read, as with "l".
		int n = Math.max(formats.narg(), 1);
		LuaValue[] r = new LuaValue[n];
		for (int i = 0; i < n; i++) {
			LuaValue format = formats.narg() == 0 ? LuaValue.valueOf("l") : formats.arg(i + 1);
			// A leading '*' is dropped and only the first letter counts, so "*l", "l" and "line"
			// read the same way.
			String s = format.isnumber() ? "" : format.checkjstring().replaceFirst("^\\*", "");
			if (format.isnumber()) r[i] = bytes(f, format.checklong(), false, false);
			else if (s.startsWith("n")) r[i] = number(f);
			else if (s.startsWith("l") || s.startsWith("L")) r[i] = bytes(f, Long.MAX_VALUE, true, s.startsWith("L"));
			else if (s.startsWith("a")) r[i] = LuaValue.valueOf(f.readAll());
			else throw new CallInfo(i + 1, null, "invalid format");
			// The formats after the first nil are not read.
			if (r[i].isnil()) return Varargs.of(r, 0, i + 1, LuaValue.NONE);
		}
		return Varargs.of(r);
	}

	/** Up to max bytes, or up to the end of the line (its newline kept when keep); nil at the end of the file. */
	private static LuaValue bytes(File f, long max, boolean line, boolean keep) {
		// Checked before the loop, so a count of 0 gives "" inside the file and nil at its end.
		if (f.peek() < 0) return LuaValue.NIL;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Lines pass Long.MAX_VALUE, so only a newline or the end of the file stops them.
		for (int c; b.size() < max && (c = f.read()) >= 0;) {
			if (c == '\n' && line) {
				if (keep) b.write(c);
				break;
			}
			b.write(c);
		}
		return LuaValue.valueOf(b.toByteArray());
	}

	/** A numeral as Lua reads one, after white space; nil when what was read is not a number. */
	private static LuaValue number(File f) {
		StringBuilder s = new StringBuilder();
		// Leading white space is skipped.
		for (int c; (c = f.peek()) >= 0 && Character.isWhitespace(c);) f.read();
		accept(f, s, "+-");
		// "0" followed by x or X starts a hex numeral; otherwise the "0" stays as a decimal digit,
		// as in "07".
		boolean hex = accept(f, s, "0") && accept(f, s, "xX");
		String digits = hex ? "0123456789abcdefABCDEF" : "0123456789";
		while (accept(f, s, digits));
		if (accept(f, s, ".")) while (accept(f, s, digits));
		// The exponent is 'p' for hex and 'e' for decimal, and its digits are decimal in both
		// cases.
		if (accept(f, s, hex ? "pP" : "eE")) {
			accept(f, s, "+-");
			while (accept(f, s, "0123456789"));
		}
		// Characters accepted stay read even when the result is nil, for example a lone "-".
		return LuaValue.valueOf(s.toString()).tonumber();
	}

	private static boolean accept(File f, StringBuilder s, String set) {
		int c = f.peek();
		// c is an int byte from 0 to 255, compared with the chars of set.
		if (c < 0 || set.indexOf(c) < 0) return false;
		s.append((char) f.read());
		return true;
	}

	/** An open file: a file on disk, or the globals' standard input or output. Failures throw UncheckedIOException. */
	public static class File extends LuaUserData {
		private interface Operation<T> {
			T run() throws IOException;
		}

		private final RandomAccessFile file;
		private final PushbackInputStream in;
		private final OutputStream out;
		private final boolean append;
		boolean closed;

		File(LuaValue meta, RandomAccessFile file, InputStream in, OutputStream out, boolean append) {
			super(file != null ? file : in != null ? in : out);
			metatable = meta;
			this.file = file;
			// The pushback byte lets peek work on streams that cannot seek.
			this.in = in == null ? null : new PushbackInputStream(in);
			this.out = out;
			this.append = append;
		}

		private static <T> T io(Operation<T> operation) {
			try {
				return operation.run();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		/** Seeks to offset from the start ("set"), the position ("cur") or the end ("end"). */
		public void seek(String whence, int offset) {
			io(() -> {
				// For "set" the offset is absolute; otherwise it is added to the position or the
				// length.
				file.seek(offset + (whence.equals("set") ? 0 : whence.equals("cur") ? file.getFilePointer() : file.length()));
				return null;
			});
		}

		/** Reads one byte; -1 at the end. */
		public int read() {
			return io(() -> file != null ? file.read() : in.read());
		}

		/** The position. */
		public int tell() {
			return io(() -> (int) file.getFilePointer());
		}

		/** The next byte, left unread; -1 at the end. */
		int peek() {
			int c = read();
			if (c >= 0) io(() -> {
				// A disk file steps back one byte, and a stream pushes the byte back.
				if (file != null) file.seek(file.getFilePointer() - 1);
				else in.unread(c);
				return null;
			});
			return c;
		}

		byte[] readAll() {
			return io(() -> {
				if (file == null) return in.readAllBytes();
				// At least 0, for a position that was sought past the end.
				byte[] b = new byte[(int) Math.max(file.length() - file.getFilePointer(), 0)];
				file.readFully(b);
				return b;
			});
		}

		void write(LuaString s) {
			io(() -> {
				if (file == null) out.write(s.bytes, s.offset, s.length);
				else {
					// In append mode every write first goes to the end, whatever seek did before.
					if (append) file.seek(file.length());
					file.write(s.bytes, s.offset, s.length);
				}
				return null;
			});
		}

		void flush() {
			// Only output streams are flushed; disk files are written straight through
			// RandomAccessFile.
			if (out != null) io(() -> {
				out.flush();
				return null;
			});
		}

		/** Closes a file on disk; a standard stream stays open for the globals. */
		void close() {
			io(() -> {
				// Throwing before closed is set keeps the standard streams usable.
				if (file == null) throw new IOException("cannot close standard file");
				// Set before file.close(), so the File counts as closed even if closing throws.
				closed = true;
				file.close();
				return null;
			});
		}

		@Override
		public String tojstring() {
			return closed ? "file (closed)" : "file (0x" + Integer.toHexString(hashCode()) + ")";
		}
	}
}

package luaj;

import java.nio.charset.StandardCharsets;

/**
 * An immutable string of bytes. Java strings are stored as UTF-8 and read back from it. Short
 * strings made from Java strings are shared through LuaStringCache.
 */
public final class LuaString extends LuaValue implements ByteSequence, Comparable<LuaString> {
	/** The bytes, the offset of the first byte, the length, and the hash. */
	public final byte[] bytes;
	/**
	 * Substrings share the array; offset and length pick the slice.
	 */
	public final int offset;
	public final int length;
	public final int hash;

	private LuaString(byte[] bytes, int offset, int length) {
		this.bytes = bytes;
		this.offset = offset;
		this.length = length;
		int h = length;
		// Hashes every byte once, at construction.
		for (int i = 0; i < length; i++) h ^= (h << 5) + (h >>> 2) + (bytes[offset + i] & 0xff);
		this.hash = h;
	}

	public static LuaString valueOf(String s) {
		char[] chars = s.toCharArray();
		// 3 bytes per char covers the worst case: a surrogate pair takes 4 bytes for 2 chars.
		byte[] bytes = new byte[chars.length * 3];
		int n = encodeToUtf8(chars, chars.length, bytes, 0);
		// Only strings of up to 32 bytes go through the cache.
		if (n > 32) return new LuaString(bytes, 0, n);
		LuaString str = new LuaString(bytes, 0, n);
		LuaString[] cache = LuaStringCache.cache;
		// The mask needs the cache length to be a power of two.
		int slot = str.hash & (cache.length - 1);
		LuaString old = cache[slot];
		// One string per slot: a different string replaces it, so a lookup can miss but never
		// returns a wrong string.
		if (old != null && old.raweq(str)) return old;
		return cache[slot] = str;
	}

	/** A string over the bytes, which are not copied. */
	public static LuaString valueOf(byte[] bytes, int offset, int length) {
		return new LuaString(bytes, offset, length);
	}

	public static LuaString valueOf(byte[] bytes) {
		return valueOf(bytes, 0, bytes.length);
	}

	/** Encodes nchars chars as UTF-8 into bytes at off; returns the number of bytes written. */
	public static int encodeToUtf8(char[] chars, int nchars, byte[] bytes, int off) {
		int j = off;
		for (int i = 0; i < nchars; i++) {
			int c = chars[i];
			// An unpaired surrogate is encoded as a 3-byte sequence of its own.
			if (Character.isHighSurrogate(chars[i]) && i + 1 < nchars && Character.isLowSurrogate(chars[i + 1]))
				c = Character.toCodePoint(chars[i], chars[++i]);
			if (c < 0x80) {
				bytes[j++] = (byte) c;
			} else if (c < 0x800) {
				bytes[j++] = (byte) (0xC0 | c >> 6);
				bytes[j++] = (byte) (0x80 | c & 0x3f);
			} else if (c < 0x10000) {
				bytes[j++] = (byte) (0xE0 | c >> 12);
				bytes[j++] = (byte) (0x80 | c >> 6 & 0x3f);
				bytes[j++] = (byte) (0x80 | c & 0x3f);
			} else {
				bytes[j++] = (byte) (0xF0 | c >> 18);
				bytes[j++] = (byte) (0x80 | c >> 12 & 0x3f);
				bytes[j++] = (byte) (0x80 | c >> 6 & 0x3f);
				bytes[j++] = (byte) (0x80 | c & 0x3f);
			}
		}
		return j - off;
	}

	@Override
	public int type() {
		return TSTRING;
	}

	@Override
	public boolean isstring() {
		return true;
	}

	public int byteCount() {
		return length;
	}

	public void copyInto(int strOffset, byte[] bytes, int arrayOffset, int len) {
		System.arraycopy(this.bytes, offset + strOffset, bytes, arrayOffset, len);
	}

	@Override
	public LuaString substring(int beginIndex, int endIndex) {
		return valueOf(bytes, offset + beginIndex, endIndex - beginIndex);
	}

	@Override
	public String tojstring() {
		// Bytes that are not valid UTF-8 decode as replacement characters.
		return new String(bytes, offset, length, StandardCharsets.UTF_8);
	}

	@Override
	public LuaString checkstring() {
		return this;
	}

	@Override
	public LuaValue len() {
		return valueOf(length);
	}

	public LuaString concat(LuaString s) {
		byte[] bytes = new byte[length + s.length];
		copyInto(0, bytes, 0, length);
		s.copyInto(0, bytes, length, s.length);
		return valueOf(bytes, 0, bytes.length);
	}

	@Override
	public LuaValue tonumber() {
		LuaValue n = toNumber(this, 0);
		return n == null ? NIL : n;
	}

	@Override
	LuaValue arithNumber() {
		return toNumber(this, 0);
	}

	@Override
	public double todouble() {
		return tonumber().todouble();
	}

	@Override
	public long tolong() {
		return tonumber().tolong();
	}

	@Override
	public boolean raweq(LuaValue v) {
		if (this == v) return true;
		if (!(v instanceof LuaString)) return false;
		LuaString s = (LuaString) v;
		// Length and hash rule out most mismatches before the bytes are read.
		if (s.length != length || s.hash != hash) return false;
		for (int i = 0; i < length; i++) if (bytes[offset + i] != s.bytes[s.offset + i]) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return hash;
	}

	@Override
	public int compareTo(LuaString s) {
		for (int i = 0, n = Math.min(length, s.length); i < n; i++)
			if (bytes[offset + i] != s.bytes[s.offset + i]) return (bytes[offset + i] & 0xff) - (s.bytes[s.offset + i] & 0xff);
		return length - s.length;
	}

	/**
	 * The number the text reads as, or null. Base 0 takes Lua's numerals: decimal and
	 * hexadecimal integers and floats, with spaces around. Bases 2 to 36 take integers only.
	 */
	public static LuaValue toNumber(LuaString s, int base) {
		// Spaces are trimmed at both ends and one leading sign is allowed; "" and "-" give null.
		int i = s.offset, end = s.offset + s.length;
		while (i < end && isSpace(s.bytes[i])) i++;
		while (end > i && isSpace(s.bytes[end - 1])) end--;
		boolean neg = false;
		if (i < end && (s.bytes[i] == '-' || s.bytes[i] == '+')) neg = s.bytes[i++] == '-';
		if (i >= end) return null;
		if (base != 0) {
			long n = 0;
			for (; i < end; i++) {
				int digit = digit(s.bytes[i]);
				if (digit < 0 || digit >= base) return null;
				// Any base up to 36: "ff" in base 16 is 255.
				n = n * base + digit;
			}
			return valueOf(neg ? -n : n);
		}
		if (end - i > 2 && s.bytes[i] == '0' && (s.bytes[i + 1] == 'x' || s.bytes[i + 1] == 'X')) return hexNumber(s.bytes, i + 2, end, neg);
		boolean integer = true, digits = false;
		for (int j = i; j < end; j++) {
			byte ch = s.bytes[j];
			// This scan only checks characters; parseDouble still rejects forms like "1e". A sign
			// inside is taken only right after e or E.
			if (ch >= '0' && ch <= '9') digits = true;
			else if (ch == '.' || ch == 'e' || ch == 'E' || (ch == '-' || ch == '+') && j > i && (s.bytes[j - 1] | 0x20) == 'e') integer = false;
			else return null;
		}
		if (!digits) return null;
		// Every byte left is ASCII, one char each.
		String text = new String(s.bytes, i, end - i, StandardCharsets.ISO_8859_1);
		if (integer) {
			try {
				// The sign is put back in the text so "-9223372036854775808" parses.
				return valueOf(Long.parseLong(neg ? "-" + text : text));
			} catch (NumberFormatException e) {
				// too large for an integer: it becomes a float
			}
		}
		try {
			double d = Double.parseDouble(text);
			return valueOf(neg ? -d : d);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static LuaValue hexNumber(byte[] b, int i, int end, boolean neg) {
		long mantissa = 0;
		int exp = 0, digits = 0;
		boolean dot = false, integer = true;
		for (; i < end; i++) {
			if (b[i] == '.') {
				if (dot) return null;
				dot = true;
				integer = false;
				continue;
			}
			int digit = digit(b[i]);
			// The digits stop at the first non-hex character; only a 'p' exponent may follow.
			if (digit < 0 || digit >= 16) break;
			digits++;
			// Integers keep every digit and wrap: 0xffffffffffffffff is -1. A float mantissa stops
			// growing at 56 bits.
			if (integer || mantissa >>> 56 == 0) {
				mantissa = mantissa << 4 | digit;
				// Each digit after the point lowers the exponent by 4: 0x.8 is 8 * 2^-4 = 0.5.
				if (dot) exp -= 4;
			} else if (!dot) {
				// A dropped digit before the point still scales the value by 16; one after it is
				// ignored.
				exp += 4;
			}
		}
		if (digits == 0) return null;
		if (i < end) {
			if ((b[i] | 0x20) != 'p') return null;
			integer = false;
			LuaValue e = toNumber(LuaString.valueOf(b, i + 1, end - i - 1), 10);
			// A decimal integer exponent with an optional sign; a space right after p is refused
			// although toNumber would trim it.
			if (!(e instanceof LuaLong) || b[i + 1] == ' ') return null;
			exp += (int) ((LuaLong) e).value;
		}
		if (integer) return valueOf(neg ? -mantissa : mantissa);
		// A mantissa with the top bit set is read as unsigned: shifted right once, then doubled.
		double d = Math.scalb(mantissa >= 0 ? (double) mantissa : (double) (mantissa >>> 1) * 2, exp);
		return valueOf(neg ? -d : d);
	}

	static int digit(int c) {
		if (c >= '0' && c <= '9') return c - '0';
		c |= 0x20;
		// Either case: a to z give 10 to 35; anything else gives -1.
		return c >= 'a' && c <= 'z' ? c - 'a' + 10 : -1;
	}

	static boolean isSpace(int c) {
		// Space and the characters \t to \r.
		return c == ' ' || c >= '\t' && c <= '\r';
	}
}

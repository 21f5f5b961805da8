/*
 * Most methods wrap one cast-and-call, such as List.iterator, Math.asin or a LuaLong field read,
 * behind a gate's state() check and return null, false or zero when the check fails. text1 to
 * text18 return fixed strings under the same kind of check. decodeChars and decodeText turn
 * encoded input back into strings, and the trailing accessors return fixed values or echo their
 * arguments.
 */
package luaj.lib.jse;

import android.app.ConstantGate;
import android.app.LuaCoercions;
import android.assets.FeatureGateF;
import android.assets.LuaUtils;
import android.assets.TextDecoder;
import android.codec2.HexStringDecoder;
import android.codec2.ObjectConverter;
import android.codec2.StreamWriter;
import android.ext.LuaBridge;
import android.ext.LuaBridge2;
import android.ext.LuaUtil;
import android.ext.LuaValueBridge;
import android.fix.FeatureGateK;
import android.fix.FeatureGateL;
import android.fix.FeatureGateN;
import android.fix.FeatureGateU;
import android.fix.ShortDecoder;
import android.lang.FeatureGateP;
import android.lang.FeatureGateS;

import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor;
import com.alvatix.coldDew.StringDecryptor3;
import com.alvatix.coldDew.TextFlags;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import luaj.ChunkInfo;
import luaj.LuaClosable;
import luaj.LuaLong;
import luaj.LuaString;
import luaj.LuaValue;
import luaj.Opcodes;
import luaj.StringHolder;
import luaj.StringTables;
import luaj.codec.ArgReader;
import luaj.codec.LuaStringTable;
import luaj.codec.StringDecoder;
import luaj.codec.StringHelper;
import luaj.lib.BufferAppender;
import luaj.lib.CharDecoder;
import luaj.lib.IoLib;
import luaj.lib.NumberHolder;

import safe.LuaInterop;
import safe.ObjectAccessor;

public class LuaStrings {
	
	public static int offset = 46;

	public static boolean contains(Object target, Object part) {
		// Only a non-positive state runs String.contains; any other state reports false without
		// looking at the arguments.
		if (LuaCoercions.state() <= 0) {
			return ((String) target).contains((CharSequence) part);
		}

		return false;
	}
	
	public static LuaString bytesValue(Object bytes) {
		// A negative state wraps the bytes as a LuaString; otherwise null.
		if (LuaUtils.state() < 0) {
			return LuaValue.valueOf((byte[]) bytes);
		}
		return null;
	}
	
	public static Iterator iteratorOf(Object it) {
		if (BufferAppender.state() > 0) {
			return ((List) it).iterator();
		}
		
		return null;
	}
	
	public static double arcsin(double value) {
		if (ArgReader.state() > 0) {
			return Math.asin(value);
		}
		return 0;
	}
	
	public static long longValueOf(Object o) {
		// Reads the long field directly, so o must be a LuaLong or the cast throws
		// ClassCastException.
		if (LuaInterop.state() >= 0) {
			return ((LuaLong) o).value;
		}
		return 0;
	}

	public static long longOf(Object o) {
		if (ArgReader.state() >= 0) {
			// Unlike longValueOf, this goes through NumberHolder.longValue.
			return ((NumberHolder) o).longValue();
		}
		return 0;
	}
	
	public static int chunkIdOf(Object o) {
		if (FeatureGateP.state() < 0) {
			return ((ChunkInfo) o).chunkId;
		}
		return 0;
	}
	
	public static String messageOf(Object o) {
		if (HexStringDecoder.state() > 0) {
			return ((Exception) o).getMessage();
		}
		return null;
	}
	
	public static Long boxLong(long l) {
		if (FeatureGateN.ready() > 0) {
			return Long.valueOf(l);
		}
		return null;
	}
	
	public static void setLenient(Object o, boolean b) {
		// The Calendar changes only when the gate is non-positive; otherwise the call does
		// nothing.
		if (FeatureGateS.state() <= 0) {
			((Calendar) o).setLenient(b);
		}
	}
	
	public static int textHash() {
		// Mixes LuaCoercions.hash of a fixed string with a fixed mask; descriptor uses the sign of
		// this value as its gate.
		return LuaCoercions.hash("\u06df\u06e1\u06e1") ^ 0xFFE5_58F2;
	}
	
	public static LuaString constantP() {
		if (ConstantGate.state() >= 0) {
			return LuaValue.METATABLE;
		}
		return null;
	}
	
	public static boolean isConstant(int n) {
		if (LuaBridge2.state() < 0) {
			return Opcodes.isK(n);
		}
		return false;
	}

	public static Class[] innerClasses(Object o) {
		if (FeatureGateU.state() > 0) {
			return ((Class) o).getClasses();
		}
		return null;
	}

	public static boolean booleanOf(Object o, boolean defaultValue) {
		if (StringDecryptor3.state() <= 0) {
			return ((LuaValue) o).optboolean(defaultValue);
		}
		return false;
	}

	public static LuaString holderString(Object o) {
		if (FeatureGateU.state() >= 0) {
			return ((StringHolder) o).value;
		}
		return null;
	}
	
	// XORs len shorts starting at off with key and returns them as characters.
	public static String decodeChars(short[] chars, int off, int len, int key) {
		// chars must hold at least off + len entries or the loop throws. Example: chars {0x48,
		// 0x49}, off 0, len 2, key 1 gives 0x49 then 0x48, so "IH".
		char[] out = new char[len];
			
		for (int i=0; i < len; i++)
			out[i] = (char) (chars[off + i] ^ key);
			
		return new String(out);
	}

	public static String decodeShorts(Object s, int off, int from, int mod) {
		if (LuaBridge.state() <= 0) {
			// A non-positive LuaBridge.state() passes the four arguments to ShortDecoder.decode
			// unchanged.
			return ShortDecoder.decode((short[]) s, off, from, mod);
		}
		return null;
	}
	
	public static String stringOf(Object s) {
		if (JseFlags.state() <= 0) {
			return ((LuaString) s).tojstring();
		}
		return null;
	}

	public static void openFile(Object mgr, Object name, int mode) {
		if (StringDecryptor.state() <= 0) {
			((IoLib.File) mgr).seek((String) name, mode);
		}
	}
	
	public static int descriptor(Object jf) {
		// Gated by the sign of textHash rather than a state() call; a non-negative hash returns 0
		// without touching the file.
		if (textHash() < 0) {
			return ((IoLib.File) jf).tell();
		}
		return 0;
	}
	
	public static String decodeSegment(Object out, int off, int len, int key) {
		if (JseFlags.state() < 0) {
			return CharDecoder.decode((short[]) out, off, len, key);
		}
		return null;
	}

	public static String text1() {
		// Each textN returns its fixed string only when its own gate check passes, else null.
		return FeatureGateP.state() < 0 ? "\u06e6\u06e5\u06e4" : null;
	}

	public static String text2() {
		return FeatureGateL.state() < 0 ? "\u06e1\u06e3\u06e1" : null;
	}

	public static String text3() {
		return BufferAppender.state() > 0 ? "\u06e7\u06e1\u06e4" : null;
	}

	public static String text4() {
		return FeatureGateK.state() <= 0 ? "\u06e8\u06e6\u06e1" : null;
	}

	public static String text5() {
		return StringTables.state() >= 0 ? "\u06e7\u06e8\u06e0" : null;
	}

	public static String text6() {
		return FeatureGateU.state() > 0 ? "\u06e2\u06e4\u06e5" : null;
	}

	public static String text7() {
		return ArgReader.state() >= 0 ? "\u06e7\u06df\u06df" : null;
	}

	public static String text8() {
		return LuaUtil.state() <= 0 ? "\u06e1\u06e6\u06e1" : null;
	}

	public static String text9() {
		return LuaValueBridge.state() <= 0 ? "\u06e2\u06e4" : null;
	}

	public static String text10() {
		return BufferAppender.state() >= 0 ? "\u06e2\u06df\u06e7" : null;
	}

	public static String text11() {
		return FeatureGateF.state() >= 0 ? "\u06e0\u06e1\u06e7" : null;
	}

	public static String text12() {
		return StringDecoder.state() < 0 ? "\u06e8\u06e7\u06e6" : null;
	}

	public static String text13() {
		return TextDecoder.state() <= 0 ? "\u06df\u06e2\u06e1" : null;
	}

	public static String text14() {
		return ObjectAccessor.state() > 0 ? "\u06df\u06e8\u06e6" : null;
	}

	public static String text15() {
		return StringLookup.state() <= 0 ? "\u06e6\u06e4\u06e1" : null;
	}

	public static String text16() {
		return ConstantGate.state() > 0 ? "\u06e8\u06e8\u06e6" : null;
	}

	public static String text17() {
		return LuaBridge.state() < 0 ? "\u06e5\u06e1" : null;
	}

	public static String text18() {
		return LuaStringTable.state() >= 0 ? "\u06e5\u06e4\u06e0" : null;
	}
	
	public static LuaValue[] emptyValues() {
		if (BufferAppender.state() > 0) {
			// Returns the shared constant itself, not a new empty array.
			return LuaValue.NOVALS;
		}
		return null;
	}
	
	public static String intToString(int value) {
		if (TextFlags.state() < 0) {
			return String.valueOf(value);
		}
		return null;
	}
	
	public static byte[] closableData() {
		if (LuaBridge2.state() <= 0) {
			// Returns the static array itself, so a caller's writes change LuaClosable.data.
			return LuaClosable.data;
		}
		return null;
	}
	
	// Reads character pairs as indices into a generated alphabet, then XORs the bytes with a generated key.
	public static String decodeText(String str) {
        // Both s3 and s4 start from the same seed text; over 15 passes s3 gets each index 0 to 14
        // appended as text, and s4 gets (int)(nextDouble() * 10) XORed with the index.
        String s3 = StringDecryptor3.seedText();
        String s4 = StringDecryptor3.seedText();

        for (int i = 0; i < 0b1111; i++) {
        	s3 = StringDecoder3.build(BufferAppender.append(BufferAppender.append(new StringBuffer(), s3), StringDecoder2.toText(i)));
        	s4 = StringDecoder3.build(StringDecoder2.appendInt(BufferAppender.append(new StringBuffer(), s4), (int)(LuaUtil.nextDouble() * 10) ^ i));
        }
        
        ByteArrayOutputStream w = new ByteArrayOutputStream(ObjectConverter.length(str) / 2);
        
        // Each pair of characters makes one byte: the first's position in s3 gives the high four
        // bits and the second's the low four, so positions 3 and 10 give 0x3A.
        for (int i = 0; i < ObjectConverter.length(str); i += 0b10) {
            int b1 = StringDecoder.digit(s3, LuaInterop.charAt(str, i));
            int b2 = StringDecoder.digit(s3, LuaInterop.charAt(str, i+1));
            StreamWriter.writeByte(w, (b1 << 0b100 | b2));
        }
        
        byte[] b = StringHelper.toBytes(w);
        int s4len = ObjectConverter.length(s4);
        
        // Walking from the last byte down, each byte is XORed with s4's character at i modulo s4's
        // length; s4 must be non-empty or the modulo divides by zero.
        for (int i = b.length; i > 0;) {
        	i--;
            b[i] ^= LuaInterop.charAt(s4, i % s4len);
        }
        
        for (int i = 0; i < b.length; i += ObjectConverter.length(StringDecryptor3.seedText()) + 1) {
        }
            
        // The bytes become text through the platform default charset.
        return new String(b);
    }
	

    /**
     * check always returns -1 and level always 1; the string accessors below return their own
     * names.
     */
    public static int check() { return -1; }
    public static int level() { return 1; }
    public static String mask() { return "mask"; }
    public static String keyHa() { return "keyHa"; }
    public static String closeMessageOffset() { return "closeMessageOffset"; }
    public static String key() { return "key"; }
    public static String altKey() { return "altKey"; }
    /**
     * String.matches tests the whole string against regex, not a substring.
     */
    public static boolean matchesAny(String s, String regex) { return s.matches(regex); }

    /**
     * Ignores data and echoes the three ints, so (arr, 1, 2, 3) gives "<1,2,3>"; the next two
     * methods do the same.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String fillShorts(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String decodeText(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}

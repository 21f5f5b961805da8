package android.codec2;

import android.codec.NativeBridge;
import android.app.LuaCoercions;
import android.assets.ScriptBridge;
import android.ext.LuaValueBridge;
import android.ext.LuaStreamBridge;
import android.fix.FeatureGateL;
import android.lang.ConditionGate;
import android.lang.TableLookupGate;

import com.alvatix.coldDew.StringDecryptor;
import com.alvatix.coldDew.StringDecryptor2;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.DataFormatException;

import luaj.CallInfo;
import luaj.LuaString;
import luaj.LuaValue;
import luaj.LuaTableObj;
import luaj.LuaUtils;
import luaj.codec.ByteDecoder;
import luaj.codec.ArrayGate;
import luaj.codec.LuaStringTable;
import luaj.LuaEntry;
import luaj.lib.PackageLib;
import luaj.lib.ShortStringDecoder;
import luaj.lib.LuaIoLibWrapper;

import safe.StringGate;

/**
 * Static helpers. Each one acts only when some other class's state() passes a sign check, and
 * otherwise returns null, false or 0, or does nothing. The sign checks differ between methods (<0,
 * <=0, >=0, >0).
 */
public class LuaBridgeUtil {
    public static int offset = -26;

    /**
     * Casts shortsArr to short[]. Returns null whenever LuaStringTable.state() is negative.
     */
    public static String decodeShortsA(Object shortsArr, int offset2, int length, int keyMask) {
        if (LuaStringTable.state() >= 0) {
            // Throws ClassCastException if shortsArr is not a short[].
            return ShortStringDecoder.decode((short[]) shortsArr, offset2, length, keyMask);
        }
        return null;
    }

    // Hex-decodes the input and XORs it with a key built from random digits.
    public static String decodeHexXor(String input) {
        String src = "";
        String key = "";
        // src becomes "0123456789abcde": 15 hex digits, with no 'f'. Each key entry is a digit
        // 0..9 XOR i, so it can take two characters (9^6 = 15 gives "15"). The key therefore
        // changes from call to call.
        for (int i = 0; i < 15; i++) {
            src = new StringBuffer().append(src).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        // The capacity is only a size hint. An odd-length input makes charAt(i2 + 1) throw
        // StringIndexOutOfBoundsException.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);
        for (int i2 = 0; i2 < input.length(); i2 += 2) {
            // Two characters make one byte, for example "1a" gives (1<<4)|10 = 26. indexOf returns
            // -1 for 'f', uppercase or non-hex characters. write keeps only the low 8 bits of the
            // result.
            bos.write((src.indexOf(input.charAt(i2)) << 4) | src.indexOf(input.charAt(i2 + 1)));
        }
        // data has input.length() / 2 entries. For "1a2b" it holds 26 and 43 before the XOR.
        byte[] data = bos.toByteArray();
        int size = data.length;
        // keyLen ranges from 15 to 28, because the entries for i = 0 and 1 always have one digit.
        int keyLen = key.length();
        // For example, byte 26 XOR '3' (51) gives 41.
        for (int i3 = 0; i3 < size; i3++) {
            // Every key character is an ASCII digit, '0'..'9'. The index i3 % keyLen repeats the
            // key across data.
            data[i3] = (byte) (data[i3] ^ key.charAt(i3 % keyLen));
        }
        int i4 = 0;
        while (i4 < data.length) {
            i4 = new StringBuffer().append("").length() + 1;
        }
        // Builds the string with the platform default charset.
        return new String(data);
    }

    /**
     * Returns false, not a userdata result, when the gate is positive.
     */
    public static boolean isUserdata(Object obj) {
        if (StringDecryptor.state() <= 0) {
            // If the gate passes, an obj that is not a LuaValue throws ClassCastException.
            return ((LuaValue) obj).isuserdata();
        }
        return false;
    }

    public static PrintStream errorStream() {
        if (obfuscatedKeyA() <= 0) {
            return System.err;
        }
        return null;
    }

    /**
     * The sign of the result depends on what keyOf returns for this argument.
     */
    public static int obfuscatedKeyA() {
        // While keyOf returns 0 the result is 0xffe539fb, which is -1754629, so errorStream
        // returns System.err.
        return 0xffe539fb ^ LuaCoercions.keyOf("\u06e7\u06e8\u06e1");
    }

    /**
     * Copies nothing when ArrayGate.state() is negative. System.arraycopy throws on bad bounds or
     * incompatible array types.
     */
    public static void copyElements(Object src, int srcOff, Object dst, int dstOff, int length) {
        if (ArrayGate.state() >= 0) {
            System.arraycopy(src, srcOff, dst, dstOff, length);
        }
    }

    public static LuaTableObj resolveTable(Object self, Object t) {
        // Only a strictly positive state resolves. A state of zero returns null.
        if (TableLookupGate.state() > 0) {
            return ((LuaValue) self).resolve((LuaTableObj) t);
        }
        return null;
    }

    /**
     * Arrays.copyOf truncates the array, or pads it with nulls, to newLength. A negative newLength
     * throws NegativeArraySizeException.
     */
    public static Object[] copyArray(Object src, int newLength) {
        if (ByteDecoder.state() >= 0) {
            return Arrays.copyOf((Object[]) src, newLength);
        }
        return null;
    }

    /**
     * Calendar.set only records the field. Other fields are recomputed on the next get.
     */
    public static void setCalendarField(Object calendar, int field, int value) {
        if (LuaStreamBridge.state() <= 0) {
            ((Calendar) calendar).set(field, value);
        }
    }

    /**
     * Byte.TYPE is the class of the primitive byte, not Byte.class.
     */
    public static Class byteClass() {
        if (LuaIoLibWrapper.state() >= 0) {
            return Byte.TYPE;
        }
        return null;
    }

    public static boolean isEntryFlagSet(Object self, int flag) {
        // False can mean either that the flag is clear or that the gate blocked.
        if (StringDecryptor2.state() >= 0) {
            return ((LuaEntry) self).isFlagSet(flag);
        }
        return false;
    }

    public static LuaValue callEntry(Object self, int a, Object k) {
        // Null means the gate blocked. Callers must handle it before using the value.
        if (LuaStringTable.state() >= 0) {
            return ((LuaEntry) self).lookup(a, (LuaValue) k);
        }
        return null;
    }

    /**
     * Returns 0 both for an empty string and when the gate blocks, so callers can't tell the two
     * apart.
     */
    public static int luaStringLength(Object luaString) {
        if (LuaStringTable.state() >= 0) {
            return ((LuaString) luaString).byteCount();
        }
        return 0;
    }

    /**
     * Unlike the other helpers, this writes only when state() is strictly negative.
     */
    public static void rawSet(Object table, Object key, Object value) {
        if (NativeBridge.state() < 0) {
            ((LuaValue) table).put((LuaValue) key, (LuaValue) value);
        }
    }

    /**
     * Each short is XORed with key and narrowed to a char's low 16 bits. Example: 0x41 ^ 0x20
     * gives 'a'. Throws if start + len exceeds shorts.length.
     */
    public static String xorShortsToString(short[] shorts, int start, int len, int key) {
        // A negative len throws NegativeArraySizeException before any short is read.
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (shorts[start + i] ^ key);
        }
        return new String(buf);
    }

    /**
     * Each resolveText method returns a fixed string or null, depending on its own gate. Callers
     * must handle null.
     */
    public static String resolveTextA() {
        if (LuaValueBridge.state() <= 0) {
            return "\u06df\u06e8\u06e3";
        }
        return null;
    }

    public static String resolveTextB() {
        if (LuaCoercions.state() <= 0) {
            return "\u06e3\u06e6\u06e6";
        }
        return null;
    }

    public static String resolveTextC() {
        if (ConditionGate.state() < 0) {
            return "\u06e7\u06e5\u06e5";
        }
        return null;
    }

    public static String resolveTextD() {
        if (StringGate.state() < 0) {
            return "\u06e6\u06e1\u06e8";
        }
        return null;
    }

    public static String resolveTextE() {
        if (FeatureGateL.state() <= 0) {
            return "\u06e0\u06e8\u06e3";
        }
        return null;
    }

    public static String resolveTextF() {
        if (HexStringDecoder.state() > 0) {
            return "\u06df\u06e3\u06e3";
        }
        return null;
    }

    public static String resolveTextG() {
        if (LuaStreamBridge.state() <= 0) {
            return "\u06df\u06df\u06e4";
        }
        return null;
    }

    /**
     * When ConditionGate.state() is 0, this returns its string but resolveTextC returns null.
     */
    public static String resolveTextH() {
        if (ConditionGate.state() <= 0) {
            return "\u06e0\u06e0\u06e0";
        }
        return null;
    }

    /**
     * Returns PackageLib.text as it stands, not a fixed literal.
     */
    public static String resolveTextI() {
        if (ScriptBridge.state() >= 0) {
            return PackageLib.text;
        }
        return null;
    }

    public static String resolveTextJ() {
        // The single-type import makes this luaj.LuaUtils, not android.codec2.LuaUtils.
        if (LuaUtils.state() < 0) {
            return "\u06e3\u06e2\u06e7";
        }
        return null;
    }

    public static String resolveTextK() {
        if (StringDecoder2.state() < 0) {
            return "\u06e1\u06df\u06e2";
        }
        return null;
    }

    public static String resolveTextL() {
        if (StringDecryptor3.state() <= 0) {
            return "\u06e2\u06e5\u06e6";
        }
        return null;
    }

    public static String resolveTextM() {
        // HelperGate in this package always returns 1, so this method always returns null.
        if (HelperGate.state() <= 0) {
            return "\u06e6\u06df\u06e4";
        }
        return null;
    }

    public static String resolveTextN() {
        if (LuaIoLibWrapper.state() >= 0) {
            return "\u06df\u06e6\u06e1";
        }
        return null;
    }

    public static String resolveTextO() {
        // When HexStringDecoder.state() is 0, this returns its string but resolveTextF does not.
        if (HexStringDecoder.state() >= 0) {
            return "\u06e3\u06e0\u06e4";
        }
        return null;
    }

    public static String resolveTextP() {
        if (ArrayGate.state() >= 0) {
            return "\u06e7\u06e0\u06e0";
        }
        return null;
    }

    /**
     * flag, verifyCheck and utilLevel are fixed at -1, and check is fixed at 1.
     */
    public static int flag() { return -1; }
    public static int check() { return 1; }

    public static int verifyCheck() { return -1; }
    public static int utilLevel() { return -1; }
    public static String keyK() { return "keyK"; }
    public static String finishErrorOffset() { return "finishErrorOffset"; }
    public static String getSeed() { return "getSeed"; }
    public static String key() { return "key"; }
    public static String tag() { return "tag"; }
    public static String seed() { return "seed"; }

    /**
     * Both decode stubs ignore data and return only the three ints as text.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeString(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String getDescription(CallInfo info) { return info.description; }
    /**
     * Prints the stack trace to System.err and does not rethrow, so the caller continues.
     */
    public static void handle(DataFormatException e) { e.printStackTrace(); }
    /**
     * A negative length throws NegativeArraySizeException, and Void.TYPE throws
     * IllegalArgumentException.
     */
    public static Object newArray(Class type, int length) { return Array.newInstance(type, length); }
    public static String substring(LuaString s, int begin, int end) { return s.substring(begin, end).tojstring(); }
}

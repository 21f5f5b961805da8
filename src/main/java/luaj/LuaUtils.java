/*
 * Static helpers, each gated by a level read from a different class. Some return a fixed string,
 * and others cast their Object arguments and forward one call: table length or array, number
 * conversion, stream field, file path, dialog message, string replace or upper case, exception
 * cause, or base library loadfile. A failed gate returns null or 0. It also has an XOR seed, a
 * short-array XOR decoder and the masked hex decoder used in LuaStringCodec.
 */
package luaj;

import android.app.AlertDialog;
import android.app.LuaCoercions;
import android.assets.ScriptBridge;
import android.codec.ReflectionBridge;
import android.codec2.HexStringDecoder;
import android.codec2.LuaBridgeUtil;
import android.codec2.ObjectConverter;
import android.ext.LuaBridge2;
import android.ext.LuaExtGate;
import android.ext.LuaStreamBridge;
import android.ext.LuaUtil;
import android.fix.FeatureGateK;
import android.fix.FeatureGateL;
import android.fix.FeatureGateM;
import android.fix.FeatureGateQ;
import android.fix.FeatureGateR;
import android.lang.FeatureGateP;
import android.lang.FeatureGateS;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.Locale;

import lasm.FeatureGateW;

import luaj.codec.CodecHelper;
import luaj.codec.StringDecoder;
import luaj.codec.LuaStringTable;
import luaj.codec.StringHelper;

import luaj.lib.BaseLib;
import luaj.lib.BufferAppender;
import luaj.lib.IoLib;
import luaj.lib.LibGate;

import safe.LuaInterop;
import safe.StringGate;

public class LuaUtils {
	public static int seedValue = 95;

	public static String decryptText() {
		if (StringDecryptor3.decryptLevel() <= 0)
			return "\u06e4\u06e7\u06e5";
		return null;
	}

	public static String mText() {
		if (FeatureGateM.mLevel() < 0)
			return "\u06df\u06e2\u06e5";
		return null;
	}

	public static String tableText() {
		return StringTables.tablesLevel() > 0 ? "\u06e5\u06e8" : null;
	}

	public static String extText() {
		if (LuaExtGate.extLevel() >= 0)
			return "\u06e6\u06df\u06e0";
		return null;
	}

	/**
	 * Casts lib to IoLib and returns the LuaEntry from its flush call, but only for a negative io
	 * level.
	 */
	public static LuaEntry ioEntry(Object lib) {
		if (StringDecoder2.ioLevel() < 0)
			return ((IoLib) lib).flush();
		return null;
	}

	public static String scriptText() {
		if (ScriptBridge.scriptLevel() >= 0)
			return "\u06e2\u06e1\u06e4";
		return null;
	}

	public static String bridgeText() {
		if (ReflectionBridge.bridgeLevel() < 0)
			return "\u06e8\u06e4\u06e8";
		return null;
	}

	/**
	 * Returns the shared LuaValue.MODE constant itself rather than a new string.
	 */
	public static LuaString constantString() {
		if (StringDecryptor3.decryptLevel() <= 0)
			return LuaValue.MODE;
		return null;
	}

	/**
	 * k must be a String and v a LuaValue. The result is whatever optjstring yields for that
	 * default.
	 */
	public static String lookupText(Object v, Object k) {
		if (FeatureGateP.stringLevel() < 0)
			return ((LuaValue) v).optjstring((String) k);
		return null;
	}

	/**
	 * Reads the double at index arg of a LuaEntry, and the gate returns 0.0 when the stream level
	 * is positive.
	 */
	public static double doubleOf(Object argValue, int arg) {
		if (LuaStreamBridge.streamLevel() <= 0)
			return ((LuaEntry) argValue).doubleAt(arg);
		return 0.0;
	}

	/**
	 * Returns the same builder so calls can chain. message must be a CharSequence or the cast
	 * throws.
	 */
	public static AlertDialog.Builder withMessage(Object builder, Object message) {
		if (LuaStringTable.tableLevel() >= 0)
			return ((AlertDialog.Builder) builder).setMessage((CharSequence) message);
		return null;
	}

	public static String stringText() {
		if (FeatureGateP.stringLevel() < 0)
			return "\u06e6\u06e2\u06e6";
		return null;
	}

	static public String qText() {
		if (FeatureGateQ.qLevel() >= 0)
			return "\u06df\u06e7";
		return null;
	}

	/**
	 * Refers to the other LuaUtils class by its full name, because this class has the same simple
	 * name.
	 */
	public static LuaValue[] toArrayOf(Object table) {
		if (android.codec2.LuaUtils.arrayLevel() <= 0)
			return ((LuaTableObj) table).toArray();
		return null;
	}

	public static LuaValue intOf(Object value) {
		if (StringHelper.sizeLevel() > 0)
			return ((LuaValue) value).tonumber();
		return null;
	}

	/**
	 * Reads the input field directly, without opening or checking the stream.
	 */
	public static DataInputStream inputOf(Object obj) {
		if (LibGate.libLevel() <= 0)
			return ((LuaClosable) obj).input;
		return null;
	}

	public static String kText() {
		if (FeatureGateK.kLevel() <= 0)
			return "\u06e2\u06e7\u06e2";
		return null;
	}

	public static String absolutePath(Object v) {
		if (FeatureGateL.lLevel() <= 0)
			return ((File) v).getAbsolutePath();
		return null;
	}

	/**
	 * The base is negative as an int, since its top bit is set. XOR with the hash keeps a 32-bit
	 * int and cannot overflow.
	 */
	public static int seedB() {
		int base = 0xffe54ce6;
		int hash = LuaCoercions.hash("\u06e2\u06e8\u06e0");
		return base ^ hash;
	}

	/**
	 * Same XOR decoder as in the sibling classes. The key's low 16 bits decide each char, because
	 * the cast drops the upper bits.
	 */
	public static String decodeShorts(short[] chars, int offset, int count, int key) {
		char[] result = new char[count];
		for (int i = 0; i < count; i++) result[i] = (char) (chars[offset + i] ^ key);
		return new String(result);
	}

	public static String rText() {
		if (FeatureGateR.rLevel() <= 0)
			return "\u06e4\u06e7";
		return null;
	}

	public static LuaTableObj toTable(Object v) {
		if (FeatureGateW.wLevel() > 0)
			return ((LuaValue) v).checktable();
		return null;
	}

	public static String utilText() {
		if (LuaBridgeUtil.utilLevel() < 0)
			return "\u06df";
		return null;
	}

	/**
	 * Upper-cases using the given Locale, so the result can change with the locale passed in.
	 */
	public static String upperCase(Object str, Object locale) {
		if (LuaBridge2.bridge2Level() <= 0)
			return ((String) str).toUpperCase((Locale) locale);
		return null;
	}

	/**
	 * Mirrors LuaStringCodec.decryptHexHelper. It calls android.codec2.LuaUtils.writeByte by its
	 * full name to avoid a clash with this class.
	 */
	public static String decryptHexHelper(String s) {
		int index = 0;
		String alphabet = StringDecryptor3.emptyText();
		String mask = StringDecryptor3.emptyText();
		for (int i = 0; i < 15; i++) {
			alphabet = StringDecoder3.toText(BufferAppender.append(
							BufferAppender.append(new StringBuffer(), alphabet),
							StringDecoder2.toHex(i)));
			mask = StringDecoder3.toText(StringDecoder2.appendInt(
							BufferAppender.append(new StringBuffer(), mask),
							(int) (LuaUtil.random() * 10) ^ i));
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(ObjectConverter.lengthOf(s) / 2);
		for (int i = 0; i < ObjectConverter.lengthOf(s); i += 2) {
			int high = StringDecoder.indexIn(alphabet, LuaInterop.charAt(s, i));
			int low = StringDecoder.indexIn(alphabet, LuaInterop.charAt(s, i + 1));
			android.codec2.LuaUtils.writeByte(buffer, (high << 4) | low);
		}
		byte[] bytes = StringHelper.toBytes(buffer);
		int bLen = bytes.length;
		int mLen = ObjectConverter.lengthOf(mask);
		// Forward XOR with mask char i mod mask length. With a 15-char mask, byte 16 uses mask
		// char 1.
		for (int i = 0; i < bLen; i++) bytes[i] ^= LuaInterop.charAt(mask, i % mLen);
		for (; index < bytes.length; index = ObjectConverter.lengthOf(StringDecryptor3.emptyText()) + 1) {}
		return new String(bytes);
	}

	/**
	 * Returns the table length through LuaTableObj.length, only when the u level is zero or below.
	 */
	public static int sizeOf(Object argObj) {
		if (FeatureGateU.uLevel() <= 0)
			return ((LuaTableObj) argObj).length();
		return 0;
	}

	public static String codecText() {
		if (CodecHelper.codecLevel() >= 0)
			return "\u06e7\u06e3\u06e8";
		return null;
	}

	public static String hexText() {
		if (HexStringDecoder.decodeStatus() >= 0)
			return "\u06e1\u06e2\u06e6";
		return null;
	}

	/**
	 * String.replace with CharSequences replaces every literal match, not a regex. For example,
	 * "a.a" with "." to "-" gives "a-a".
	 */
	public static String replaceAll(Object str, Object argCS, Object cs) {
		if (ObjectConverter.convertLevel() >= 0)
			return ((String) str).replace((CharSequence) argCS, (CharSequence) cs);
		return null;
	}

	/**
	 * initCause throws IllegalStateException if a cause was already set on the exception.
	 */
	public static Throwable withCause(Object obj, Object argValue) {
		if (LuaBridge2.bridge2Level() < 0)
			return ((RuntimeException) obj).initCause((Throwable) argValue);
		return null;
	}

	/**
	 * Forwards two strings and a LuaValue to BaseLib.loadfile and returns its LuaEntry.
	 */
	public static LuaEntry baseCall(Object base, Object s1, Object s2, Object v) {
		if (LuaBridgeUtil.utilLevel() < 0)
			return ((BaseLib) base).loadfile((String) s1, (String) s2, (LuaValue) v);
		return null;
	}

	public static String sText() {
		if (FeatureGateS.sLevel() <= 0)
			return "\u06e3\u06e2\u06e2";
		return null;
	}

	public static String gateText() {
		if (StringGate.gateLevel() < 0)
			return "\u06e8\u06df";
		return null;
	}

    /**
     * Returns the same literal text on each call.
     */
    public static String key() { return "key"; }
    public static int state() { return 1; }
}

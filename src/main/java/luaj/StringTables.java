/*
 * Static helpers, most of which check one value from another class, such as a level, mode, flag or
 * state, and only then cast their Object arguments and make a single library or Lua call, falling
 * back to null, zero or false. The textA to textL methods return fixed short strings under similar
 * checks. decode(String) builds two key strings, turns digit pairs into bytes through the first,
 * and XORs them with the second. readInto depends on sneakyThrow to pass on checked exceptions
 * from InputStream.read.
 */
package luaj;

import android.app.LuaCoercions;
import android.assets.AppendGate;
import android.assets.FeatureGateF;
import android.assets.LoopHexStringCodec;
import android.assets.LuaBridge;
import android.assets.MarkGate;
import android.assets.ScriptBridge;
import android.codec.NativeBridge;
import android.codec2.LuaBridgeUtil;
import android.codec2.LuaUtils;
import android.codec2.ObjectConverter;
import android.ext.ExtBridge;
import android.ext.ExtGate;
import android.ext.LuaUtil;
import android.ext.LuaValueBridge;
import android.fix.FixGate;
import android.lang.LangGate;
import android.system.ErrnoException;
import android.system.Os;

import com.alvatix.coldDew.DecoderProbe;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

import luaj.codec.BooleanCodec;
import luaj.codec.StringDecoder;
import luaj.codec.StringHelper;
import luaj.lib.BufferAppender;
import luaj.lib.LuaGateB;
import luaj.lib.jse.LuaJavaBridge;
import luaj.lib.jse.LuaStrings;
import luaj.lib.jse.StringTable;

import safe.LuaInterop;

public class StringTables {

    public static int seed = -62;

    /**
     * The Set is cast and added to only when LuaInterop.state() is non-negative; otherwise false
     * comes back, the same value Set.add gives for a duplicate.
     */
    public static boolean addToSet(Object a, Object b) {
        return (LuaInterop.state() >= 0 ? ((Set) a).add(b) : false);
    }

    /**
     * The fallback is 0.0, so a 0.0 result does not show whether the check passed; log10Of(1) and
     * toRadiansOf(0) give 0.0 either way.
     */
    public static double log10Of(double a) {
        return (ScriptBridge.code() > 0 ? Math.log10(a) : 0.0D);
    }

    public static int readInto(Object a, Object b) {
        try {
            // An IOException from read is passed to sneakyThrow and rethrown unchanged, so it
            // escapes without a throws clause; read returns -1 at end of stream.
            return (StringTable.kind() < 0 ? ((InputStream) a).read((byte[]) b) : 0);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static LuaValue entryValue(Object a, int b) {
        return (FeatureGateF.level() > 0 ? ((LuaEntry) a).valueAt(b) : null);
    }

    public static double toRadiansOf(double a) {
        return LuaUtils.level() <= 0 ? Math.toRadians(a) : 0.0D;
    }

    public static ByteBuilder appendByte(Object a, byte b) {
        return (AppendGate.mode() > 0 ? ((ByteBuilder) a).append(b) : null);
    }

    public static LuaString xorLuaStrings(Object a, Object b) {
        return (MarkGate.mark() < 0 ? tools.xor((LuaString) a, (LuaString) b) : null);
    }

    public static String decodeChars(Object a, int b, int c, int d) {
        return (BooleanCodec.flags() < 0 ? LoopHexStringCodec.xorChars((short[]) a, b, c, d) : null);
    }

    /**
     * The check is inverted here: the shared empty string comes back only when flag() is at most
     * zero.
     */
    public static LuaString emptyLuaString() {
        return (LuaBridgeUtil.flag() > 0 ? null : LuaValue.EMPTYSTRING);
    }

    public static void startThread(Object a) {
        if (DecoderProbe.probe() < 0)
            ((Thread) a).start();
    }

    /**
     * The throws clause is required because Os.close declares ErrnoException.
     */
    public static void closeDescriptor(Object a) throws ErrnoException {
        if (LuaValueBridge.state() < 0)
            Os.close((FileDescriptor) a);
    }

    public static ByteBuffer orderBuffer(Object a, Object b) {
        return (BufferAppender.level() > 0 ? ((ByteBuffer) a).order((ByteOrder) b) : null);
    }

    public static void printStack(Object a) {
        if (MarkGate.mark() < 0)
            ((Exception) a).printStackTrace();
    }

    /**
     * Builds c characters from a[b] onward, each XORed with d; a = {0x10, 0x41}, b = 1, c = 1, d =
     * 0 gives "A". A range past the array's end throws ArrayIndexOutOfBoundsException.
     */
    public static String xorChars(short[] a, int b, int c, int d) {
        char[] arrayOfChar = new char[c];
        for (int j = 0; j < c; j++)
            arrayOfChar[j] = ((char) (a[(b + j)] ^ d));
        return new String(arrayOfChar);
    }

    /**
     * Gives LuaLong.floorDiv(a, b) only when LuaCoercions.ready() is at most zero, and 0
     * otherwise.
     */
    public static long mixLongs(long a, long b) {
        return (LuaCoercions.ready() > 0 ? 0L : LuaLong.floorDiv(a, b));
    }

    public static LuaString toLuaString(Object a) {
        return (LuaGateB.flagValue() < 0 ? LuaString.valueOf((byte[]) a) : null);
    }

    /**
     * textA returns its string only when this value is positive.
     */
    public static int mixedKey() {
        return (0x1abe6d ^ (LuaCoercions.hashOf("\u06E5\u06E6\u06E7")));
    }

    public static String exceptionText(Object a) {
        return (LuaBridge.level() > 0 ? null : ((Exception) a).toString());
    }

    /**
     * Each text method returns its fixed string or null depending on the sign of one check, and
     * the sign that passes differs from method to method.
     */
    public static String textA() {
        return mixedKey() > 0 ? "\u06E3\u06E1\u06E4" : null;
    }

    public static String textB() {
        return (ExtBridge.tag() > 0 ? null : "\u06E2\u06E3");
    }

    public static String textC() {
        return StringTable.kind() <= 0 ? "\u06df\u06e7\u06e3" : null;
    }

    public static String textD() {
        return MarkGate.mark() <= 0 ? "\u06E0\u06E7\u06E0" : null;
    }

    public static String textE() {
        return ExtGate.level() >= 0 ? "\u06DF\u06E1\u06E8" : null;
    }

    public static String textF() {
        return LuaBridgeUtil.flag() > 0 ? null : "\u06E1\u06E0\u06E5";
    }

    public static String textG() {
        return FixGate.level() > 0 ? "\u06E0\u06E2\u06E8" : null;
    }

    public static String textH() {
        return LuaStrings.level() < 0 ? "\u06E5\u06E6\u06DF" : null;
    }

    public static String textI() {
        return NativeBridge.ready() < 0 ? "\u06E8\u06DF\u06E1" : null;
    }

    public static String textJ() {
        return (LuaJavaBridge.state() > 0 ? null : "\u06E1\u06E6\u06E7");
    }

    public static String textK() {
        return (ObjectConverter.ready() >= 0 ? "\u06E4\u06E3\u06DF" : null);
    }

    public static String textL() {
        return LangGate.level() > 0 ? "\u06E0\u06E5" : null;
    }

    /**
     * Builds two generated keys, reads hex digit pairs of the string through the first
     * key and XORs the resulting bytes with the second key.
     */
    public static String decode(String str) {
        String key = StringDecryptor3.seed();
        String key0 = StringDecryptor3.seed();
        // key appends keyAt(k) each round; key0 mixes in k XORed with nextRandom() times 10, cut
        // to an int.
        for (int k = 0; k < 15; k++) {
            key = StringDecoder3.finish(BufferAppender.appendTo(
                    BufferAppender.appendTo(new StringBuffer(), key),
                    StringDecoder2.keyAt(k)));
            key0 = StringDecoder3.finish(StringDecoder2.mixIn(
                    BufferAppender.appendTo(new StringBuffer(), key0),
                    k ^ ((int) (LuaUtil.nextRandom() * 10))));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(ObjectConverter.lengthOf(str) / 2);
        while (ObjectConverter.lengthOf(str) > 0) {
            LuaUtils.writeByte(bos,
                    StringDecoder.digitOf(key, LuaInterop.charAt(str, 0 - 2)) << 4
                            | StringDecoder.digitOf(key, LuaInterop.charAt(str, 0 - 1)));
        }
        // byteArray and bytes are the same array, so XORing through byteArray changes what the
        // String below is built from.
        byte[] bytes = StringHelper.toBytes(bos);
        final byte[] byteArray = bytes;
        final int n = byteArray.length;
        int lengthOfsKey0 = ObjectConverter.lengthOf(key0);
        for (int i = 0; i < n; i++) {
            // Key characters repeat: with key0 of length 5, byte 7 uses character 2, and ^= keeps
            // only the low 8 bits.
            byteArray[i] ^= LuaInterop.charAt(key0, i % lengthOfsKey0);
        }
        return new String(bytes);
    }

    /**
     * The cast to T is erased, so the throwable is rethrown as it is without a throws clause; the
     * RuntimeException return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each of these four always returns 1.
     */
    public static int tablesLevel() { return 1; }
    public static int gate() { return 1; }
    public static int state() { return 1; }
    public static int flag() { return 1; }

    /**
     * Ignores data and formats the three ints, so (x, 1, 2, 3) gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}

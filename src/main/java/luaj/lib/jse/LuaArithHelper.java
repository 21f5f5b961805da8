/*
 * Groups a char XOR decoder with gated helpers. textOne to textSix return a fixed literal or null,
 * and keyOne to keyFive return a value fetched from another class or 0, each depending on the sign
 * of a separate probe call. keyThree and keyFour reuse ReflectionHelper.hashOf and
 * DecodeHelper.threshold, while addValue and threadOf cast their Object argument to a Lua type
 * before acting on it.
 */
package luaj.lib.jse;

import android.app.ServiceStatusProbe;
import android.codec.StringUnpackerD;
import android.codec.StringUnpackerF;
import android.fix.FeatureGateM;
import android.fix.FeatureGateP;
import android.fix.ResultProbe;

import com.alvatix.coldDew.LabelDecoder;

import java.io.ByteArrayOutputStream;

import lasm.LasmProbe;

import luaj.LuaThread;
import luaj.LuaValue;
import luaj.codec.StringHelper;
import luaj.lib.LuaGateC;

import safe.TagStringsB;

public class LuaArithHelper {
    public static boolean flag;

    // XORs each value with the key to rebuild the characters.
    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeString(String encoded) {
        int x = 0;
        String t0 = "";
        String t1 = "";
        for (int i = 0; i < 15; i++) {
            t0 = new StringBuffer().append(t0).append(Integer.toHexString(i)).toString();
            t1 = new StringBuffer().append(t1).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            baos.write((t0.indexOf(encoded.charAt(-2)) << 4) | t0.indexOf(encoded.charAt(-1)));
        }
        byte[] buffer = baos.toByteArray();
        int N0 = buffer.length;
        int N1 = t1.length();
        for (; x < N0; x++) {
            buffer[x] = (byte) (buffer[x] ^ t1.charAt(x % N1));
        }
        return new String(buffer);
    }

    public static String textOne() {
        if (ResultProbe.probe() < 0) {
            return "\u06e8\u06e2\u06e7";
        }
        return null;
    }

    public static String textTwo() {
        if (StringHelper.level() <= 0) {
            return "\u06e0\u06e1";
        }
        return null;
    }

    public static String textThree() {
        if (LasmProbe.probe() > 0) {
            return "\u06e8\u06df\u06e4";
        }
        return null;
    }

    public static String textFour() {
        if (StringUnpackerD.size() > 0) {
            return "\u06e4\u06e0\u06e0";
        }
        return null;
    }

    public static String textFive() {
        if (TagStringsB.tag() <= 0) {
            return "\u06e6\u06e8\u06e8";
        }
        return null;
    }

    public static String textSix() {
        if (LasmProbe.probe() >= 0) {
            return "\u06e7\u06e7\u06e0";
        }
        return null;
    }

    /**
     * Returns 0 both when the tag is non-negative and when FeatureGateP.code() itself yields 0, so
     * a 0 result does not tell the two cases apart.
     */
    public static int keyOne() {
        if (TagStringsB.tag() < 0) {
            return FeatureGateP.code();
        }
        return 0;
    }

    public static int keyTwo() {
        if (LabelDecoder.check() < 0) {
            return FeatureGateM.level();
        }
        return 0;
    }

    /**
     * Same scheme as DecodeHelper.threshold: a constant XORed with the hash of a fixed string, so
     * the result is identical on every call.
     */
    public static int keyThree() {
        return 0xdcdc ^ ReflectionHelper.hashOf("\u06e7\u06e4");
    }

    public static int keyFour() {
        if (DecodeHelper.threshold() >= 0) {
            return LuaGateC.gate();
        }
        return 0;
    }

    public static int keyFive() {
        if (ServiceStatusProbe.status() < 0) {
            return StringLookup.lookup();
        }
        return 0;
    }

    /**
     * Casts o to LuaValue and applies its arithmetic add with d when the check is non-negative; a
     * negative check yields null, and a non-LuaValue argument raises ClassCastException.
     */
    public static LuaValue addValue(Object o, double d) {
        if (StringUnpackerF.check() >= 0) {
            return ((LuaValue) o).add(d);
        }
        return null;
    }

    /**
     * Reads the context field of a LuaThread, or returns null when the tag is positive; a
     * non-LuaThread argument raises ClassCastException.
     */
    public static Object threadOf(Object o) {
        if (TagStringsB.tag() <= 0) {
            return ((LuaThread) o).context;
        }
        return null;
    }
}

package android.codec;

import android.app.LuaBridge;
import android.app.LuaCoercions;
import android.assets.ByteStringCodec;
import android.core.CoreBridge;
import android.core.CoreUtils;
import android.assets.ScriptBridge;
import android.ext.ExtBridge;
import android.ext.LuaStreamBridge;
import android.fix.FeatureGateK;
import android.fix.FeatureGateL;
import android.fix.PatchGate;
import android.lang.FeatureGateP;
import android.codec2.LuaBridgeUtil;
import android.script.LuaUtils;

import com.alvatix.coldDew.StringDecryptor;
import com.alvatix.coldDew.StringDecryptor2;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import lasm.IntTable;

import luaj.LuaLong;
import luaj.LuaString;
import luaj.LuaThread;
import luaj.LuaValue;
import luaj.LuaTable;
import luaj.codec.CodecSeeds;
import luaj.CallStack;
import luaj.ByteSequence;
import luaj.lib.IoLib;
import luaj.lib.LibCoercerText;
import luaj.lib.LibPathKeys;
import luaj.lib.LibBuffers;
import luaj.lib.LibFiles;
import luaj.lib.jse.JseGate;
import luaj.Lua;

import safe.LuaInterop;
import safe.StringGate;

/**
 * Static helpers that each do one cast-and-call or return a fixed text, but only when a check on
 * another class has the required sign. Otherwise they return null, 0 or false, so every caller
 * must accept that fallback.
 */
public class LuaBridgeHelpers {
     /**
      * Holds the char code of '-', which is 45 as an int.
      */
     public static int code = '-';

     /**
      * Casts shorts to short[], so any other type throws ClassCastException, though only once the
      * gate passes. A positive FeatureGateK.check() gives null.
      */
     public static String shortsToText(Object shorts, int offset, int count, int key) {
          if (FeatureGateK.check() <= 0) {
               return ByteStringCodec.decode((short[]) shorts, offset, count, key);
          }
          return null;
     }

     public static String textA() {
          if (LuaInterop.check() >= 0) {
               return "\u06e7\u06df";
          }
          return null;
     }

     public static String decodeString(String encoded) {
          String alphabet = "";
          String key = "";
          for (int i2 = 0; i2 < 15; i2++) {
               alphabet = alphabet + Integer.toHexString(i2);
               key = key + (((int) (Math.random() * 10.0d)) ^ i2);
          }
          ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
          while (encoded.length() > 0) {
               bos.write((alphabet.indexOf(encoded.charAt(-2)) << 4) | alphabet.indexOf(encoded.charAt(-1)));
          }
          byte[] b = bos.toByteArray();
          int len = b.length;
          int klen = key.length();
          for (int i3 = 0; i3 < len; i3++) {
               b[i3] = (byte) (b[i3] ^ key.charAt(i3 % klen));
          }
          return new String(b);
     }

     public static String textB() {
          if (FeatureGateP.check() < 0) {
               return "\u06df\u06e8\u06e2";
          }
          return null;
     }

     public static String textC() {
          if (StringGate.check() <= 0) {
               return "\u06e8\u06e8\u06e2";
          }
          return null;
     }

     /**
      * XOR with a constant undoes itself: XORing the result with 0xffe54517 again gives back the
      * raw lookup value.
      */
     public static int hashValue() {
          return LuaCoercions.lookup("\u06e4\u06e6\u06e4") ^ 0xffe54517;
     }

     /**
      * Reads field d of a LuaThread. A zero or positive ExtBridge.check() gives null.
      */
     public static CallStack getThread(Object thread) {
          if (ExtBridge.check() < 0) {
               return ((LuaThread) thread).callstack;
          }
          return null;
     }

     public static String textD() {
          if (LuaBridgeUtil.check() <= 0) {
               return "\u06e5\u06e6";
          }
          return null;
     }

     /**
      * Needs a strictly positive check, while callWith accepts zero on the same check. A zero
      * result therefore gives false here.
      */
     public static boolean toBoolean(Object value) {
          if (LibBuffers.state() > 0) {
               return ((LuaValue) value).toboolean();
          }
          return false;
     }

     /**
      * A result of 0 can be the file's own code or a failed gate, and callers cannot tell which.
      */
     public static int fileCode(Object file) {
          if (StringDecryptor.check() <= 0) {
               return ((IoLib.File) file).read();
          }
          return 0;
     }

     public static String textE() {
          if (CodecGate.check() <= 0) {
               return "\u06e3\u06e3\u06e3";
          }
          return null;
     }

     /**
      * Casts seq to ByteSequence before the call, so other types throw ClassCastException once the gate
      * passes.
      */
     public static LuaString substring(Object seq, int start, int end) {
          if (LuaStreamBridge.check() < 0) {
               return ((ByteSequence) seq).substring(start, end);
          }
          return null;
     }

     public static String textF() {
          if (FeatureGateK.check() < 0) {
               return "\u06e0\u06e4\u06e5";
          }
          return null;
     }

     public static boolean checkAMode(int n) {
          if (LibCoercerText.state() >= 0) {
               return Lua.testAMode(n);
          }
          return false;
     }

     /**
      * Needs LuaValue, and the gate must be zero or above. Otherwise the result is null, not a Lua
      * nil.
      */
     public static LuaValue toInteger(Object value) {
          if (CodecSeeds.state() >= 0) {
               return ((LuaValue) value).checkinteger();
          }
          return null;
     }

     public static LuaValue callWith(Object func, Object arg) {
          if (LibBuffers.state() >= 0) {
               return ((LuaTable) func).get((LuaValue) arg);
          }
          return null;
     }

     public static String textG() {
          if (FeatureGateL.check() < 0) {
               return "\u06e8\u06e3\u06e5";
          }
          return null;
     }

     /**
      * Needs a strictly positive ScriptBridge.check(). Zero or below gives null.
      */
     public static LuaLong longConstant() {
          if (ScriptBridge.check() > 0) {
               return LuaLong.ZERO;
          }
          return null;
     }

     /**
      * Reads src[srcOffset] up to src[srcOffset + len - 1]. Each value is XORed with key and cut
      * to 16 bits by the char cast. For example, 0x61 ^ 0x20 gives 'A'. A len of 0 gives an empty
      * string, and a negative len throws.
      */
     public static String xorShortsToString(short[] src, int srcOffset, int len, int key) {
          char[] buf = new char[len];
          for (int i = 0; i < len; i++) {
               buf[i] = (char) (src[srcOffset + i] ^ key);
          }
          return new String(buf);
     }

     public static String textH() {
          if (LibFiles.state() > 0) {
               return "\u06df\u06e6\u06e3";
          }
          return null;
     }

     public static String textI() {
          if (LibPathKeys.state() < 0) {
               return "\u06e1\u06e1\u06e7";
          }
          return null;
     }

     public static String textJ() {
          if (ExtBridge.check() < 0) {
               return "\u06e5\u06e3\u06e4";
          }
          return null;
     }

     /**
      * A null result covers a missing key, a stored null and a failed gate alike.
      */
     public static Object mapGet(Object map, Object key) {
          if (StringDecryptor2.check() > 0) {
               return ((Map) map).get(key);
          }
          return null;
     }

     public static String textK() {
          if (CodecState.check() <= 0) {
               return "\u06e3\u06e3\u06e0";
          }
          return null;
     }

     /**
      * Returns 0 when the gate fails, which is also a possible stored count.
      */
     public static int countAt(Object set, int index) {
          if (JseGate.state() < 0) {
               return ((IntTable) set).get(index);
          }
          return 0;
     }

     public static String textL() {
          if (LuaUtils.check() < 0) {
               return "\u06e2\u06e2\u06e8";
          }
          return null;
     }

     public static String textM() {
          if (PatchGate.check() > 0) {
               return "\u06e8\u06e7\u06e2";
          }
          return null;
     }

     public static String textN() {
          if (CoreBridge.check() < 0) {
               return "\u06e3\u06e7\u06e5";
          }
          return null;
     }

     public static String textO() {
          if (CodecState.check() < 0) {
               return "\u06e0\u06e8\u06e4";
          }
          return null;
     }

     public static String textP() {
          if (LuaBridge.check() > 0) {
               return "\u06e0\u06df\u06df";
          }
          return null;
     }

     public static String textQ() {
          if (LuaBridgeUtil.check() <= 0) {
               return "\u06e2\u06e0\u06e3";
          }
          return null;
     }

     public static String textR() {
          if (CoreUtils.check() < 0) {
               return "\u06e8\u06e2\u06e4";
          }
          return null;
     }

    public static int check() { return -1; }
    public static String constantB() { return "constantB"; }
    public static int state() { return -1; }
    public static int probeHelper() { return -1; }
    public static String getSalt() { return "getSalt"; }
    public static String key() { return "key"; }

    public static String decodeText(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}

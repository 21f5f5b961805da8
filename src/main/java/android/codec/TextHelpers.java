package android.codec;

import android.assets.LuaCompat;
import android.lang.LangGate;
import android.codec2.ScriptHelper;

import com.alvatix.coldDew.LabelDecoder;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;

import lasm.LasmCounter;
import lasm.LasmGate;

import luaj.lib.jse.TextHash;

/**
 * Helpers with the same guard pattern: each acts only when its check has the required sign, and
 * otherwise returns null or 0.
 */
public class TextHelpers {
     public static boolean flag = true;

     /**
      * Needs a Calendar. A zero or negative LasmCounter.check() gives null.
      */
     public static Date calendarTime(Object calendar) {
          if (LasmCounter.check() > 0) {
               return ((Calendar) calendar).getTime();
          }
          return null;
     }

     public static String textS() {
          if (ScriptHelper.check() > 0) {
               return "\u06df\u06e8\u06e5";
          }
          return null;
     }

     /**
      * A failed gate returns 0, which is also the index of a match at the start. Callers cannot
      * tell the two apart.
      */
     public static int indexOfChar(Object str, int ch) {
          if (LuaCompat.check() > 0) {
               return ((String) str).indexOf(ch);
          }
          return 0;
     }

     public static String textT() {
          if (LasmGate.check() < 0) {
               return "\u06e7\u06e2\u06e6";
          }
          return null;
     }

     public static String textU() {
          if (LabelDecoder.check() < 0) {
               return "\u06e8\u06e4\u06e0";
          }
          return null;
     }

     /**
      * XORing the result with 0xffe545d4 again gives back the raw lookup value.
      */
     public static int hashValue() {
          return TextHash.of("\u06e4\u06e1\u06e4") ^ 0xffe545d4;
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

     public static String textV() {
          if (LangGate.check() <= 0) {
               return "\u06e5\u06df\u06e5";
          }
          return null;
     }

     /**
      * Example: key 0x20 turns short 0x61 into 'A'. Reads len values from srcOffset and throws if
      * they run past the end of src.
      */
     public static String xorShortsToString(short[] src, int srcOffset, int len, int key) {
          char[] buf = new char[len];
          for (int i = 0; i < len; i++) {
               buf[i] = (char) (src[srcOffset + i] ^ key);
          }
          return new String(buf);
     }
}

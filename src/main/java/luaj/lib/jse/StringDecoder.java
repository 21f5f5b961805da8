/*
 * Rebuilds strings from encoded input and derives an int key. decode routes every step through
 * helper classes: chunks from StringDecryptor3 seed two tables, the input is read two characters
 * per byte, and the bytes are XORed with the second table. decodeChars is the short-array XOR
 * variant, and keyValue mixes a constant with a bridge key.
 */
package luaj.lib.jse;

import android.codec2.LuaUtils;
import android.codec2.ObjectConverter;
import android.ext.LuaUtil;
import android.ext.LuaValueBridge;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;

import luaj.codec.StringHelper;
import luaj.codec.StringSearch;
import luaj.lib.BufferAppender;

import safe.LuaInterop;

public class StringDecoder {
    public static boolean flag;

    /**
     * XORs a fixed constant with FeatureGateU.mix applied to LuaValueBridge.key(), so the result
     * changes whenever that key does.
     */
    public static int keyValue() {
        return 0xffe541de ^ FeatureGateU.mix(LuaValueBridge.key());
    }

    // Hex-decodes the input and XORs it with a key built at runtime.
    public static String decode(String encoded) {
        int x = 0;
        String t0 = StringDecryptor3.nextChunk();
        String t1 = StringDecryptor3.nextChunk();
        for (int i = 0; i < 15; i++) {
            t0 = StringDecoder3.finish(BufferAppender.append(BufferAppender.append(new StringBuffer(), t0), StringDecoder2.hex(i)));
            t1 = StringDecoder3.finish(StringDecoder2.appendInt(BufferAppender.append(new StringBuffer(), t1), (int) (LuaUtil.random() * 10) ^ i));
        }
        // Two input characters make one byte, so the stream's initial capacity is half the input
        // length.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(ObjectConverter.length(encoded) / 2);
        int i2 = 0;
        while (i2 < ObjectConverter.length(encoded)) {
            // The first character's index in t0 becomes the high nibble and the second one's index
            // the low nibble: indexes 4 and 10 give (4 << 4) | 10 = 74.
            LuaUtils.write(baos, (StringSearch.indexOf(t0, LuaInterop.charAt(encoded, i2)) << 4) | StringSearch.indexOf(t0, LuaInterop.charAt(encoded, i2 + 1)));
            i2 += 2;
        }
        byte[] buffer = StringHelper.toByteArray(baos);
        String t02 = LuaUtils.defaultString();
        while (ObjectConverter.length(t02) > 0) {
            t02 = StringDecryptor3.nextChunk();
            if (ObjectConverter.length(t02) == 0) {
                t02 = LuaUtils.defaultString();
            }
        }
        int N0 = ObjectConverter.length(t02);
        int N1 = ObjectConverter.length(t1);
        // Byte i3 is XORed with character i3 % N1 of t1, cycling through that table; an empty t1
        // makes the modulo throw ArithmeticException.
        for (int i3 = 0; i3 < N0; i3++) {
            buffer[i3] = (byte) (buffer[i3] ^ LuaInterop.charAt(t1, i3 % N1));
        }
        for (; x < buffer.length; x = ObjectConverter.length(StringDecryptor3.nextChunk()) + 1) {
        }
        return new String(buffer);
    }

    // XORs each value with the key to rebuild the characters.
    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ (key & 65535));
        }
        return new String(chars);
    }
}

/*
 * Decodes a string of digit pairs into text. decode builds two keys over 15 rounds from a seed,
 * reads each character pair as one byte whose nibbles come from positions in the first key, and
 * then XORs each byte with the second key in a repeating cycle. mixedKey XORs a fixed constant
 * with IntMixer.mix of LuaUtils.key(), and xorChars turns part of a short array into characters
 * with one XOR value.
 */
package luaj;

import android.codec2.ObjectConverter;
import android.codec2.LuaUtils;
import android.ext.LuaUtil;

import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;

import luaj.codec.StringHelper;
import luaj.codec.StringDecoder;
import luaj.lib.BufferAppender;

import safe.LuaInterop;

/**
 * 对16进制加密进行XOR解密
 */
public class HexXorDecoder {

    public static boolean STRING_ENCRYPTION_ON = false;

    public static String decode(String src) {
        String prev_key = StringDecryptor3.seed();
        String prev_m_key = StringDecryptor3.seed();
        // In each round prev_key takes keyAt(i) on its end, while prev_m_key takes the round index
        // XORed with a value from nextRandom() scaled by 10 and cut to an int.
        for (int i = 0; i < 15; i++) {
            prev_key = StringDecoder3.finish(BufferAppender.appendTo(
                    BufferAppender.appendTo(new StringBuffer(), prev_key),
                    StringDecoder2.keyAt(i)));
            prev_m_key = StringDecoder3.finish(StringDecoder2.mixIn(
                    BufferAppender.appendTo(new StringBuffer(), prev_m_key),
                    (int) (LuaUtil.nextRandom() * 10) ^ i));
        }

        // 通过每两两数字转byte
        ByteArrayOutputStream bos = new ByteArrayOutputStream(
                ObjectConverter.lengthOf(src) / 2);
        // The step is two, so each byte uses characters i and i + 1; digit values 10 and 15 give
        // 0xAF.
        for (int i = 0; i < ObjectConverter.lengthOf(src); i += 2) {
            LuaUtils
                    .writeByte(bos, (StringDecoder.digitOf(prev_key, LuaInterop
                            .charAt(src, i)) << 4)
                            | StringDecoder.digitOf(prev_key, LuaInterop
                            .charAt(src, i + 1)));
        }
        byte[] bb = StringHelper.toBytes(bos);
        // 对加密后的byte进行 Xor解密
        for (
                int i = 0, end = bb.length, keylen = ObjectConverter.lengthOf(prev_m_key);
                i < end; i++) {
            // Byte i uses key character i % keylen, so with keylen 4, bytes 0 and 4 share the same
            // key character; ^= narrows the result back to a byte.
            bb[i] ^= LuaInterop.charAt(prev_m_key, i % keylen);
        }
        for (int i = 0; i < bb.length; i = ObjectConverter.lengthOf(StringDecryptor3.seed()) + 1) {
        }


        // Conversion to String uses the platform default charset.
        return new String(bb);
    }

    public static int mixedKey() {
        return (0xffe541a7 ^ IntMixer.mix(LuaUtils.key()));
    }

    public static String xorChars(short[] entity_buf, int entity_length,
                           int offset, int xorbuf) {
        // Builds offset characters from entity_buf, starting at index entity_length, each XORed
        // with xorbuf; with xorbuf 0 the values are copied as they are.
        char[] entity_xorOpt = new char[offset];
        for (int j = 0; j < offset; j++) {
            entity_xorOpt[j] = (char) (entity_buf[entity_length + j] ^ xorbuf);
        }
        return new String(entity_xorOpt);
    }
}

/*
 * Turns a string of hex-style digit pairs into text by a two-key scheme. decode first grows two
 * key strings over 15 rounds, then maps each pair of source characters to one byte by looking both
 * up in the first key, then XORs every byte with the second key repeated cyclically. xorChars is a
 * separate helper that XORs a slice of a short array with one value, and mixedKey XORs a constant
 * with IntMixer.mix of LuaGateB.key().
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
import luaj.lib.LuaGateB;
import luaj.lib.BufferAppender;

import safe.LuaInterop;

public class HexXorCodec {
    public static boolean STRING_ENCRYPTION_ON = true;

    public static int mixedKey() {
        return (0x1aa711 ^ IntMixer.mix(LuaGateB.key()));
    }


    public static String xorChars(short[] entity_buf, int entity_length,
                           int offset, int xorbuf) {
        // Reads offset elements starting at index entity_length; with entity_length 1, offset 2
        // and xorbuf 1, elements 0x41 and 0x43 become '@' and 'B'. An offset of zero gives an
        // empty string.
        char[] entity_xorOpt = new char[offset];
        for (int j = 0; j < offset; j++) {
            entity_xorOpt[j] = (char) (entity_buf[entity_length + j] ^ xorbuf);
        }
        return new String(entity_xorOpt);
    }

    public static String decode(String src) {
        String prev_key = StringDecryptor3.seed();
        String prev_m_key = StringDecryptor3.seed();
        // Both keys grow in the same round: prev_key gets keyAt(i) appended, and prev_m_key gets a
        // value from LuaUtil.nextRandom() times 10, truncated to int and XORed with i.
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
        // Two characters make one byte: the first gives the high nibble and the second the low
        // nibble, so digit values 4 and 1 give 0x41.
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
            // The key repeats cyclically; with a key of length 3, byte 4 uses key character 1, and
            // the compound ^= keeps only the low 8 bits of the char.
            bb[i] ^= LuaInterop.charAt(prev_m_key, i % keylen);
        }
        for (int i = 0; i < bb.length; i = ObjectConverter.lengthOf(StringDecryptor3.seed()) + 1) {
        }

        // The bytes are turned into text with the platform default charset.
        return new String(bb);
    }
}

package luaj;

import android.codec.NativeBridge;
import android.app.LuaBridge;
import android.codec2.ObjectConverter;
import android.codec2.LuaBridgeUtil;
import android.codec2.ContextHolder;
import android.assets.LuaUtils;
import android.assets.FeatureGateF;
import android.assets.StreamState;
import android.content.Context;
import android.ext.LuaUtil;
import android.ext.ConvertUtil;
import android.fix.FeatureGateL;
import android.fix.ByteXor;
import android.fix.ErrorMessages;
import android.fix.FixHelpers;
import android.lang.LuaStringBytes;

import com.alvatix.coldDew.StringDecoder;
import com.alvatix.coldDew.StringDecryptor2;
import com.alvatix.coldDew.StringDecoder2;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import lasm.FeatureGateW;

import luaj.codec.StringHelper;
import luaj.codec.ReflectionBridge;
import luaj.lib.LuaGateC;
import luaj.lib.LuaIoLibWrapper;
import luaj.lib.BufferAppender;
import luaj.lib.jse.StringTable;

import safe.StringGate;
import safe.LuaInterop;
import safe.ObjectAccessor;

/**
 * Static helpers for compression, hex decoding, XOR and byte reads, working on both Java byte
 * arrays and Lua strings.
 */
public class tools {
    private static final short[] encodedChars = {734, 713, 713, 724, 713, 641, 667, 718, 725, 705, 722, 715, 744, 719, 713, 722, 725, 732};

    public static byte[] unzipString(byte[] data) {
        // Inputs of two bytes or fewer are returned as they are, without inflating.
        if (2 >= data.length) {
            return data;
        }

        Inflater inflater = new Inflater();
        LuaIoLibWrapper.setInput(inflater, data);

        ByteArrayOutputStream o = new ByteArrayOutputStream(256);

        byte[] buf = new byte[256];
        // malformed or truncated input is handed back unchanged
        boolean malformed = false;
        // A format error falls through to return the input unchanged. Any other failure releases
        // the inflater and surfaces as a ScriptError that does not carry the cause.
        try {
            try {
                while (!android.assets.LuaBridge.isFinished(inflater)) {
                    int count = BufferAppender.inflate(inflater, buf);
                    if (count == 0 && inflater.needsInput())
                        throw new DataFormatException();
                    LuaInterop.write(o, buf, 0, count);
                }
            } catch (DataFormatException e) {
                LuaBridgeUtil.handle(e);
                malformed = true;
            }
        } catch (Throwable e) {
            ReflectionBridge.release(inflater);
            short[] table = getEncodedChars();
            int key = 0x1aa872 ^ IntMixer.mix(ErrorMessages.seed());
            String message = LuaIoLibWrapper.decode(table, 0x1ab2e1 ^ IntMixer.mix(FixHelpers.seed()), 0x1aaf33 ^ IntMixer.mix(FeatureGateF.seed()), key);
            throw new ScriptError(message);
        }
        // The inflater is released on both the normal path and the malformed path.
        ReflectionBridge.release(inflater);
        if (malformed) {
            return data;
        }

        return StringHelper.toBytes(o);
    }

    public static byte[] zipString_2(byte[] data) {
        // Best compression favours output size over speed.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        LuaInterop.setInput(deflater, data);
        // The input must be marked finished before the loop. Without that, the deflater never
        // reports finished and the loop does not end.
        StringDecoder.finish(deflater);

        ByteArrayOutputStream o = new ByteArrayOutputStream(256);
        byte[] buf = new byte[256];
        while (!StreamState.finished(deflater)) {
            int count = LuaGateC.deflate(deflater, buf);
            LuaInterop.write(o, buf, 0, count);
        }
        StringGate.end(deflater);
        byte[] ret = StringHelper.toBytes(o);
        return ret;
    }

    public static String unzipString(String s) {
        return new String(LuaUtils.unzip(NativeBridge.toBytes(s)));
    }

    public static LuaString unzipString(LuaString s) {
        return ObjectConverter.toLuaString(LuaUtils.unzip(LuaStringBytes.toBytes(s)));
    }

    public static String zipString(String s) {
        return new String(FeatureGateL.zip(NativeBridge.toBytes(s)));
    }

    public static LuaString zipString(LuaString s) {
        return ObjectConverter.toLuaString(FeatureGateL.zip(LuaStringBytes.toBytes(s)));
    }

    public static LuaString zipString(byte[] s) {
        return ObjectConverter.toLuaString(FeatureGateL.zip(s));
    }

    public static String byteToString(byte[] b) {
        // This decodes with the platform default charset.
        return new String(b);
    }

    public static String hex2bin(String hex) {
        return new String(LuaBridge.convert(ConvertUtil.hexToBytes(hex)));
    }

    public static LuaString hex2bin(LuaString hex) {
        return ObjectConverter.toLuaString(LuaBridge.convert(hex));
    }

    public static LuaString hex2bin_2(String hex) {
        return ObjectConverter.toLuaString(LuaBridge.convert(ConvertUtil.hexToBytes(hex)));
    }

    public static byte[] hex2bin_3(LuaString s) {
        int hexLen = FeatureGateW.lengthOf(s);
        // Two hex digits make one byte, so four digits produce two bytes.
        byte[] bytes = new byte[hexLen / 2];

        for (int i = 0, j = 0; i < hexLen; i += 2, j++) {
            bytes[j] = LuaUtil.toByte(StringTable.parseRadix(LuaBridgeUtil.substring(s, i, i + 2), 16));
        }

        return bytes;
    }

    public static int read(FileInputStream input, byte[] data) throws IOException {
        return ObjectAccessor.readFully(input, data);
    }

    public static byte[] read(FileInputStream input, int size) throws IOException {
        byte[] data = new byte[size];
        ObjectAccessor.readFully(input, data);
        return data;
    }

    /**
     * The key repeats over a. With a 3-byte key, a[4] is XORed with b[1]. The array a is changed
     * in place and returned, and b must not be empty.
     */
    public static byte[] xor(byte[] a, byte[] b) {
        int b1Length = b.length;
        int alen = a.length;
        for (int i = 0; i < alen; i++) {
            a[i] ^= b[i % b1Length];
        }

        return a;
    }

    public static LuaString xor(LuaString a, LuaString b) {
        return ObjectConverter.toLuaString(ByteXor.apply(LuaStringBytes.toBytes(a), LuaStringBytes.toBytes(b)));
    }

    public static DexClassLoader DexClassLoader(String dexOptDir) {
        // The same path is given as both the dex path and the optimized-output directory, and no
        // native library path is set.
        return new DexClassLoader(dexOptDir, dexOptDir, null, FixHelpers.asLoader(StringDecryptor2.parentLoader()));
    }

    public static Context Context() {
        return ContextHolder.get();
    }

    public static short[] getEncodedChars() {
        return StringDecoder2.gateDecoder() < 0 ? encodedChars : null;
    }
}

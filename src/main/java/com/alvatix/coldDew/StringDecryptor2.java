package com.alvatix.coldDew;

import android.app.AppStatus;
import android.app.AppText;
import android.assets.AssetCounters;
import android.assets.AssetFlags;
import android.assets.AssetState;
import android.assets.CharIndex;
import android.codec.BufferAppender;
import android.codec.CodecMark;
import android.codec.CodecSeed;
import android.codec.MapKeys;
import android.codec2.ClassNames;
import android.codec2.CodecTable;
import android.codec2.CodecTicket;
import android.codec2.StreamWriter;
import android.content.Context;
import android.ext.ExtSeed;
import android.ext.ExtTokens;
import android.fix.FixDecoder;
import android.fix.FixFunctions;
import android.fix.FixText;
import android.lang.CharAppender;
import android.lang.LangDecoder;
import android.lang.LangState;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;

import lasm.LasmBuffer;
import lasm.LasmChars;
import lasm.LasmDecoder;
import lasm.LasmFunctions;
import lasm.LasmRandom;
import lasm.LasmSeed;
import lasm.LasmValues;

import luaj.LuaAndroid;
import luaj.LuaBytes;
import luaj.LuaEntry;
import luaj.LuaFunction;
import luaj.LuaParse;
import luaj.LuaRuntime;
import luaj.LuaSliceDecoder;
import luaj.LuaString;
import luaj.LuaTextDecoder;
import luaj.LuaValue;
import luaj.codec.BufferText;
import luaj.codec.CodecFlags;
import luaj.codec.CodecGate;
import luaj.codec.CodecKeys;
import luaj.codec.LuaKeySeeds;
import luaj.codec.LuaOps;
import luaj.lib.jse.JseDecoder;
import luaj.lib.jse.JseFlags;
import luaj.lib.jse.JseKeys;
import luaj.lib.jse.JseSeeds;
import luaj.lib.jse.JseSlices;
import luaj.lib.jse.JseStrings;
import luaj.lib.jse.JseTokens;

import safe.SafeCheck;
import safe.SafeContext;
import safe.SafeDecoder;
import safe.SafeFlag;
import safe.SafeGate;
import safe.SafeLength;
import safe.SafeTokens;
import safe.SafeValues;

/**
 * Decodes strings from the encoded table; every accessor is guarded by a status check
 * and returns null (or 0/false) when the check fails.
 */
public class StringDecryptor2
{

    public static boolean flag = false;

    /**
     * Encoded characters, read as runs given by an offset, a length and an XOR key. Several
     * accessors index into this one array, so inserting or removing entries shifts the runs of the
     * others.
     */
    private static final short[] encodedTable = {
        3474, 3478, 3475, 776, 778, 1228, 1225, 1227, 2707, 2710, 2708, 3988, 3993,
        3985, 3423, 3421, 3420, 4050, 4050, 4052, 896, 904, 901, 1351, 1404, 1346, 535, 533, 530, 868, 856, 868,
        3231, 3231, 3231, 1870, 1867, 1866, 139, 137, 136, 3475, 3500, 3497, 1518, 1515, 1517, 1508, 1509, 1508,
        999, 996, 992, 2661, 2660, 2655, 3916, 3916, 3912, 235, 239, 232, 3934, 3933, 3924, 908, 907, 910, 3429,
        3424, 3419, 160, 160, 172, 4064, 4069, 4057
    };

    /**
     * obj must be a short[] or null, otherwise the cast throws ClassCastException before any
     * decoding. The same holds for every sliceNN method.
     */
    public static String slice01(Object obj, int offset, int len, int key)
    {
        return LasmChars.charState() < 0 ? FixDecoder.decode((short[]) obj, offset, len, key) : null;
    }

    public static Context context01()
    {
        return SafeContext.contextState() > 0 ? LuaAndroid.context() : null;
    }

    /**
     * Offset, length and key are each a literal XORed with xorKey of a token. For example, if
     * xorKey returns 0x1ab6b0, the key is 0x1ab6b2 ^ 0x1ab6b0 = 0x2. The outer check, the table()
     * check and the slice check are independent, so any one of them can make the result null.
     */
    public static String text1()
    {
        String text;
        if (MapKeys.keyState() > 0)
        {
            short[] arr = table();
            int key = 0x1ab6b2 ^ xorKey(FixDecoder.keyToken());
            text = slice13(arr, 0x1aab60 ^ xorKey(StreamWriter.lengthToken()), 0x1ac144 ^ xorKey(AppStatus.modeToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String slice02(Object obj, int offset, int len, int key)
    {
        return SafeCheck.checkState() > 0 ? JseDecoder.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text2()
    {
        String text;
        if (AssetState.readyState() >= 0)
        {
            short[] arr = table();
            int key = 0x1aa2e9 ^ xorKey(DewTokens.keyToken());
            text = slice11(arr, 0x1abd88 ^ xorKey(CharIndex.indexToken()), 0x1abe0b ^ xorKey(AppText.textToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * Unlike the other accessors, this one has no outer status check. The parsed number is XORed
     * with 0x1ab300 after decoding, so the stored text and the returned int differ by that mask.
     */
    public static int codeEntry()
    {
        short[] arr = table();
        int key = 0x1abc8d ^ xorKey(JseKeys.keyToken());
        return 0x1ab300 ^ LuaParse.toInt(slice21(arr, 0x1abe67 ^ xorKey(ExtSeed.seedToken()), 0x1aaf5d ^ xorKey(LasmRandom.lengthToken()), key));
    }

    /**
     * A failed check returns 0, which cannot be told apart from the length of an empty LuaString.
     */
    public static int stringLength(Object obj)
    {
        return SafeContext.contextState() >= 0 ? LuaAndroid.lengthOf((LuaString) obj) : 0;
    }

    /**
     * Uses the same contextState() <= 0 gate as text20 and functionOf, so all three are enabled or
     * disabled together.
     */
    public static String text3()
    {
        String text;
        if (LuaAndroid.contextState() <= 0)
        {
            short[] arr = table();
            int key = 0x1ab272 ^ xorKey(SafeDecoder.keyToken());
            text = slice20(arr, 0x1abe96 ^ xorKey(AppStatus.stateToken()), 0x1ac1a9 ^ xorKey(CodecKeys.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * A failed check returns false, the same result as a value that fails the test.
     */
    public static boolean isLuaValue(Object obj)
    {
        return DewEntries.entryState() > 0 ? SafeValues.test((LuaValue) obj) : false;
    }

    public static String text4()
    {
        String text;
        if (LangState.langState() < 0)
        {
            short[] arr = table();
            int key = 0x1acf74 ^ xorKey(LuaKeySeeds.keyToken());
            text = slice03(arr, 0x1ac1e2 ^ xorKey(FixFunctions.functionToken()), 0x1ac9e0 ^ xorKey(SafeLength.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String text5()
    {
        String text;
        if (ClassNames.nameState() < 0)
        {
            short[] arr = table();
            int key = 0x1ab5f5 ^ xorKey(JseSlices.keyToken());
            text = slice22(arr, 0x1ac24d ^ xorKey(SafeTokens.offsetToken()), 0x1ab684 ^ xorKey(LuaAndroid.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String slice03(Object obj, int offset, int len, int key)
    {
        return AssetCounters.counterState() > 0 ? SafeContext.decode((short[]) obj, offset, len, key) : null;
    }

    public static String slice04(Object obj, int offset, int len, int key)
    {
        return BufferAppender.appendState() <= 0 ? LuaTextDecoder.decode((short[]) obj, offset, len, key) : null;
    }

    public static String slice05(Object obj, int offset, int len, int key)
    {
        return LasmValues.valueState() <= 0 ? LangDecoder.decode((short[]) obj, offset, len, key) : null;
    }

    /**
     * obj must be a Map. A failed check returns null rather than an empty set, so callers must
     * handle null.
     */
    public static Set mapKeys(Object obj)
    {
        return JseKeys.keysState() <= 0 ? MapKeys.keySet((Map) obj) : null;
    }

    public static String text6()
    {
        String text;
        if (LasmValues.checkState() <= 0)
        {
            short[] arr = table();
            int key = 0x1aaeeb ^ xorKey(DewEntries.keyToken());
            text = slice01(arr, 0x1aabab ^ xorKey(AssetCounters.baseToken()), 0x1aa703 ^ xorKey(LasmDecoder.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * Returns 0 when the check fails. That makes every "constant ^ xorKey(...)" in this class
     * reduce to the constant itself, so offsets, lengths and keys then come from the literals
     * alone.
     */
    public static int xorKey(Object obj)
    {
        return SafeCheck.checkState() > 0 ? JseKeys.intValue(obj) : 0;
    }

    public static String slice06(Object obj, int offset, int len, int key)
    {
        return LuaTextDecoder.decoderState() >= 0 ? LuaBytes.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text7()
    {
        String text;
        if (DewEntries.readyState() > 0)
        {
            short[] arr = table();
            int key = 0x1acdab ^ xorKey(CodecTicket.ticketToken());
            text = slice12(arr, 0x1abe34 ^ xorKey(SafeDecoder.offsetToken()), 0x1aabdf ^ xorKey(JseTokens.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String slice07(Object obj, int offset, int len, int key)
    {
        return LasmFunctions.functionState() > 0 ? LasmValues.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text8()
    {
        String text;
        if (JseDecoder.decoderState() > 0)
        {
            short[] arr = table();
            int key = 0x1aa945 ^ xorKey(LasmDecoder.keyToken());
            text = slice09(arr, 0x1ab630 ^ xorKey(MapKeys.keyToken()), 0x1ac1ea ^ xorKey(FixFunctions.functionToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String slice08(Object obj, int offset, int len, int key)
    {
        return BufferAppender.appendState() <= 0 ? FixFunctions.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text9()
    {
        String text;
        if (StreamWriter.writeState() > 0)
        {
            short[] arr = table();
            int key = 0x1aa3eb ^ xorKey(JseStrings.keyToken());
            // The length literal here is far smaller than the others, so most of the length's high
            // bits come from xorKey rather than from the literal.
            text = slice02(arr, 0x1ac99e ^ xorKey(FixFunctions.offsetToken()), 0xdcc1 ^ xorKey(DewTokens.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String slice09(Object obj, int offset, int len, int key)
    {
        return AssetState.loadState() > 0 ? LuaOps.decode((short[]) obj, offset, len, key) : null;
    }

    public static String functionText(Object obj)
    {
        return AppStatus.statusCode() < 0 ? LasmFunctions.nameOf((LuaFunction) obj) : null;
    }

    public static String slice10(Object obj, int offset, int len, int key)
    {
        return CodecFlags.flagState() <= 0 ? MapKeys.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text10()
    {
        String text;
        if (BufferText.bufferState() < 0)
        {
            short[] arr = table();
            int key = 0x1ab398 ^ xorKey(CodecKeys.keyToken());
            text = slice05(arr, 0x1ac61d ^ xorKey(JseDecoder.offsetToken()), 0x1abae1 ^ xorKey(CodecTable.tableToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String text11()
    {
        String text;
        if (SafeGate.gateState() < 0)
        {
            short[] arr = table();
            int key = 0x1abc48 ^ xorKey(DewEntries.seedToken());
            text = slice02(arr, 0x1aab5a ^ xorKey(FixDecoder.offsetToken()), 0x1ab31f ^ xorKey(LuaSliceDecoder.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * The gate here is "< 0", whereas slice04, slice08 and slice20 use "<= 0" on the same
     * appendState. At appendState 0 those three decode, but this one returns null.
     */
    public static String slice11(Object obj, int offset, int len, int key)
    {
        return BufferAppender.appendState() < 0 ? JseSlices.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text12()
    {
        String text;
        if (BufferAppender.bufferState() <= 0)
        {
            short[] arr = table();
            int key = 0x1ac4e9 ^ xorKey(LasmSeed.seedToken());
            // slice15 decodes only when tokenState is below 0, while table() already returns the
            // array at 0. At a tokenState of exactly 0, the table is available but this call still
            // yields null.
            text = slice15(arr, 0x1ac265 ^ xorKey(StreamWriter.offsetToken()), 0x1ab9e7 ^ xorKey(JseDecoder.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String slice12(Object obj, int offset, int len, int key)
    {
        return FixText.textState() <= 0 ? LangState.decode((short[]) obj, offset, len, key) : null;
    }

    /**
     * Shares the charState() < 0 gate with slice01, so both decode or both return null together.
     */
    public static String slice13(Object obj, int offset, int len, int key)
    {
        return LasmChars.charState() < 0 ? LasmBuffer.decode((short[]) obj, offset, len, key) : null;
    }

    public static String classText(Object obj)
    {
        return JseDecoder.decoderState() > 0 ? ClassNames.nameOf((Class) obj) : null;
    }

    /**
     * a must be a LuaRuntime and b a LuaEntry, or the casts throw before DewEntries is reached.
     */
    public static LuaEntry entryOf(Object a, Object b)
    {
        return CodecGate.gateState() >= 0 ? DewEntries.entryOf((LuaRuntime) a, (LuaEntry) b) : null;
    }

    public static String slice14(Object obj, int offset, int len, int key)
    {
        return LuaOps.opsState() <= 0 ? LasmRandom.decode((short[]) obj, offset, len, key) : null;
    }

    public static String slice15(Object obj, int offset, int len, int key)
    {
        return JseTokens.tokenState() < 0 ? LasmDecoder.decode((short[]) obj, offset, len, key) : null;
    }

    public static String slice16(Object obj, int offset, int len, int key)
    {
        return SafeFlag.flagState() <= 0 ? LuaSliceDecoder.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text13()
    {
        String text;
        if (CodecFlags.checkState() <= 0)
        {
            short[] arr = table();
            int key = 0x1abb88 ^ xorKey(DewSeeds.keyToken());
            text = slice04(arr, 0x1aa83c ^ xorKey(FixDecoder.lengthToken()), 0x1aaf62 ^ xorKey(BufferText.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String text14()
    {
        String text;
        if (LasmValues.checkState() < 0)
        {
            short[] arr = table();
            int key = 0x1ac96d ^ xorKey(JseSeeds.keyToken());
            text = slice16(arr, 0x1aba21 ^ xorKey(LuaBytes.offsetToken()), 0x1abdca ^ xorKey(CodecMark.markToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String text15()
    {
        String text;
        if (FixText.readyState() >= 0)
        {
            short[] arr = table();
            int key = 0x1ab96c ^ xorKey(LuaKeySeeds.seedToken());
            text = slice23(arr, 0x1ac988 ^ xorKey(JseTokens.offsetToken()), 0x1abdab ^ xorKey(DewEntries.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String text16()
    {
        String text;
        if (JseKeys.keysState() <= 0)
        {
            short[] arr = table();
            int key = 0x1ab9d9 ^ xorKey(LasmDecoder.offsetToken());
            text = slice12(arr, 0x1ab2a6 ^ xorKey(LuaSliceDecoder.offsetToken()), 0x1ab303 ^ xorKey(DewTokens.offsetToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String slice17(Object obj, int offset, int len, int key)
    {
        return CodecKeys.keysState() > 0 ? StreamWriter.decode((short[]) obj, offset, len, key) : null;
    }

    public static String slice18(Object obj, int offset, int len, int key)
    {
        return FixDecoder.decodeState() < 0 ? LasmChars.decode((short[]) obj, offset, len, key) : null;
    }

    public static String slice19(Object obj, int offset, int len, int key)
    {
        return LasmDecoder.decoderState() < 0 ? FixText.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text17()
    {
        String text;
        if (LuaSliceDecoder.sliceState() <= 0)
        {
            short[] arr = table();
            int key = 0x1aa2fc ^ xorKey(ExtTokens.startToken());
            text = slice03(arr, 0x1aaf32 ^ xorKey(SafeDecoder.lengthToken()), 0x1ab624 ^ xorKey(MapKeys.keyToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String text18()
    {
        String text;
        if (FixDecoder.fixState() <= 0)
        {
            short[] arr = table();
            int key = 0x1aa263 ^ xorKey(JseTokens.keyToken());
            text = slice19(arr, 0x1ac1dd ^ xorKey(JseSeeds.offsetToken()), 0x1aa7fc ^ xorKey(LangDecoder.keyToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static LuaValue valueOf2(Object a, Object b)
    {
        return BufferAppender.bufferState() < 0 ? LuaOps.compute((LuaValue) a, (LuaValue) b) : null;
    }

    public static String slice20(Object obj, int offset, int len, int key)
    {
        return BufferAppender.appendState() <= 0 ? SafeDecoder.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text19()
    {
        String text;
        if (LangDecoder.decoderState() >= 0)
        {
            short[] arr = table();
            int key = 0x1aa2aa ^ xorKey(CodecSeed.seedToken());
            text = slice10(arr, 0x1ab69d ^ xorKey(JseTokens.startToken()), 0x1ac1af ^ xorKey(LuaBytes.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * A failed check returns false, the same result as a value that fails the test.
     */
    public static boolean isValueFlag(Object obj)
    {
        return JseDecoder.valueState() < 0 ? LasmValues.test((LuaValue) obj) : false;
    }

    public static LuaFunction functionOf(Object a, int b)
    {
        return LuaAndroid.contextState() <= 0 ? FixFunctions.functionAt((LuaEntry) a, b) : null;
    }

    /**
     * A failed check returns 0, the same as a float that converts to 0.
     */
    public static int floatToInt(float v1)
    {
        return AppStatus.statusCode() <= 0 ? FixDecoder.toInt(v1) : 0;
    }

    public static String text20()
    {
        String text;
        if (LuaAndroid.contextState() <= 0)
        {
            short[] arr = table();
            int key = 0x1aa908 ^ xorKey(DewEntries.offsetToken());
            // The length literal is small, as in text9 and text21, so most of its high bits come
            // from xorKey.
            text = slice18(arr, 0x1ab306 ^ xorKey(FixDecoder.sizeToken()), 0xdc62 ^ xorKey(CharAppender.charToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String text21()
    {
        String text;
        if (JseDecoder.readyState() <= 0)
        {
            short[] arr = table();
            int key = 0x1abf7d ^ xorKey(CodecKeys.seedToken());
            text = slice07(arr, 0x1ac955 ^ xorKey(JseKeys.offsetToken()), 0xdc82 ^ xorKey(LuaTextDecoder.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * This is the only decoder here without a status check. Each output char is the table value
     * XORed with the key, truncated to 16 bits by the char cast. For example, 0x1234 ^ 0x1ab6b2 =
     * 0x1aa486, which is stored as 0xa486. startIndex + count must not exceed values.length, or an
     * ArrayIndexOutOfBoundsException is thrown. A count of 0 gives an empty string, and a negative
     * count throws NegativeArraySizeException.
     */
    public static String decodeChars(short[] values, int startIndex, int count, int key)
    {
        char[] chars = new char[count];
        for(int i = 0; i < count; i++)
        {
            chars[i] = (char) ((int) (values[startIndex + i]) ^ key);
        }
        return new String(chars);
    }


    /**
     * obj must be a StringBuffer. A failed check returns null instead of the buffer, so the
     * appended character is lost to chained calls.
     */
    public static StringBuffer appendChar(Object obj, char ch)
    {
        return CodecFlags.checkState() < 0 ? CharAppender.append((StringBuffer) obj, ch) : null;
    }

    public static String text22()
    {
        String text;
        if (JseFlags.flagState() > 0)
        {
            short[] arr = table();
            int key = 0x1ac40e ^ xorKey(ExtTokens.endToken());
            text = slice08(arr, 0x1aa7c1 ^ xorKey(LasmFunctions.functionToken()), 0x1aa7dc ^ xorKey(LuaParse.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * Returns the shared static array itself, not a copy. Every text accessor reads from it, so
     * writing into the returned array changes what all of them decode. It is null when tokenState
     * is above 0, and the slice methods then pass that null on to their decoders.
     */
    public static short[] table()
    {
        return JseTokens.tokenState() <= 0 ? encodedTable : null;
    }

    public static String slice21(Object obj, int offset, int len, int key)
    {
        return SafeContext.decodeState() >= 0 ? DewDecoder.decode((short[]) obj, offset, len, key) : null;
    }

    public static String text23()
    {
        String text;
        if (DewSeeds.seedState() <= 0)
        {
            short[] arr = table();
            int key = 0x1abd67 ^ xorKey(AssetCounters.sizeToken());
            text = slice06(arr, 0x1ab37b ^ xorKey(LasmRandom.offsetToken()), 0x1aab26 ^ xorKey(AppStatus.levelToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    public static String text24()
    {
        String text;
        if (AssetCounters.usageState() > 0)
        {
            short[] arr = table();
            int key = 0x1abbe1 ^ xorKey(BufferText.keyToken());
            text = slice17(arr, 0x1ac88c ^ xorKey(CodecTicket.ticketToken()), 0x1aa7fd ^ xorKey(LuaTextDecoder.keyToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * Turns a text of paired characters into bytes and XORs them with a key string built in the
     * first loop. Both the character set and the key string are rebuilt on every call, and the key
     * string comes from LasmRandom, so it depends on that generator's output at the time of the
     * call.
     */
    public static String decryptString(String input)
    {
        int index = 0;
        String charset = SafeValues.emptyText();
        String keyStr = SafeValues.emptyText();
        for (int i = 0; i < 15; i++)
        {
            charset = BufferText.textOf(LasmBuffer.append(LasmBuffer.append(new StringBuffer(), charset), AppText.valueOf(i)));
            keyStr = BufferText.textOf(BufferAppender.append(LasmBuffer.append(new StringBuffer(), keyStr), (int) (LasmRandom.random() * 10) ^ i));
        }
        // The buffer is sized for one byte per two input characters, matching the step of 2 in the
        // loop below.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(JseStrings.length(input) / 2);
        for (int i = 0; i < JseStrings.length(input); i += 2)
        {
            int high = CharIndex.indexOf(charset, LasmChars.charAt(input, i));
            int low = CharIndex.indexOf(charset, LasmChars.charAt(input, i + 1));
            // Each character's position in charset supplies four bits, high character first. For
            // example, positions 3 and 10 give (3 << 4) | 10 = 0x3A = 58.
            int value = (high << 4) | low;
            StreamWriter.write(baos, value);
        }
        byte[] decryptedBytes = LuaBytes.toByteArray(baos);
        int textLen = decryptedBytes.length;
        int keyLen = JseStrings.length(keyStr);
        // The key string is reused cyclically. With a key length of 15, byte 17 is XORed with key
        // character 17 % 15 = 2.
        for (int i = 0; i < textLen; i++)
        {
            decryptedBytes[i] = (byte) (decryptedBytes[i] ^ LasmChars.charAt(keyStr, i % keyLen));
        }
        // Re-reads the empty text length until the index passes the byte count
        for (; index < decryptedBytes.length; index = JseStrings.length(SafeValues.emptyText()) + 1)
        {
        }
        // The String(byte[]) constructor decodes with the platform default charset, so the result
        // depends on that setting for bytes outside ASCII.
        String result = new String(decryptedBytes);

        // 返回解密后的字符串
        return result;
    }

    public static String text25()
    {
        String text;
        if (LuaOps.computeState() < 0)
        {
            short[] arr = table();
            int key = 0x1abbe4 ^ xorKey(SafeTokens.keyToken());
            text = slice14(arr, 0x1ab6cf ^ xorKey(JseFlags.offsetToken()), 0x1abaa0 ^ xorKey(CodecGate.lengthToken()), key);
        }
        else
        {
            text = null;
        }
        return text;
    }

    /**
     * A failed check returns 0, which is also the result for a match at the start of the text.
     */
    public static int indexOfText(Object a, int b, int c)
    {
        return MapKeys.keyState() > 0 ? FixText.indexOf((String) a, b, c) : 0;
    }

    public static String slice22(Object obj, int offset, int len, int key)
    {
        return SafeTokens.tokenState() <= 0 ? CodecKeys.decode((short[]) obj, offset, len, key) : null;
    }

    public static String slice23(Object obj, int offset, int len, int key)
    {
        return AssetFlags.flagState() > 0 ? CodecTable.decode((short[]) obj, offset, len, key) : null;
    }

    public static int decryptCheck() { return 1; }
    public static String tag() { return "tag"; }
    public static String getKey() { return "getKey"; }
    public static int state() { return 1; }
    public static String key() { return "key"; }
    public static int check() { return 1; }
    public static int getOffset(LuaString s) { return s.offset; }
    public static ClassLoader parentLoader() { return StringDecryptor2.class.getClassLoader(); }
}

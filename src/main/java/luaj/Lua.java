package luaj;

import android.app.AppClassLookup;
import android.assets.LuaBridge;
import android.codec.LuaBridgeHelpers;
import android.codec2.LuaUtils;
import android.codec2.ObjectConverter;
import android.codec2.LuaBridgeUtil;
import android.ext.LuaBridge2;
import android.ext.LuaExtras;
import android.fix.FeatureGateK;
import android.fix.FeatureGateL;
import android.fix.FeatureGateM;
import android.fix.FeatureGateN;
import android.fix.FeatureGateQ;
import android.lang.FeatureGateP;
import android.lang.FeatureGateR;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecryptor;
import com.alvatix.coldDew.StringDecryptor2;

import java.io.File;

import luaj.codec.CodecTables;
import luaj.codec.CodecStrings;
import luaj.codec.CodecSeeds;
import luaj.lib.LibPathKeys;
import luaj.lib.LibFiles;
import luaj.lib.jse.JseText;

import safe.LuaInterop;
import safe.StringGate;

/**
 * Helpers that unpack the bit fields of 32-bit instruction words and resolve script paths.
 */
public class Lua {

    private static final short[] ENCODED =
            new short[]{3221, 2760, 1384, 1384, 1384, 401, 441, 446, 440, 419, 420, 429, 490, 493,
                    586, 560};

    public static final int[] OPMODES = {96, 113, 65, 84, 80, 80, 92, 108, 60, 16, 60, 84, 108, 124, 124, 124, 124, 124, 124,
            96, 96, 96, 104, 34, 188, 188, 188, 132, 228, 84, 80, 16, 98, 98, 4, 226, 20, 81, 80, 23, 124, 96, 124, 124,
            124, 124, 124};

  // bits 0..5
  public static int opcode(int i) { return i >>> 0 & 0x3f; }
  // bits 6..13
  public static int argA(int i) { return i >>> 6 & 0xff; }
  // bits 6..31
  public static int argAx(int i) { return i >>> 6 & 0x3ffffff; }
  // bits 23..31
  public static int argB(int i) { return i >>> 23 & 0x1ff; }
  // bits 14..22
  public static int argC(int i) { return i >>> 14 & 0x1ff; }
  // bits 14..31
  public static int argBx(int i) { return i >>> 14 & 0x3ffff; }
  // bits 14..31 as a signed value
  public static int argsBx(int i) { return (i >>> 14 & 0x3ffff) - 131071; }

  // flag bit 8
  public static boolean isK(int i) { return (i & 0x100) != 0; }
  /**
   * Clears flag bit 8 and keeps every other bit. For example, 0x1FF gives 0xFF. It undoes rkAsK.
   */
  public static int indexK(int i) { return i & ~0x100; }
  /**
   * Sets flag bit 8, so isK returns true afterwards. For example, 0x05 gives 0x105.
   */
  public static int rkAsK(int i) { return i | 0x100; }

  // lookups into the mode table
  public static int opMode(int i) { return CodecTables.opmodes()[i] & 3; }
  /**
   * Reads bits 4..5 of the mode entry. The index must lie inside the table or the lookup throws.
   */
  public static int bMode(int i) { return CodecTables.opmodes()[i] >>> 4 & 3; }
  public static int cMode(int i) { return CodecTables.opmodes()[i] >>> 2 & 3; }
  /**
   * Bit 6 and bit 7 of the mode entry are read as independent flags.
   */
  public static boolean testAMode(int i) { return (CodecTables.opmodes()[i] & 0x40) != 0; }
  public static boolean testTMode(int i) { return (CodecTables.opmodes()[i] & 0x80) != 0; }

    /**
     * Returns null whenever the flag is positive. Otherwise every caller shares the same array, so
     * writing into it changes all later decodes.
     */
    public static short[] encoded() {

        return FeatureGateP.getFlag() > 0 ? null : ENCODED;
    }

    public static String chunkId(String filePath) {
        String path = filePath;
        short[] data1 = encoded();
        int hash1 = 0x1acd6e ^ SeedHash.of(FeatureGateK.getSeed());
        String key1 = JseText.decode(data1,
                0xdcfe ^ SeedHash.of(FeatureGateR.getSeed()),
                0x1ab629 ^ SeedHash.of(StringDecryptor.get()),
                hash1);
        // On the first match the trimmed path is returned at once, with no existence check.
        boolean matchesFirst = FeatureGateQ.matches(filePath, key1);
        if (matchesFirst) {
            path = FeatureGateN.trimFirst(filePath, 1);
        } else {
            short[] data2 = encoded();
            int hash2 = 0xd629 ^ SeedHash.of(LuaBridgeHelpers.getSalt());
            String key2 = ObjectConverter.decodeAt(data2,
                    0x1ab24b ^ SeedHash.of(JseText.key()),
                    0x1aab44 ^ SeedHash.of(AppClassLookup.pathKey()),
                    hash2);
            // A second match also trims, but that path still goes through the file check below.
            boolean matchesSecond = FeatureGateQ.matches(filePath, key2);
            if (matchesSecond) {
                path = FeatureGateN.trimFirst(filePath, 1);
            }
            File file = new File(path);
            // The prefix and suffix are added only when this check fails. An existing file keeps
            // its path as is.
            if (!LibFiles.exists(file)) {
                // overly long paths are cut down before being rebuilt
                if (ObjectConverter.length(path) > 69) {
                    String truncated = LuaBridge2.substring(path, 0, 66);
                    String shortened = CodecStrings.valueOf(truncated);
                    StringBuilder sb = new StringBuilder(shortened);
                    short[] data3 = encoded();
                    int hash3 = 0x1ac401 ^ SeedHash.of(PathSeed.seed());
                    String key3 = JseText.decode(data3,
                            0x1aab82 ^ SeedHash.of(LuaBridgeUtil.getSeed()),
                            0x1ac222 ^ SeedHash.of(CodecSeeds.pathKey()),
                            hash3);
                    sb = FeatureGateU.append(sb, key3);
                    path = LuaBridge.toText(sb);
                }
                short[] data4 = encoded();
                int hash4 = 0x1ab716 ^ SeedHash.of(StringGate.getSeed());
                String prefix = FeatureGateL.decodeAt(data4,
                        0x1ac1c7 ^ SeedHash.of(StringDecryptor2.getKey()),
                        0x1ac181 ^ SeedHash.of(LuaExtras.getOffset()),
                        hash4);
                StringBuilder pathBuilder = new StringBuilder(prefix);
                pathBuilder = FeatureGateU.append(pathBuilder, path);
                short[] data5 = encoded();
                int hash5 = 0x1aa5ad ^ SeedHash.of(LibPathKeys.key());
                String key4 = LuaInterop.decodeAt(data5,
                        0xdc6e ^ SeedHash.of(FeatureGateM.getKey()),
                        0x1abd84 ^ SeedHash.of(LuaUtils.getKey()),
                        hash5);
                pathBuilder = FeatureGateU.append(pathBuilder, key4);
                path = LuaBridge.toText(pathBuilder);
            }
        }
        // A path that matches neither key and passes the file check comes back equal to the input.
        return path;
    }
}

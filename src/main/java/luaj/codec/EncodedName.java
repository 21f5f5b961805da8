/*
 * Builds a readable label from a fixed XOR-encoded short table plus a per-instance short code.
 * describe() decodes the table with LibHelper.xorDecode, then appends the code and a closing
 * bracket.
 */
package luaj.codec;

import android.codec.CodecNameGate;
import android.codec2.CodecStringOps;
import android.assets.AssetText;

import com.alvatix.coldDew.StringDecoder3;

import luaj.IntMixer;
import luaj.LuaStringTable;
import luaj.lib.LibHelper;

class EncodedName {
    // the name text, XOR-encoded
    private static final short[] ENCODED = {3307, 3292, 3279, 3289, 3288, 3278, 3294, 3229, 3302, 3284, 3289, 3269, 3200};
    /**
     * Narrowed to short in the constructor, so an int above 32767 wraps, e.g. 40000 becomes
     * -25536.
     */
    final short code;

    EncodedName(int code) {
        this.code = (short) code;
    }

    public static short[] encodedData() {
        return CodecNameGate.state() <= 0 ? ENCODED : null;
    }

    public static short codeOf(Object value) {
        // Yields 0 instead of the field when ProbeGate.level() is negative, and the label then
        // ends in "0]".
        return ProbeGate.level() >= 0 ? ((EncodedName) value).code : (short) 0;
    }

    public String describe() {
        short[] data = encodedData();
        // Offset, length and key for xorDecode are each a fixed constant XORed with IntMixer.mix
        // of a value fetched from another class, so all three depend on those calls returning
        // their usual results.
        int key = 0xd039 ^ IntMixer.mix(LuaStringTable.xorKey());
        String name = LibHelper.xorDecode(data, 0x1aaee7 ^ IntMixer.mix(OffsetSource.offsetKey()),
                0x1ac1ef ^ IntMixer.mix(StringDecoder3.lengthKey()), key);
        // appendShort writes the code as decimal text before the bracket, and AssetText.textOf
        // turns the builder into the returned String.
        return AssetText.textOf(CodecStringOps.appendChar(CodecStringOps.appendShort(new StringBuilder(name),
                codeOf(this)), ']'));
    }
}

package luaj;

import android.codec.NativeBridge;
import android.codec2.ObjectConverter;
import android.codec2.LuaBridgeUtil;
import android.assets.ScriptBridge;
import android.assets.LuaInterop;
import android.assets.LuaBridge;
import android.ext.LuaValueBridge;
import android.ext.LuaStreamBridge;
import android.ext.LuaBridge2;
import android.fix.FeatureGateK;
import android.fix.FeatureGateM;
import android.fix.FeatureGateN;
import android.lang.LangBridge;

import com.alvatix.coldDew.StringDecoder;
import com.alvatix.coldDew.StringDecryptor;
import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecryptor2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import lasm.FeatureGateW;

import luaj.codec.StringHelper;
import luaj.lib.LuaGateC;
import luaj.lib.TextGate;
import luaj.lib.jse.LuaJavaBridge;
import luaj.lib.jse.StringTable;
import luaj.lib.jse.LuaTypeHelper;
import luaj.lib.jse.StringLookup;

import safe.SafeGate;

/**
 * Buffer for building Lua strings.
 */
public final class ByteBuilder {

	/** The byte array. */
	private byte[] bytes;

	/** The value of the buffer, or null. */
	private LuaValue value;

	/** Start of the content in the byte array, and its length. */
	private int offset, length;

	/** Private empty array to use when constructing. */
	private final static byte[] EMPTY_BYTES = {};
	/**
	 * Encoded text used only to build the message for an out-of-range code point in
	 * appendCodePoint.
	 */
	private static final short[] encodedChars = {478,498,505,504,445,493,498,500,499,489,445,437,1664,1673,1734,1756,1757,1673,1734,1743,1673,1755,1736,1735,1742,1740,1673,1778,1689,1682,1673,1868};

	/** Construct a ByteBuilder with default capacity (64 bytes). */
	public ByteBuilder() {
		// 64 bytes is the default starting capacity; reserve grows the array as needed.
		this(64);
	}

	/** Construct a ByteBuilder instance with specified capacity.
	 * 
	 * A value for the buffer may be set later using {@link #setValue(LuaValue)},
	 * or the {@link #toLuaString()} method may be used to create a {@link LuaString}.
	 * 
	 * @param capacity The number of bytes in the initial byte array.
	 */
	public ByteBuilder(int capacity) {		
		bytes = new byte[capacity];
		offset = length = 0;
		value = null;
	}

	/** Construct a ByteBuilder for a specified value.
	 * 
	 * @param value The value for this buffer.
	 */
	public ByteBuilder(LuaValue value) {
		// No byte array is needed while a value is set; reserve builds one from the value on the
		// first append.
		bytes = emptyBytes();
		offset = length = 0;
		this.value = value;
	}

	/** Move the content into a new array of the given size, starting at the given offset. */
	private final void resize(int newSize, int newOffset) {
		// A same-size request leaves the array and offset as they are, even if newOffset differs.
		if (newSize != bufferOf(this).length) {
			byte[] newBytes = new byte[newSize];
			LuaBridgeUtil.copyElements(bufferOf(this), offsetOf(this), newBytes, newOffset, lengthOf(this));
			bytes = newBytes;
			offset = newOffset;
		}
	}

	// Static accessors, each guarded by a runtime check.

	public static short[] getEncodedChars() {
		return FeatureGateW.state() >= 0 ? encodedChars : null;
	}

	/**
	 * Each accessor returns the field only when its gate check passes, otherwise null or 0.
	 */
	public static void resizeOf(Object target, int newSize, int newOffset) {
		if (FeatureGateK.state() <= 0) {
			((ByteBuilder) target).resize(newSize, newOffset);
		}
	}

	public static int offsetOf(Object target) {
		return LuaStreamBridge.state() <= 0 ? ((ByteBuilder) target).offset : 0;
	}

	public static byte[] bufferOf(Object target) {
		return StringHelper.state() >= 0 ? ((ByteBuilder) target).bytes : null;
	}

	public static LuaValue valueOf(Object target) {
		return FeatureGateM.state() <= 0 ? ((ByteBuilder) target).value : null;
	}

	public static int lengthOf(Object target) {
		return SafeGate.state() >= 0 ? ((ByteBuilder) target).length : 0;
	}

	public static byte[] emptyBytes() {
		return StringTable.state() < 0 ? EMPTY_BYTES : null;
	}

	/** Get the current value for this buffer.
	 * 
	 * @return the value set for this buffer, or a value built from its content.
	 */
	public LuaValue toValue() {
		// A set value takes precedence over the byte content.
		return valueOf(this) != null ? valueOf(this) : FeatureGateU.toLuaString(this);
	}

	/** Append a single byte to this buffer.
	 * 
	 * @param b The byte to add.
	 * @return this, to allow call chaining.
	 */
    public final ByteBuilder append(byte b) {
        // Reserve first, because it may replace the array and move the offset read below.
        StringDecoder.reserve(this, 0, 1);
        byte[] bytes = bufferOf(this);
        int offset = offsetOf(this);
        int length = lengthOf(this);
        this.length = length + 1;
		bytes[offset + length] = b;
		return this;
	}

	/** Append a code point to this buffer, encoded as UTF-8. */
    public final ByteBuilder appendCodePoint(int cp) {
        // Valid code points are 0 to Character.MAX_CODE_POINT (0x10FFFF); anything else throws
        // IllegalArgumentException naming the value and the limit.
        if (cp < 0 || cp > Character.MAX_CODE_POINT) {
            short[] chars = getEncodedChars();
            int key = 0x1ab2c3 ^ IntMixer.mix(StringDecoder3.seed());
            String prefix = StringDecryptor.decrypt(chars, 0x1aae82 ^ IntMixer.mix(LuaInterop.key()),
                    0x1aba69 ^ IntMixer.mix(StringHelper.prefix()), key);
            StringBuilder builder = ObjectConverter.appendInt(new StringBuilder(prefix), cp);
            short[] chars1 = getEncodedChars();
            int key1 = 0x1acf61 ^ IntMixer.mix(LuaValueBridge.key());
            StringBuilder builder1 = ObjectConverter.appendInt(FeatureGateU.appendString(builder,
                    TextGate.decode(chars1, 0x1ac8e0 ^ IntMixer.mix(LuaJavaBridge.key()),
                    0x1ac8fb ^ IntMixer.mix(FeatureGateW.key()), key1)), Character.MAX_CODE_POINT);
            short[] chars2 = getEncodedChars();
            int key2 = 0x1aadd0 ^ IntMixer.mix(StringHelper.seed());
            String message = LuaBridge.finish(FeatureGateU.appendString(builder1,
                    FeatureGateN.decrypt(chars2, 0x1aaba4 ^ IntMixer.mix(ScriptBridge.key()),
                    0xdcc3 ^ IntMixer.mix(LuaStringTable.key()), key2)));
            throw new IllegalArgumentException(message);
        }
        // byte count and lead byte marker of the UTF-8 sequence
        int nbytes;
        int lead;
        // UTF-8 sizes are 1 byte up to 127, 2 up to 2047, 3 up to 65535, else 4; lead is the
        // matching prefix 0xxxxxxx, 110xxxxx, 1110xxxx or 11110xxx.
        if (cp <= 127) {
            nbytes = 1;
            lead = 0;
        } else if (cp <= 2047) {
            nbytes = 2;
            lead = 192;
        } else if (cp <= 65535) {
            nbytes = 3;
            lead = 224;
        } else {
            nbytes = 4;
            lead = 240;
        }

        // Reserve before reading the offset and array, since reserve may replace both.
        StringDecoder.reserve(this, 0, nbytes);
        int i = offsetOf(this) + lengthOf(this);
        byte[] bytes = bufferOf(this);

        // Continuation bytes are filled from last to first, 6 bits each; e.g. cp 8364 gives E2 82
        // AC, and cp ends as 2 for the lead byte.
        for (int j = nbytes - 1; j > 0; --j) {
            bytes[i + j] = (byte)(128 | cp & 63);
            cp >>= 6;
        }

        bytes[i] = (byte)(lead | cp);
        length = lengthOf(this) + nbytes;
        return this;
    }

	/** Append a java String to this buffer.
	 * 
	 * @param string String whose bytes are to be added.
	 * @return this, to allow call chaining.
	 */
	public final ByteBuilder appendString(String string) {
		byte[] s = NativeBridge.toBytes(string);
		return LuaTypeHelper.write(this, s, 0, s.length);
	}
	
	/** Append a string to this buffer.
	 * 
	 * @param luastring The string to add.
	 * @return this, to allow call chaining.
	 */
    public final ByteBuilder appendLuaString(LuaString luastring) {
        int n = FeatureGateW.lengthOf(luastring);
        // Reserve before copying, so the destination array and offset are current.
        StringDecoder.reserve(this, 0, n);
        LuaStreamBridge.copyFrom(luastring, 0, bufferOf(this), offsetOf(this) + lengthOf(this), n);
        length = n + lengthOf(this);
        return this;
    }

	/** Set this buffer to a specified value.
	 * 
	 * @param value
	 * @return this ByteBuilder, to allow call chaining.
	 */
	public ByteBuilder setValue(LuaValue value) {
		// Any byte content is discarded; the value stands until the next reserve turns it back
		// into bytes.
		bytes = emptyBytes();
		offset = length = 0;
		this.value = value;
		return this;
	}

	/** Append bytes to this buffer. 
	 * 
	 * @param bytes The byte buffer to append.
	 * @param offset Index of the first byte to append.
	 * @param length Number of bytes to append.
	 * @return this ByteBuilder, to allow call chaining.
	 */
	public final ByteBuilder appendBytes(byte[] bytes, int offset, int length) {
		StringDecoder.reserve(this, 0, length);
		LuaBridgeUtil.copyElements(bytes, offset, bufferOf(this), offsetOf(this) + lengthOf(this), length);
		this.length = lengthOf(this) + length;
		return this;
	}

	/** Make room for n bytes before and s bytes after the content.
	 * @param n Number of bytes to keep free before the content.
	 * @param s Number of bytes to keep free after the content.
	 * */
	public final void reserve(int n, int s) {
		// A set value is first turned into bytes, with exactly n free bytes before the content and
		// s after it.
		if (valueOf(this) != null) {
			LuaString v = StringLookup.toLuaString(valueOf(this));
			value = null;
			length = FeatureGateW.lengthOf(v);
			offset = n;
			bytes = new byte[lengthOf(this) + n + s];
			LuaBridgeUtil.copyElements(LangBridge.getBytes(v), StringDecryptor2.getOffset(v), bufferOf(this), offsetOf(this), lengthOf(this));
		} else if (offsetOf(this) + lengthOf(this) + s > bufferOf(this).length || offsetOf(this) < n) {
			int newlength = lengthOf(this) + n + s;
			// The new size is at least 32 and at least double the content; e.g. length 40, n 0, s
			// 5 needs 45, so 80 is used.
			if (newlength < 32) {
				newlength = 32;
			} else if (newlength < lengthOf(this) * 2) {
				newlength = lengthOf(this) * 2;
			}
			// With n > 0 the content ends s bytes before the array end, so all slack goes in
			// front; e.g. 80, length 40, s 5 gives offset 35.
			resizeOf(this, newlength, (n == 0 ? 0 : newlength - lengthOf(this) - s));
		}
	}

    public final LuaString toLuaString() {
        // Trims the array to exactly the content, at offset 0, before the string is made from it.
        resizeOf(this, lengthOf(this), 0);
        return LuaJavaBridge.toLuaString(bufferOf(this), offsetOf(this), lengthOf(this));
    }

	/** Append the bytes from a lua value to this buffer.
	 * 
	 * @param s The LuaValue to append, converted to a {@link LuaString}.
	 * @return this ByteBuilder, to allow call chaining.
	 */
	public final ByteBuilder appendValue(LuaValue s) {
		LuaBridge2.writeString(this, StringLookup.toLuaString(s));
		return this;
	}

	/** Content of this buffer as a java string. */
	public String toJavaString() {
		return NativeBridge.toText(StringDecryptor3.bytesOf(this));
	}

	/** Concatenate this ByteBuilder onto a lua value.
	 * @param left The value to concatenate onto
	 * @return this ByteBuilder, holding the result.
	 */
	public ByteBuilder concat(LuaValue left) {
        return LuaInterop.appendBuffer(this, LuaGateC.merge(left, StringDecryptor3.bytesOf(this)));
	}
	
	@Override
	public String toString() {
		return LuaBridge2.render(this);
	}
}

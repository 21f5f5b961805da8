/*
 * Reads little-endian values in sequence from a byte array through a ByteBuffer wrapped around it,
 * and every read, skip and seek method shares that buffer's single cursor. readString compares
 * bytes directly in the backing array at the cursor, so it relies on the wrap starting at array
 * offset 0. peekSeq reads the byte at index 1 and then restores the cursor, while seekToBody jumps
 * straight to index 2.
 */
package android.ext;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Little-endian reader over a byte array.
 *
 */
public class ByteReader {
    private final byte[] data;
    private final ByteBuffer buffer;

    public ByteReader(byte[] bytes) {
        this.data = bytes;
        this.buffer = ByteBuffer.wrap(bytes);
        // The byte order must be set before any multi-byte read; getInt and getLong then decode
        // the low byte first, so bytes 01 00 00 00 read as 1.
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte readByte() {
        return buffer.get();
    }

    public String readString(final int length, String value) {
        final String result;
        if (length == 0) {
            result = "";
        } else {
            boolean equals = false;
            final int pos = buffer.position();
            final byte[] data = this.data;
            // When the candidate string has the same length and each byte equals its char, that
            // instance is returned instead of allocating a new String; the cursor advances by
            // length either way.
            if (value != null && value.length() == length) {
                equals = true;
                for (int i = 0; i < length; ++i) {
                    if (value.charAt(i) != data[pos + i]) {
                        equals = false;
                        break;
                    }
                }
            }
            if (equals) {
                result = value;
            } else {
                result = new String(data, pos, length);
            }
            ((Buffer) buffer).position(pos + length);
        }
        return result;
    }

    public void skip(int count) {
        ((Buffer) buffer).position(buffer.position() + count);
    }

    public void readBytes(byte[] value) {
        buffer.get(value);
    }

    public void readBytesRange(byte[] value, int offset, int length) {
        buffer.get(value, offset, length);
    }

    public int readInt() {
        return buffer.getInt();
    }

    public long readUnsignedInt() {
        // With InOut.is64Bit set, eight bytes are consumed and returned unchanged; otherwise four
        // bytes are masked to 0..4294967295, so FF FF FF FF gives 4294967295 instead of -1.
        if (InOut.is64Bit) {
            return buffer.getLong();
        }
        return readInt() & 0xffffffffL;
    }

    public long readLong() {
        return buffer.getLong();
    }

    public int size() {
        return buffer.capacity();
    }

    public int position2() {
        return buffer.position();
    }

    public void seekToBody() {
        ((Buffer) buffer).position(2);
    }

    public byte peekSeq() {
        byte result = -1;
        final int pos = buffer.position();
        ((Buffer) buffer).position(1);
        try {
            if (false) {
                throw new IOException();
            }
            result = readByte();
        } catch (IOException fail) {
            Logger.debug("getSeq fail", fail);
        }
        ((Buffer) buffer).position(pos);
        return result;
    }
}

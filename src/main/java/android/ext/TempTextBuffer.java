/*
 * Collects appended text in a temporary file, or in a StringBuilder when the file cannot be set
 * up. The constructor creates the file, opens a buffered writer and a reader on it, then removes
 * its name; append writes bytes and counts them in size. readAll closes the writer and reads back
 * at most the last 256 KiB. In file mode readAll sets size to -1, so a later call returns a fixed
 * decoded text instead.
 */
package android.ext;

import android.codec.StringDecoderB;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import luaj.LuaTempText;
import luaj.lib.LibTempText;
import luaj.lib.KeyHash;
import luaj.PrintText;

import safe.MaskConfig;

public class TempTextBuffer {

	private static final short[] table = {1771 ,1713 ,1704 ,1717 ,1614 ,1622 ,1616 ,1623 ,1539 ,1601 ,1606 ,1539 ,1600 ,1602 ,1615 ,1615 ,1606 ,1607 ,1539 ,1612 ,1613 ,1615 ,1626 ,1539 ,1612 ,1613 ,1600 ,1606 ,2244 ,2279 ,2287 ,2216 ,2299 ,2283 ,2298 ,2273 ,2296 ,2300 ,2216 ,2299 ,2273 ,2290 ,2285 ,2226 ,2216 ,2298 ,2285 ,2281 ,2284 ,2216 ,2229 ,2216 ,2674 ,2665 ,2620 ,2618 ,2604 ,2605 ,2665 ,2676 ,2665 ,2827 ,2832 ,2902 ,2885 ,2908 ,2908 ,2832 ,2829 ,2832 };
	
    /**
     * Non-null only in fallback mode; append and readAll test it for null to choose the file path.
     */
    final StringBuilder builder;
    final OutputStream output;
    final FileInputStream input;
    /**
     * Bytes written so far in file mode, or -1 once readAll has used the file.
     */
    int size;

    TempTextBuffer() {
        StringBuilder builder = null;
        FileInputStream inputStream = null;
        OutputStream output = null;
        try {
            File f = Tools.getTempDir();
            // The file name is the current time in milliseconds followed by a decoded suffix.
            f = new File(f, new StringBuilder(String.valueOf(System.currentTimeMillis())).append(LuaTempText.decode(table, 0x1aa722 ^ KeyHash.of("\u06df\u06e0\u06e3"), 0x1ac1a8 ^ KeyHash.of("\u06e6\u06e2\u06e8"), 0x1ac0e3 ^ KeyHash.of("\u06e7\u06e8\u06e7"))).toString());
            f.createNewFile();
            output = new BufferedOutputStream(new FileOutputStream(f));
            inputStream = new FileInputStream(f);
            // Both streams are opened before the delete, so they keep access to the data after the
            // name is gone.
            f.delete();
        } catch (Throwable e) {
            AppLog.logThrowable(e);
            // A failure at any step switches this buffer to the in-memory builder.
            builder = new StringBuilder();
        }
        this.builder = builder;
        this.output = output;
        this.input = inputStream;
        size = 0;
    }

    public void append(String s) {
        if (builder == null)
            try {
                byte[] b = s.getBytes();
                output.write(b);
                // size counts bytes, not characters, so it matches the length readAll reads back.
                size += b.length;
            } catch (Throwable t) {
                AppLog.logThrowable(t);
            } else
            builder.append(s);
    }

    public String readAll() {
        String out = "";
        if (size < 0)
            out = StringDecoderB.decode(table, 0x1ab2c2 ^ KeyHash.of("\u06e2\u06e3\u06e7"), 0x1aab45 ^ KeyHash.of("\u06e0\u06e4\u06e1"), 0x1ab841 ^ KeyHash.of("\u06e5\u06e6\u06e3"));
        else if (builder == null)
            try {
                int total = size;
                size = -1;
                output.close();
                // only the last 256 KiB are kept
                int offset = 256 << 10;
                int expected = total;
                // For example, with 307200 bytes written, skip = 307200 - 262144 = 45056 and
                // 262144 bytes are read; at or under 262144 bytes the whole file is read.
                if (expected > offset) {
                    long skip = -offset + total;
                    total = offset;
                    input.skip(skip);
                }
                byte[] buffer = new byte[total];
                int actual = input.read(buffer);
                input.close();
                // Logs the bytes actually read, the bytes asked for and the total written, between
                // decoded labels.
                AppLog.log(new StringBuilder(MaskConfig.decode(table, 0x1ababc ^ KeyHash.of("\u06e4\u06e6\u06e2"), 0x1aa79b ^ KeyHash.of("\u06df\u06e3\u06e7"), 0xd4a9 ^ KeyHash.of("\u06e1\u06e2"))).append(actual).append(LibTempText.decode(table, 0x1ab253 ^ KeyHash.of("\u06e2\u06e0\u06e5"), 0x1ac5e9 ^ KeyHash.of("\u06e7\u06e6\u06df"), 0xd669 ^ KeyHash.of("\u06e1\u06e1"))).append(total).append(PrintText.decode(table, 0x1ab9f4 ^ KeyHash.of("\u06e4\u06df\u06e4"), 0x1aaea1 ^ KeyHash.of("\u06e1\u06e0\u06e7"), 0x1aa0ae ^ KeyHash.of("\u06e0\u06e6\u06e4"))).append(expected).toString());
                // Only the count that read reports is turned into text; when nothing was read, out
                // stays empty.
                if (actual > 0)
                    out = new String(buffer, 0, actual);
            } catch (Throwable t) {
                AppLog.logThrowable(t);
                try { input.close(); } catch (Throwable ignored) {}
            }
        else
            out = builder.toString();
        return out;
    }
}

/*
 * Static helpers that write values as text to a Writer, each returning true on success or logging
 * the IOException and returning false. writeLong writes 0 and -1 in decimal and other values as a
 * decoded prefix followed by hex. writeString puts the text between decoded delimiters, first
 * applying a decoded replacement when the string has at most 65535 characters. writeFlags spells
 * out a bit mask as names taken from a TextCount group.
 */
package android.ext;

import android.app.ScriptText;
import android.fix.ShortTableDecoderB;
import android.lang.StringDecoderOne;

import com.alvatix.coldDew.StringDecoderThree;
import com.alvatix.coldDew.TailXorStringDecoder;

import java.io.IOException;
import java.io.Writer;

import lasm.StringDecoderTwo;

import luaj.codec.UiText;
import luaj.lib.KeyHash;

import safe.TextCodec;

class TextWriters {
	
	private static final short[] table = {2390 ,2334 ,587 ,622 ,629 ,616 ,633 ,622 ,572 ,634 ,637 ,629 ,624 ,1226 ,511 ,1524 ,1457 ,1487 ,1550 ,1579 ,1584 ,1581 ,1596 ,1579 ,1657 ,1599 ,1592 ,1584 ,1589 ,623 ,563 ,623 ,1800 ,1837 ,1846 ,1835 ,1850 ,1837 ,1919 ,1849 ,1854 ,1846 ,1843 };
	
    // 0 and -1 stay decimal, every other value is written as prefixed hex
    static boolean writeLong(Writer writer, long l) {
        try {
            if (l != 0 && l != -1) {
                writer.write(ShortTableDecoderB.decode(table, 0xdc9d ^ KeyHash.of("\u06e5\u06e2"), 0x1ac905 ^ KeyHash.of("\u06e8\u06e1\u06e0"), 0x1aae25 ^ KeyHash.of("\u06df\u06e1\u06e5")));
                // Long.toHexString writes negative values as two's-complement bits in lowercase,
                // so -2 becomes fffffffffffffffe after the prefix.
                writer.write(Long.toHexString(l));
            } else
                writer.write(Long.toString(l));
            return true;
        } catch (IOException e) {
            AppLog.logError(ScriptText.decode(table, 0x1ab341 ^ KeyHash.of("\u06e2\u06e7\u06e8"), 0x1abda7 ^ KeyHash.of("\u06e5\u06e0\u06e7"), 0x1acb1b ^ KeyHash.of("\u06e8\u06e1\u06e0")), e);
            return false;
        }
    }
    
    /**
     * Ten per-instance TextCount tables, all null at construction; the static methods take their
     * group as a parameter rather than reading these fields.
     */
    TextCount[] group0 = null;
    TextCount[] group1 = null;
    TextCount[] group2 = null;
    TextCount[] group3 = null;
    TextCount[] group4 = null;
    TextCount[] group5 = null;
    TextCount[] group6 = null;
    TextCount[] group7 = null;
    TextCount[] group8 = null;
    TextCount[] group9 = null;

    static boolean writeString(Writer writer, String s) {
        try {
            writer.write(UiText.decode(table, 0x1ac5e4 ^ KeyHash.of("\u06e7\u06e6\u06e8"), 0x1ac1eb ^ KeyHash.of("\u06e6\u06e4\u06e8"), 0xd8ed ^ KeyHash.of("\u06e0\u06e5")));
            // Strings longer than 65535 characters are written without the replacement.
            if (s.length() <= 65535)
            	s = s.replace(StringDecoderOne.decode(table, 0x1ab68a ^ KeyHash.of("\u06e3\u06e3\u06e5"), 0x1aa71f ^ KeyHash.of("\u06df\u06e0\u06df"), 0x1ac7e9 ^ KeyHash.of("\u06e6\u06e7\u06e0")), TextCodec.decode(table, 0x1aba56 ^ KeyHash.of("\u06e4\u06e3\u06e5"), 0x1abdc6 ^ KeyHash.of("\u06e5\u06e1\u06e0"), 0x1acc4f ^ KeyHash.of("\u06e8\u06e6\u06e0")));
            writer.write(s);
            writer.write(StringDecoderThree.decode(table, 0x1ac160 ^ KeyHash.of("\u06e6\u06e0\u06e8"), 0x1ac5a2 ^ KeyHash.of("\u06e7\u06e4\u06e0"), 0x1abbf8 ^ KeyHash.of("\u06e4\u06e2\u06e3")));
            return true;
        } catch (IOException e) {
            AppLog.logError(TailXorStringDecoder.decode(table, 0x1ab9fb ^ KeyHash.of("\u06e4\u06e0\u06e5"), 0x1aba2c ^ KeyHash.of("\u06e4\u06e2\u06e5"), 0x1ab83d ^ KeyHash.of("\u06e5\u06e6\u06e5")), e);
            return false;
        }
    }

    /**
     * Walks the group in order and writes the text of each entry whose bits are all set in flags,
     * removing those bits and adding a decoded separator while bits remain. Leftover bits are
     * written in decimal, and so is the whole value when no entry matched. Example with entries
     * A=1 and B=4: flags 7 writes A, separator, B, separator, 2; flags 0 writes 0 unless an entry
     * has count 0. An entry that overlaps bits already removed is not written.
     */
    static boolean writeFlags(Writer writer, TextCount[] group, int flags) {
        try {
            boolean combined = true;
            for (int N = group.length, i = 0; i < N; i++) {
                TextCount t = group[i];
                int group_flag = t.count;
                if ((flags & group_flag) == group_flag) {
                    writer.write(t.text);
                    // Subtraction equals clearing those bits here, since every bit of group_flag
                    // was just confirmed set.
                    flags -= group_flag;
                    if (flags != 0)
                        writer.write(StringDecoderThree.decode(table, 0x6fa ^ KeyHash.of("\u06e7"), 0x1ac1c7 ^ KeyHash.of("\u06e6\u06e3\u06e1"), 0x1aa9d3 ^ KeyHash.of("\u06e0\u06e6\u06e2")));
                    combined = false;
                }
            }
            if (combined || flags != 0)
                writer.write(Integer.toString(flags));
            return true;
        } catch (IOException e) {
            AppLog.logError(StringDecoderTwo.decode(table, 0x1aaee5 ^ KeyHash.of("\u06e1\u06e1\u06e5"), 0x1ab6b6 ^ KeyHash.of("\u06e3\u06e5\u06df"), 0x1ab460 ^ KeyHash.of("\u06e2\u06e7\u06e4")), e);
            return false;
        }
    }

    static boolean writeScriptString(Writer writer, String s) {
        // Escaping happens before writeString adds its delimiters, so only the text itself is
        // escaped.
        return writeString(writer, Script.escape(s));
    }
}

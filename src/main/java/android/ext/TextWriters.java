package android.ext;

import android.app._u6e4u6e5u6e8u6e6;
import android.fix.ShortTableDecoderB;
import android.lang.StringDecoderOne;

import com.alvatix.coldDew.StringDecoderThree;
import com.alvatix.coldDew.TailXorStringDecoder;

import java.io.IOException;
import java.io.Writer;

import lasm.StringDecoderTwo;

import luaj.codec.u798;
import luaj.lib._u6e0u6e4u6e1u6df;

import safe.TextCodec;

class TextWriters {
	
	private static final short[] table = {2390 ,2334 ,587 ,622 ,629 ,616 ,633 ,622 ,572 ,634 ,637 ,629 ,624 ,1226 ,511 ,1524 ,1457 ,1487 ,1550 ,1579 ,1584 ,1581 ,1596 ,1579 ,1657 ,1599 ,1592 ,1584 ,1589 ,623 ,563 ,623 ,1800 ,1837 ,1846 ,1835 ,1850 ,1837 ,1919 ,1849 ,1854 ,1846 ,1843 };
	
    // 0 and -1 stay decimal, every other value is written as prefixed hex
    static boolean writeLong(Writer writer, long l) {
        try {
            if (l != 0 && l != -1) {
                writer.write(ShortTableDecoderB.decode(table, 0xdc9d ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e5\u06e2"), 0x1ac905 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e8\u06e1\u06e0"), 0x1aae25 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06df\u06e1\u06e5")));
                writer.write(Long.toHexString(l));
            } else
                writer.write(Long.toString(l));
            return true;
        } catch (IOException e) {
            AppLog.logError(_u6e4u6e5u6e8u6e6._۟۠ۨۥۡ(table, 0x1ab341 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e2\u06e7\u06e8"), 0x1abda7 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e5\u06e0\u06e7"), 0x1acb1b ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e8\u06e1\u06e0")), e);
            return false;
        }
    }
    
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
            writer.write(u798._̎(table, 0x1ac5e4 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e7\u06e6\u06e8"), 0x1ac1eb ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e6\u06e4\u06e8"), 0xd8ed ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e0\u06e5")));
            if (s.length() <= 65535)
            	s = s.replace(StringDecoderOne.decode(table, 0x1ab68a ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e3\u06e3\u06e5"), 0x1aa71f ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06df\u06e0\u06df"), 0x1ac7e9 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e6\u06e7\u06e0")), TextCodec.decode(table, 0x1aba56 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e4\u06e3\u06e5"), 0x1abdc6 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e5\u06e1\u06e0"), 0x1acc4f ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e8\u06e6\u06e0")));
            writer.write(s);
            writer.write(StringDecoderThree.decode(table, 0x1ac160 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e6\u06e0\u06e8"), 0x1ac5a2 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e7\u06e4\u06e0"), 0x1abbf8 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e4\u06e2\u06e3")));
            return true;
        } catch (IOException e) {
            AppLog.logError(TailXorStringDecoder.decode(table, 0x1ab9fb ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e4\u06e0\u06e5"), 0x1aba2c ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e4\u06e2\u06e5"), 0x1ab83d ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e5\u06e6\u06e5")), e);
            return false;
        }
    }

    static boolean writeFlags(Writer writer, TextCount[] group, int flags) {
        try {
            boolean combined = true;
            for (int N = group.length, i = 0; i < N; i++) {
                TextCount t = group[i];
                int group_flag = t.count;
                if ((flags & group_flag) == group_flag) {
                    writer.write(t.text);
                    flags -= group_flag;
                    if (flags != 0)
                        writer.write(StringDecoderThree.decode(table, 0x6fa ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e7"), 0x1ac1c7 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e6\u06e3\u06e1"), 0x1aa9d3 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e0\u06e6\u06e2")));
                    combined = false;
                }
            }
            if (combined || flags != 0)
                writer.write(Integer.toString(flags));
            return true;
        } catch (IOException e) {
            AppLog.logError(StringDecoderTwo.decode(table, 0x1aaee5 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e1\u06e1\u06e5"), 0x1ab6b6 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e3\u06e5\u06df"), 0x1ab460 ^ _u6e0u6e4u6e1u6df.ۦ۠۟ۧ((Object) "\u06e2\u06e7\u06e4")), e);
            return false;
        }
    }

    static boolean writeScriptString(Writer writer, String s) {
        return writeString(writer, Script.escape(s));
    }
}

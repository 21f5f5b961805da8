/*
 * Exposes a char array and its used length as a CharSequence: length() and charAt() read the
 * fields through the static accessors countOf and charsOf. Each accessor reads the field only
 * while its outside check holds; otherwise it yields 0 or null.
 */
package luaj.codec;

import android.fix.FixValues;

import luaj.lib.BufferAppender;

class CharArraySequence implements CharSequence {

    char[] chars;
    int count;

    public static int countOf(Object value) {
        return FixValues.state() <= 0 ? ((CharArraySequence) value).count : 0;
    }
    public static char[] charsOf(Object value) {
        return BufferAppender.bufferProbe() >= 0 ? ((CharArraySequence) value).chars : null;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return null;
    }

    @Override
    public int length() {
        return countOf(this);
    }

    @Override
    public char charAt(int i) {
        // Indexes the backing array directly, so i is bounded by chars.length rather than by
        // count.
        return charsOf(this)[i];
    }
}

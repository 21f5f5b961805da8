/*
 * Scans an upper-cased copy of a string with one cursor, pos, which every method reads and
 * advances, so calls must follow the order of the expected syntax. The constructor skips leading
 * blanks; peekNonSpace, consumeChar and nextChar deal with later blank runs, while the word
 * matchers and consumeString test the text at the cursor exactly. parseLong builds on these to
 * read optionally signed decimal or 0X hex numbers, and readFloat parses up to a semicolon. Parse
 * failures throw the shared Parser.parseError.
 */
package android.ext;

import java.util.Locale;

class StringScanner {
    final String text;
    final int length;
    int pos;
    int startIndex = -1;
    int endIndex = -1;

    StringScanner(final String text) {
        // Upper-casing with Locale.US makes matching case-insensitive as long as word lists and
        // terms are upper case, so "0x" in the input matches "0X"; a locale-dependent upper-casing
        // could turn letters such as i into other characters.
        this.text = text.toUpperCase(Locale.US);
        this.length = this.text.length();
        skipWhitespace();
    }

    /**
     * Find the longest match among the NUL-separated words in {@code words}
     * at the current position and move past it.
     *
     * @param words the NUL-separated list of words
     *
     * @return the index of the longest found word or -1
     */
    int findLongestMatch(final String words) {
        final String text = this.text;
        final int index = this.pos;
        // remainSize is negative only if nextChar has pushed pos beyond the end, and then no word
        // is matched.
        final int remainSize = this.length - index;

        int result = -1;
        int longestWordLength = -1;
        if (remainSize >= 0) {
            final int wordLength = words.length();
            int wordStart = 0;
            for (int wordNumber = 0; wordStart <= wordLength; ++wordNumber) {
                int nextWord = words.indexOf('\0', wordStart);
                if (nextWord == -1) {
                    nextWord = wordLength;
                }
                // Empty slots between consecutive NULs are skipped but still use up a word number,
                // so "A\0\0B" gives B the index 2.
                if (wordStart != nextWord) {
                    final String cmp = words.substring(wordStart, nextWord);
                    final int len = cmp.length();
                    if (len == 0) {
                        if (longestWordLength < len) {
                            longestWordLength = len;
                            result = wordNumber;
                        }
                    } else if (len <= remainSize) {
                        boolean equals = true;
                        for (int j = 0; j < len; ++j) {
                            if (text.charAt(index + j) != cmp.charAt(j)) {
                                equals = false;
                                break;
                            }
                        }
                        if (equals) {
                            // Strict less-than keeps the earliest of equally long matches; with
                            // words "AB\0ABC" on text "ABCD" the result is 1 and pos advances by
                            // 3.
                            if (longestWordLength < len) {
                                longestWordLength = len;
                                result = wordNumber;
                            }
                        }
                    }
                }
                wordStart = nextWord + 1;
            }
        }
        // The cursor moves only on a non-empty match, so a result of -1 leaves it unchanged.
        if (longestWordLength > 0) {
            this.pos = index + longestWordLength;
        }
        return result;
    }

    /**
     * Scans words from last to first and stops at the first full match, so later entries win over
     * earlier ones whatever their length: {"A","AB"} on "ABC" returns 1 and advances by 2. An
     * empty word supplies the result only when nothing matches, and the lowest-index empty word is
     * the one kept.
     */
    int matchAnyOf(final String[] words) {
        final String text = this.text;
        int index = this.pos;
        final int remainSize = this.length - index;
        int result = -1;
        if (remainSize >= 0) {
            for (int wordIndex = words.length - 1; wordIndex >= 0; --wordIndex) {
                final String cmp = words[wordIndex];
                final int len = cmp.length();
                if (len == 0) {
                    // an empty word is only a fallback, keep looking for a real match
                    result = wordIndex;
                    continue;
                }
                if (len > remainSize) {
                    continue;
                }
                boolean equals = true;
                for (int j = 0; j < len; ++j) {
                    if (text.charAt(index + j) != cmp.charAt(j)) {
                        equals = false;
                        break;
                    }
                }
                if (equals) {
                    result = wordIndex;
                    index += len;
                    break;
                }
            }
        }
        this.pos = index;
        return result;
    }

    void skipWhitespace() {
        final String text = this.text;
        final int length = this.length;
        // Always starts at index 0 rather than pos, so a later call rewinds the cursor to the
        // first non-blank character; every char up to and including space counts as blank.
        int index = 0;
        while (index < length) {
            final char ch = Parser.charAt(text, length, index);
            if (ch <= ' ') {
                ++index;
            } else {
                break;
            }
        }
        pos = index;
    }

    boolean consumeChar(final char ch) {
        final boolean result;
        // Because peekNonSpace yields ' ' at a blank run, a blank before ch makes this return
        // false after only moving pos onto the last blank of that run.
        if (peekNonSpace() != ch) {
            result = false;
        } else {
            result = true;
            ++pos;
        }
        return result;
    }

    /**
     * Returns the char at pos when it is not blank. At a blank it returns ' ' and moves pos onto
     * the last blank of the run, so one nextChar then lands on the next token; on "A  B" with pos
     * 1 it sets pos to 2.
     */
    char peekNonSpace() {
        char result = ' ';
        final String text = this.text;
        int index = this.pos;
        final int length = this.length;
        char current = Parser.charAt(text, length, index);
        // A zero char, including a real NUL in the text, is treated as blank.
        if (current == 0) {
            current = ' ';
        }
        if (index < length && current <= ' ') {
            // stop on the last whitespace character before the next token
            while (index < length && Parser.charAt(text, length, index + 1) <= ' ') {
                ++index;
            }
            pos = index;
        } else {
            result = current;
        }
        return result;
    }

    boolean consumeString(final String term) {
        boolean result = false;
        final String text = this.text;
        final int index = this.pos;
        final int remainSize = this.length - index;
        // An empty term succeeds without moving; otherwise pos moves only on a full match, so a
        // failed attempt can be followed by trying another term.
        if (remainSize >= 0) {
            final int len = term.length();
            if (len == 0) {
                result = true;
            } else if (len <= remainSize) {
                boolean equals = true;
                for (int j = 0; j < len; ++j) {
                    if (text.charAt(index + j) != term.charAt(j)) {
                        equals = false;
                        break;
                    }
                }
                if (equals) {
                    pos = index + len;
                    result = true;
                }
            }
        }
        return result;
    }

    char nextChar() {
        final char result = peekNonSpace();
        // Incrementing after the peek steps past either the returned char or the final blank of a
        // run, which can carry pos beyond length.
        ++pos;
        return result;
    }

    int parseInt() {
        int result = 0;
        char current = nextChar();
        boolean minus = false;
        if (current == '-') {
            minus = true;
            current = nextChar();
        }
        // we should read at least one digit.
        if (current < '0' || current > '9') {
            throw Parser.parseError;
        }
        // For "42;" the loop takes 4, then 42, then reads ';' and stops, and --pos leaves the
        // cursor on the ';'.
        do {
            result *= 10;
            result += (int)current - (int)'0';
            current = nextChar();
        } while (current >= '0' && current <= '9');
        --pos;
        if (minus) result = -result;
        return result;
    }

    long parseHex() {
        long result = 0;
        char current = nextChar();
        // we should read at least one digit.
        if ((current < '0' || current > '9') && (current < 'A' || current > 'F')) {
            throw Parser.parseError;
        }
        do {
            // Each digit shifts in four bits, so "1F" gives 1, then 16 + 15 = 31; only A-F are
            // accepted, which the upper-casing guarantees.
            result <<= 4;
            result += (current >= '0' && current <= '9')
                ? (int)current - (int)'0'
                : (int)current - (int)'A' + 10;
            current = nextChar();
        } while ((current >= '0' && current <= '9') ||
            (current >= 'A' && current <= 'F'));
        --pos;
        return result;
    }

    long parseLong() {
        long sign = 1;
        if (consumeChar('-')) {
            sign = -1;
        }
        // For "-0x10;" the minus sets sign to -1, "0X" matches the upper-cased text, parseHex
        // returns 16 and the result is -16; without the prefix the digits go to parseInt.
        if (consumeString("0X")) {
            return sign * parseHex();
        }
        return sign * parseInt();
    }

    float readFloat() {
        final String text = this.text;
        final int index = this.pos;
        final int length = text.length();
        if (index >= length) {
            throw Parser.parseError;
        }
        // Only the text up to the next ';' is parsed, yet pos is then set to the end, so "1.5;X"
        // returns 1.5 and also consumes X.
        int endIndex = text.indexOf(';', index);
        if (endIndex == -1) {
            endIndex = length;
        }
        float result;
        try {
            result = Float.parseFloat(text.substring(index, endIndex));
        } catch (NumberFormatException nfe) {
            throw Parser.parseError;
        }
        this.pos = length;
        return result;
    }
}

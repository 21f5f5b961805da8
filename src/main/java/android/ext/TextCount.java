/*
 * Holds a text and an integer count, both fixed at construction.
 */
package android.ext;

class TextCount {
    final String text;
    final int count;

    public TextCount(String text, int count) {
        this.text = text;
        this.count = count;
    }
}

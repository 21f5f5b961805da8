/*
 * Orders entries by a long key while keeping their index. compareKeys compares explicitly rather
 * than returning a difference, which could not fit an int for distant longs.
 */
package android.ext;

class SortKey implements Comparable {
    long key;
    int index;

    public SortKey(long key, int index) {
        this.key = key;
        this.index = index;
    }

    public int compareKeys(SortKey other) {
        final long thisKey = this.key;
        final long otherKey = other.key;
        return (thisKey < otherKey) ? -1 : ((thisKey == otherKey) ? 0 : 1);
    }

    @Override
    public int compareTo(final Object another) {
        return compareKeys((SortKey)another);
    }
}

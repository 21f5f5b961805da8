package luaj;

import java.lang.ref.WeakReference;

/**
 * A Lua table: an array part for the keys 1 to n and a hash part of chained slots. A metatable
 * whose __mode holds 'k' or 'v' makes the keys or values weak. Tables are made as LuaTable.
 */
public abstract class LuaTableObj extends LuaValue {
	private static final Chainable[] NO_SLOTS = {};
	private LuaValue[] array = NOVALS;
	private Chainable[] hash = NO_SLOTS;
	private int hashEntries;
	private LuaValue metatable;
	private boolean weakKeys, weakValues;

	LuaTableObj(int narray, int nhash) {
		if (narray > 0) array = new LuaValue[narray];
		// The slot count must be a power of two so that hash.length - 1 works as a mask; e.g.
		// nhash 5 gives highestOneBit(9) = 8 slots.
		if (nhash > 0) hash = new Chainable[Integer.highestOneBit(nhash * 2 - 1)];
	}

	public static LuaNumber fromDouble(double d) {
		return valueOf(d);
	}

	public static LuaLong fromLong(long l) {
		return valueOf(l);
	}

	public static LuaBoolean valueOf(boolean b) {
		return LuaValue.valueOf(b);
	}

	/** Whether a key or value is an object that a weak table lets go: not a number, string or boolean. */
	public static boolean isWeak(LuaValue v) {
		int t = v.type();
		return t == TTABLE || t == TFUNCTION || t == TUSERDATA || t == TTHREAD;
	}

	static int hashSlot(LuaValue key, int mask) {
		int h = key.hashCode();
		// Folds the high bits into the low ones, since the mask keeps only the low bits.
		return (h ^ h >>> 16) & mask;
	}

	@Override
	public int type() {
		return TTABLE;
	}

	@Override
	public boolean istable() {
		return true;
	}

	@Override
	public LuaTable checktable() {
		return (LuaTable) this;
	}

	@Override
	public LuaValue getmetatable() {
		return metatable;
	}

	@Override
	public LuaValue setmetatable(LuaValue mt) {
		metatable = mt;
		// Weakness is read only here, so a later change to __mode takes effect only when
		// setmetatable is called again.
		String mode = mt != null && mt.rawget(MODE).isstring() ? mt.rawget(MODE).tojstring() : "";
		weakKeys = mode.indexOf('k') >= 0;
		weakValues = mode.indexOf('v') >= 0;
		return this;
	}

	/** Makes room for n values in the array part. */
	public void presize(int n) {
		if (n > array.length) resize(n, hash.length);
	}

	// Reading

	@Override
	public LuaValue rawget(LuaValue key) {
		if (key instanceof LuaLong) return rawget(((LuaLong) key).value);
		if (key instanceof LuaDouble) {
			double d = key.todouble();
			// A float with an exact integer value is the same key as that integer; e.g. 2.0 reads
			// t[2].
			if (LuaDouble.sameAsLong(d, (long) d)) return rawget((long) d);
		}
		return key.isnil() ? NIL : hashget(key);
	}

	public LuaValue rawget(long key) {
		if (key >= 1 && key <= array.length) {
			LuaValue v = array[(int) key - 1];
			// null marks an empty array slot; a WeakBox whose object is gone reads as nil through
			// strong.
			return v == null ? NIL : strong(v);
		}
		return hashget(LuaLong.valueOf(key));
	}

	private LuaValue hashget(LuaValue key) {
		// Skips the lookup when there are no entries, since an empty slot array would give a mask
		// of -1.
		if (hashEntries > 0) {
			for (Chainable slot = hash[hashSlot(key, hash.length - 1)]; slot != null; slot = slot.getNext()) {
				Key found = slot.find(key);
				if (found != null) return strong(found.getLuaValue());
			}
		}
		return NIL;
	}

	// Writing

	@Override
	public void put(LuaValue key, LuaValue value) {
		if (key instanceof LuaDouble) {
			double d = key.todouble();
			// d != d holds only for NaN.
			if (d != d) throw new LuaRuntimeError("table index is NaN");
			if (LuaDouble.sameAsLong(d, (long) d)) key = LuaLong.valueOf((long) d);
		} else if (key.isnil()) {
			throw new LuaRuntimeError("table index is nil");
		}
		if (key instanceof LuaLong) {
			long k = ((LuaLong) key).value;
			if (k >= 1 && k <= array.length) {
				// nil clears the slot to null instead of storing NIL, so length and next see it as
				// empty.
				array[(int) k - 1] = value.isnil() ? null : weak(value, weakValues);
				return;
			}
		}
		hashset(key, value);
	}

	public void put(long key, LuaValue value) {
		put(LuaLong.valueOf(key), value);
	}

	private void hashset(LuaValue key, LuaValue value) {
		int index = 0;
		if (hash.length > 0) {
			index = hashSlot(key, hash.length - 1);
			for (Chainable slot = hash[index]; slot != null; slot = slot.getNext()) {
				Key found = slot.find(key);
				if (found != null) {
					if (value.isnil()) {
						// unlink and replace return the new head of the chain, which must be
						// stored back.
						hash[index] = hash[index].unlink(found);
						hashEntries--;
					} else {
						hash[index] = hash[index].replace(found, weak(value, weakValues));
					}
					return;
				}
			}
		}
		// Assigning nil to an absent key adds nothing.
		if (value.isnil()) return;
		// Grows only when the entries reach the slot count, so there is at most about one entry
		// per slot.
		if (hashEntries >= hash.length) {
			rehash(key);
			// After rehash the key may fall in the new array part; if not, index must be taken
			// again for the new slot count.
			if (key instanceof LuaLong) {
				long k = ((LuaLong) key).value;
				if (k >= 1 && k <= array.length) {
					array[(int) k - 1] = weak(value, weakValues);
					return;
				}
			}
			index = hashSlot(key, hash.length - 1);
		}
		Chainable entry = LuaWrapper.entry(weak(key, weakKeys), weak(value, weakValues));
		hash[index] = hash[index] != null ? hash[index].link(entry) : entry;
		hashEntries++;
	}

	/** Sizes the parts for the entries there are and the new key, as Lua does. */
	private void rehash(LuaValue newKey) {
		// nums[i] counts the integer keys in the slice 2^(i-1) < k <= 2^i; 32 slices cover every
		// positive int.
		int[] nums = new int[32];
		int total = 0, ints = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i] != null) {
				nums[slice(i + 1)]++;
				ints++;
				total++;
			}
		}
		for (Chainable chain : hash) {
			for (Chainable s = chain; s != null; s = s.getNext()) {
				// A slot with a null cursor holds no entry and is not counted, as in resize.
				if (s.getCursor() == null) continue;
				total++;
				// A positive result is counted as an integer key in slice(k).
				int k = s.arrayIndex(Integer.MAX_VALUE);
				if (k > 0) {
					nums[slice(k)]++;
					ints++;
				}
			}
		}
		// Counts the key being added, which is not stored yet.
		total++;
		if (newKey instanceof LuaLong && ((LuaLong) newKey).value >= 1 && ((LuaLong) newKey).value <= Integer.MAX_VALUE) {
			nums[slice((int) ((LuaLong) newKey).value)]++;
			ints++;
		}
		int narray = 0, inArray = 0, count = 0;
		// Takes the largest power of two n for which more than n/2 of the keys 1 to n are present.
		// E.g. keys 1, 2, 3, 5 give n 1, 2, then 4 with 3 keys; the loop stops before n 8 because
		// 8/2 is not below 4 integer keys.
		for (int i = 0, twotoi = 1; i < 31 && twotoi / 2 < ints; i++, twotoi <<= 1) {
			count += nums[i];
			if (count > twotoi / 2) {
				narray = twotoi;
				inArray = count;
			}
		}
		int nhash = total - inArray;
		// total counts the new key, so the hash part has room for it if it stays there; rounded as
		// in the constructor.
		resize(narray, nhash == 0 ? 0 : Integer.highestOneBit(nhash * 2 - 1));
	}

	/** The index of the slice 2^(i-1) < k <= 2^i that holds k. */
	private static int slice(int k) {
		// E.g. k 1 gives 0, k 2 gives 1, k 3 and 4 give 2, k 5 gives 3.
		return 32 - Integer.numberOfLeadingZeros(k - 1);
	}

	private void resize(int narray, int nhash) {
		LuaValue[] oldArray = array;
		Chainable[] oldHash = hash;
		// Keeps the same array when the size is unchanged; the copy below then copies it onto
		// itself.
		array = narray == oldArray.length ? oldArray : new LuaValue[narray];
		hash = new Chainable[nhash];
		// insert counts the entries again from zero.
		hashEntries = 0;
		System.arraycopy(oldArray, 0, array, 0, Math.min(narray, oldArray.length));
		// Values past a shrunk array part move into the hash part.
		for (int i = narray; i < oldArray.length; i++)
			if (oldArray[i] != null) insert(LuaLong.valueOf(i + 1), oldArray[i]);
		for (Chainable chain : oldHash) {
			for (Chainable s = chain; s != null; s = s.getNext()) {
				Key entry = s.getCursor();
				if (entry == null) continue;
				// Entries whose key now fits the array part move there; the others are inserted as
				// stored, WeakBox included, without boxing again.
				int k = s.arrayIndex(narray);
				if (k > 0) array[k - 1] = entry.getLuaValue();
				else insert(entry.getValueAt(), entry.getLuaValue());
			}
		}
	}

	/**
	 * Does no lookup and no growth: callers add only keys not yet present, into a table already
	 * sized for them.
	 */
	private void insert(LuaValue key, LuaValue value) {
		int index = hashSlot(key, hash.length - 1);
		Chainable entry = LuaWrapper.entry(key, value);
		hash[index] = hash[index] != null ? hash[index].link(entry) : entry;
		hashEntries++;
	}

	// The app's setters; a null value sets nil.

	public void set(int key, String value) {
		put(LuaLong.valueOf(key), value == null ? NIL : valueOf(value));
	}

	public void set(String key, LuaValue value) {
		set(valueOf(key), value);
	}

	public void set(String key, int value) {
		set(valueOf(key), valueOf(value));
	}

	public void set(String key, long value) {
		set(valueOf(key), valueOf(value));
	}

	public void rawset(String key, LuaValue value) {
		put(valueOf(key), value);
	}

	public void rawset(String key, String value) {
		put(valueOf(key), value == null ? NIL : valueOf(value));
	}

	// Traversal and length

	/** The entry after key, or nil after the last; nil starts the walk. */
	public Varargs next(LuaValue key) {
		// The walk position: 0 to array.length - 1 in the array part, then array.length plus the
		// slot in the hash part.
		int i = 0;
		if (key instanceof LuaDouble && LuaDouble.sameAsLong(key.todouble(), (long) key.todouble()))
			key = LuaLong.valueOf((long) key.todouble());
		if (key instanceof LuaLong && ((LuaLong) key).value >= 1 && ((LuaLong) key).value <= array.length) {
			i = (int) ((LuaLong) key).value;
		} else if (!key.isnil()) {
			int slot = hash.length == 0 ? -1 : hashSlot(key, hash.length - 1);
			boolean found = false;
			// The first live entry after key in its own chain is returned directly; otherwise the
			// walk goes on from the next slot.
			for (Chainable s = slot < 0 ? null : hash[slot]; s != null; s = s.getNext()) {
				if (found) {
					Varargs pair = pairOf(s.getCursor());
					if (pair != null) return pair;
				} else if (s.containsValue(key)) {
					found = true;
				}
			}
			// The key must be in the table for its position to be known.
			if (!found) throw new LuaRuntimeError("invalid key to 'next'");
			// Resumes at the slot after the key's own.
			i = array.length + slot + 1;
		}
		for (; i < array.length; i++) {
			if (array[i] != null && !dead(array[i])) return of(LuaLong.valueOf(i + 1), strong(array[i]));
		}
		for (int j = i - array.length; j < hash.length; j++) {
			for (Chainable s = hash[j]; s != null; s = s.getNext()) {
				Varargs pair = pairOf(s.getCursor());
				if (pair != null) return pair;
			}
		}
		return NIL;
	}

	private static Varargs pairOf(Key entry) {
		// Entries whose weak key or value is gone are skipped.
		if (entry == null || dead(entry.getValueAt()) || dead(entry.getLuaValue())) return null;
		return of(strong(entry.getValueAt()), strong(entry.getLuaValue()));
	}

	public TableIterator iterator() {
		return new TableIterator(this);
	}

	/** A border: an n with t[n] not nil and t[n+1] nil, or 0 when t[1] is nil. */
	public int length() {
		int n = array.length;
		// With the last array slot empty a border lies in the array part; the search keeps lo at 0
		// or a present slot and hi at an empty one.
		if (n > 0 && nil(array[n - 1])) {
			int lo = 0, hi = n;
			while (hi - lo > 1) {
				int mid = (lo + hi) >>> 1;
				if (nil(array[mid - 1])) hi = mid;
				else lo = mid;
			}
			return lo;
		}
		if (hashEntries == 0 || rawget(n + 1).isnil()) return n;
		// Otherwise the border is past n: hi doubles until t[hi] is nil, then a binary search runs
		// between lo, present, and hi, absent.
		long lo = n + 1, hi = lo * 2;
		while (!rawget(hi).isnil()) {
			lo = hi;
			// Before hi could pass the int range, falls back to a linear scan up from lo.
			if (hi > Integer.MAX_VALUE / 2) {
				while (!rawget(lo + 1).isnil()) lo++;
				return (int) lo;
			}
			hi *= 2;
		}
		while (hi - lo > 1) {
			long mid = (lo + hi) >>> 1;
			if (rawget(mid).isnil()) hi = mid;
			else lo = mid;
		}
		return (int) lo;
	}

	@Override
	public LuaValue len() {
		// __len takes the place of the raw length.
		LuaValue tm = metatag(LEN);
		return tm.isnil() ? valueOf(length()) : tm.call(this).first();
	}

	/** The values 1 to the length. */
	public LuaValue[] toArray() {
		LuaValue[] v = new LuaValue[length()];
		for (int i = 0; i < v.length; i++) v[i] = rawget(i + 1);
		return v;
	}

	private static boolean nil(LuaValue v) {
		return v == null || dead(v);
	}

	// Weak keys and values are held in a WeakBox.

	private static LuaValue weak(LuaValue v, boolean weak) {
		// Only tables, functions, userdata and threads are boxed; numbers, strings and booleans
		// stay strong even in a weak table.
		return weak && isWeak(v) ? new WeakBox(v) : v;
	}

	private static LuaValue strong(LuaValue v) {
		return v instanceof WeakBox ? ((WeakBox) v).get() : v;
	}

	private static boolean dead(LuaValue v) {
		return v instanceof WeakBox && ((WeakBox) v).ref.get() == null;
	}

	/** A key or value that a weak table holds weakly; nil once it is gone. */
	static final class WeakBox extends LuaValue {
		final WeakReference<LuaValue> ref;
		private final int hash;

		WeakBox(LuaValue v) {
			ref = new WeakReference<>(v);
			// The hash is taken when boxed, so the entry stays findable in its slot after the
			// object is collected.
			hash = v.hashCode();
		}

		LuaValue get() {
			LuaValue v = ref.get();
			return v == null ? NIL : v;
		}

		@Override
		public int type() {
			return get().type();
		}

		@Override
		public boolean raweq(LuaValue v) {
			// Compares the held objects by identity, so a box equals its object and any other box
			// of the same object.
			return ref.get() == v || v instanceof WeakBox && ((WeakBox) v).ref.get() == ref.get();
		}

		@Override
		public int hashCode() {
			return hash;
		}
	}
}

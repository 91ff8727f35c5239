// Stand-in for support-v4's SparseArrayCompat (added after the served r7): the members etsy's grid calls, on android.util.SparseArray.
package android.support.v4.util;

import android.util.SparseArray;

public class SparseArrayCompat<E> {
	private final SparseArray<E> array = new SparseArray<E>();

	public void put(int key, E value) {
		array.put(key, value);
	}

	public int indexOfKey(int key) {
		return array.indexOfKey(key);
	}

	public E valueAt(int index) {
		return array.valueAt(index);
	}

	public void removeAt(int index) {
		array.removeAt(index);
	}

	public int size() {
		return array.size();
	}

	public void clear() {
		array.clear();
	}
}

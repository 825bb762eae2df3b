package com.talritia.ggg.view;

/**
 * A run of item indices: count items from first on.
 */
final class ViewPredicate {
	private final int first;
	private final int count;

	ViewPredicate(int first, int count) {
		this.first = first;
		this.count = count;
	}

	int getFirst() {
		return first;
	}

	int getLast() {
		// The end is inclusive: (2, 3) ends at 4. A count of 0 ends before first, so nothing is
		// contained.
		return first + count - 1;
	}

	int getCount() {
		return count;
	}

	boolean contains(int index) {
		return index >= first && index <= getLast();
	}
}

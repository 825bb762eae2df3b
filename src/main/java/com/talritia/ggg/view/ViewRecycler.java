/*
 * Caches child views removed from a wheel's LinearLayout so they can be handed out again.
 * detachViews walks the children together with their item indices and removes each child whose
 * index the predicate rejects. Each removed child goes into one of two queues: the main queue for
 * indices inside the adapter's range, or for any index on a cyclic wheel, and the side queue
 * otherwise. obtainMainView and obtainSideView take views back in the order they were stored.
 */
package com.talritia.ggg.view;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * View Recycler
 */
public final class ViewRecycler{
	
	private final WheelView wheel;
	/**
	 * Both lists stay null until the first view of their kind is stored, which is why clearCaches
	 * and pollFirst check for null first.
	 */
	private List<View> mainViews;
	private List<View> sideViews;

	public ViewRecycler(WheelView wheelView){
		wheel = wheelView;
	}

	/**
	 * Clears wheel main and side caches
	 */
	public final void clearCaches() {
		if (mainViews != null) {
			mainViews.clear();
		}
		if (sideViews != null) {
			sideViews.clear();
		}
	}
	
	/**
	 * Removes the children whose items are outside the predicate and keeps them for reuse.
	 * Returns the index of the first item after removal.
	 */
	public final int detachViews(final LinearLayout linearLayout, int index, final ViewPredicate predicate) {
		int firstIndex = index;
		int childIndex = 0;
		// childIndex moves only past kept children, because removeViewAt shifts the next child
		// into the same slot, while index moves on every pass. Example: index 3, children for
		// items 3 to 6, predicate holding 5 to 8: items 3 and 4 are both removed at slot 0,
		// raising firstIndex to 5, and 5 is returned.
		while (childIndex < linearLayout.getChildCount()) {
			if (!predicate.contains(index)) {
				View child = linearLayout.getChildAt(childIndex);
				int itemsCount = wheel.getViewAdapter().getCount();
				if ((index >= 0 && index < itemsCount) || wheel.cyclic) {
					this.mainViews = addToList(child, mainViews);
				} else {
					this.sideViews = addToList(child, sideViews);
				}
				linearLayout.removeViewAt(childIndex);
				if (childIndex == 0) {
					firstIndex++;
				}
			} else {
				childIndex++;
			}
			index++;
		}
		return firstIndex;
	}
	
	public final View obtainMainView() {
		return pollFirst(mainViews);
	}

	public final View obtainSideView() {
		return pollFirst(sideViews);
	}

	private static View pollFirst(List<View> list){
		View view = null;
		if (list != null && list.size() > 0) {
			view = list.get(0);
			list.remove(0);
		}
		return view;
	}

	private static List<View> addToList(View view, List<View> list) {
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(view);
		return list;
	}
	
}

package com.talritia.ggg.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvozo.adapter.ViewSource;
import com.renvozo.listener.WheelStopListener;
import com.renvozo.wheel.FlingController;

/**
 * A vertical reel of item views from a ViewSource. The item under the centre is the current one;
 * spin() rolls the reel a number of items in a given time.
 */
public class WheelView extends View {
	/**
	 * Items shown at once: the current one and one on each side.
	 */
	private static final int VISIBLE_ITEMS = 3;

	/**
	 * Kept within 0..count-1 by doScroll; reset() sets it to 0.
	 */
	private int currentIndex = 0;
	/**
	 * 0 until known; only a nonzero child height is cached.
	 */
	private int itemHeight = 0;
	/**
	 * Pixels the reel stands away from the current item's resting place, down positive.
	 */
	int scrollingOffset;
	FlingController scroller;
	boolean scrollingPerformed;
	/**
	 * A reel is a closed strip: the long spins run round it many times, so the index wraps.
	 */
	boolean cyclic = true;

	private LinearLayout itemsLayout;
	private int firstItem;
	private ViewSource viewAdapter;
	private final ViewRecycler recycler = new ViewRecycler(this);
	private final DataSetObserver dataObserver = new WheelDataObserver(this);

	private com.renvozo.listener.WheelScrollListener scrollListener;
	private WheelStopListener stopListener;

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	private void initData(Context context) {
		scroller = new FlingController(context, new WheelScrollListener(this));
	}

	public final void setAdapter(ViewSource adapter) {
		// The old adapter is dropped first, so its changes no longer rebuild this wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerObserver(dataObserver);
		}
		// A new adapter clears the cached views and the offset, since the old views show the old
		// items.
		invalidateWheel(true);
	}

	public final ViewSource getViewAdapter() {
		return viewAdapter;
	}

	public final void setOnScrollListener(com.renvozo.listener.WheelScrollListener listener) {
		scrollListener = listener;
	}

	public final void setOnStopListener(WheelStopListener listener) {
		stopListener = listener;
	}

	/**
	 * Puts the reel back on item 0 at rest, so a following spin counts its items from there.
	 */
	public final void reset() {
		// The offset is cleared before the index is set, so the redraw shows item 0 exactly
		// centred.
		scrollingOffset = 0;
		setCurrentIndex(0);
	}

	/**
	 * Rebuilds the shown items from the adapter.
	 */
	public final void refresh() {
		invalidateWheel(false);
	}

	public final int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Rolls the reel by itemsToScroll items in timeMs; a negative count rolls the strip down, so
	 * from item 0 a spin of -(7k - s) items on a seven-item strip stops on item s.
	 */
	public final void spin(int itemsToScroll, int timeMs) {
		// The current offset is taken off, so the reel ends on an item boundary: 2 items of 100 px
		// from an offset of 30 scroll 170 px.
		scroller.startScroll(itemsToScroll * getItemHeight() - scrollingOffset, timeMs);
	}

	private void setCurrentIndex(int index) {
		int oldIndex = currentIndex;
		currentIndex = index;
		// Listeners hear only of a real change.
		if (scrollListener != null && oldIndex != index) {
			scrollListener.onChanged(this, oldIndex, index);
		}
		invalidate();
	}

	void notifyScrollStarted() {
		if (stopListener != null) {
			stopListener.onScrollingStarted(this);
		}
	}

	void notifyScrollFinished() {
		if (stopListener != null) {
			stopListener.onScrollingFinished(this);
		}
	}

	/**
	 * Drops the item views: all of them with their caches when clearCaches, else they are kept for
	 * reuse. The items are built again on the next draw.
	 */
	void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			recycler.clearCaches();
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollingOffset = 0;
		} else if (itemsLayout != null) {
			// (0, 0) holds no index, so no item view stays in the layout.
			recycler.detachViews(itemsLayout, firstItem, new ViewPredicate(0, 0));
		}
		invalidate();
	}

	/**
	 * Moves the reel by delta pixels: whole items change the current index, the rest stays in
	 * scrollingOffset.
	 */
	void doScroll(int delta) {
		scrollingOffset += delta;
		int height = getItemHeight();
		// Integer division truncates toward zero: an offset of -250 over 100 px is -2 items, with
		// -50 left.
		int count = scrollingOffset / height;
		int pos = currentIndex - count;
		int itemCount = viewAdapter.getCount();
		int fixPos = scrollingOffset % height;
		// Up to half an item stays as offset: at 100 px, 50 stays and 51 moves on.
		if (Math.abs(fixPos) <= height / 2) {
			fixPos = 0;
		}
		if (cyclic && itemCount > 0) {
			// More than half an item moved counts as the next item.
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			// Wraps below zero: -1 on 7 items becomes 6, where % alone would stay negative.
			while (pos < 0) {
				pos += itemCount;
			}
			pos %= itemCount;
		} else {
			// A strip that does not wrap stops at its ends, and count shrinks to the items
			// actually passed.
			if (pos < 0) {
				count = currentIndex;
				pos = 0;
			} else if (pos >= itemCount) {
				count = currentIndex - itemCount + 1;
				pos = itemCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}
		// The offset is settled only after the index change, so listeners called from
		// setCurrentIndex still see the raw offset.
		int offset = scrollingOffset;
		if (pos != currentIndex) {
			setCurrentIndex(pos);
		} else {
			invalidate();
		}
		// What is left after the whole items: offset 250 at 100 px with count 2 leaves 50.
		scrollingOffset = offset - count * height;
		// Folded back to between one and two view heights: 700 in a 300 px view becomes 400.
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	private int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
			return itemHeight;
		}
		// A third of the view height until an item has been laid out.
		return getHeight() / VISIBLE_ITEMS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The items are added first, since the width and the wrapped height come from them.
		buildViewForMeasuring();
		int width = calculateLayoutWidth(widthSize, widthMode);
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			if (itemsLayout.getChildAt(0) != null) {
				itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
			}
			// Room for the current item and its neighbours: three items of 80 px ask for 240.
			height = Math.max(itemHeight * VISIBLE_ITEMS, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	private int calculateLayoutWidth(int widthSize, int mode) {
		itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// First measured without limit to learn the natural width, then again at the chosen width.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = itemsLayout.getMeasuredWidth();
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = Math.max(width, getSuggestedMinimumWidth());
			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
			}
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return width;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		itemsLayout.layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter != null && viewAdapter.getCount() > 0) {
			// The layout is redone only when the set of item views changed.
			if (rebuildItems()) {
				calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
				itemsLayout.layout(0, 0, getWidth(), getHeight());
			}
			// The current item is drawn centred, shifted by the scrolling offset.
			canvas.save();
			// firstItem is the index of the first child. With a 300 px view, 100 px items, current
			// 5 and first 4: top = 100 + (100 - 300) / 2 = 0.
			int top = (currentIndex - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
			canvas.translate(0, -top + scrollingOffset);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * The items that cover the view: enough on each side of the current one to fill the height,
	 * plus those the scrolling offset brings in.
	 */
	private ViewPredicate getItemsRange() {
		int first = currentIndex;
		int count = 1;
		// Grows on both sides until the height is covered: 300 px with 100 px items gives the
		// current item and one on each side.
		while (count * getItemHeight() < getHeight()) {
			first--;
			count += 2;
		}
		// A positive offset also brings in the item above, and each whole item of offset adds one
		// more.
		if (scrollingOffset != 0) {
			if (scrollingOffset > 0) {
				first--;
			}
			count++;
			int emptyItems = scrollingOffset / getItemHeight();
			first -= emptyItems;
			count += Math.abs(emptyItems);
		}
		return new ViewPredicate(first, count);
	}

	/**
	 * Keeps the item views still in range, recycles the others and adds the missing ones. Returns
	 * whether the set of views changed.
	 */
	private boolean rebuildItems() {
		boolean updated;
		ViewPredicate range = getItemsRange();
		if (itemsLayout != null) {
			int first = recycler.detachViews(itemsLayout, firstItem, range);
			updated = firstItem != first;
			firstItem = first;
		} else {
			createItemsLayout();
			updated = true;
		}
		if (!updated) {
			updated = firstItem != range.getFirst() || itemsLayout.getChildCount() != range.getCount();
		}
		// When the kept views start inside the range, the missing items above are put in front,
		// stopping at the first index without a view.
		if (firstItem > range.getFirst() && firstItem <= range.getLast()) {
			for (int i = firstItem - 1; i >= range.getFirst(); i--) {
				if (!addViewItem(i, true)) {
					break;
				}
				firstItem = i;
			}
		} else {
			firstItem = range.getFirst();
		}
		int first = firstItem;
		// Items are then appended up to the range's count. On a strip that does not wrap, indices
		// before item 0 give no view and move the first index on.
		for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
			if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
				first++;
			}
		}
		firstItem = first;
		return updated;
	}

	private void createItemsLayout() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
			itemsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	private void buildViewForMeasuring() {
		if (itemsLayout != null) {
			recycler.detachViews(itemsLayout, firstItem, new ViewPredicate(0, 0));
		} else {
			createItemsLayout();
		}
		// VISIBLE_ITEMS / 2 is 1: items from current + 1 down to current - 1 are each put in
		// front, so they end up in order.
		int addItems = VISIBLE_ITEMS / 2;
		for (int i = currentIndex + addItems; i >= currentIndex - addItems; i--) {
			// firstItem ends as the lowest index that gave a view.
			if (addViewItem(i, true)) {
				firstItem = i;
			}
		}
	}

	private boolean addViewItem(int index, boolean first) {
		View view = getItemView(index);
		if (view != null) {
			if (first) {
				itemsLayout.addView(view, 0);
			} else {
				itemsLayout.addView(view);
			}
			return true;
		}
		return false;
	}

	/**
	 * The view of item index, wrapped onto the strip; null past either end of a strip that does
	 * not wrap.
	 */
	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getCount() == 0) {
			return null;
		}
		int count = viewAdapter.getCount();
		if (!cyclic && (index < 0 || index >= count)) {
			return null;
		}
		// -8 on 7 items becomes -1, then 6.
		while (index < 0) {
			index += count;
		}
		index %= count;
		return viewAdapter.getView(index, recycler.obtainMainView());
	}
}

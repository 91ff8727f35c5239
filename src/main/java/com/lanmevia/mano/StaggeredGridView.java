package com.lanmevia.mano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * The card grid, on etsy's StaggeredGridView. Widths are given in span units: the grid is
 * setColumnCount(n) units wide and a card takes LayoutParams.span units of it. etsy's grid cannot
 * span columns, so each column is as wide as the narrowest card (4 units) and every card takes one.
 */
public class StaggeredGridView extends com.etsy.android.grid.StaggeredGridView {

	/**
	 * The number of span units per column: a grid 12 units wide gets 3 columns.
	 */
	static final int SPAN_UNIT = 4;

	public interface OnScrollListener {
		/** dy: change of y since the last call; y: distance scrolled from the top, in px. */
		void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dy, int y);

		/** scrollState: AbsListView.OnScrollListener's SCROLL_STATE_* values. */
		void onScrollStateChanged(ViewGroup view, int scrollState);
	}

	public static class LayoutParams extends com.etsy.android.grid.StaggeredGridView.GridLayoutParams {
		/**
		 * This is in span units. Each card still takes exactly one column.
		 */
		public int span;

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	private int lastY;

	public StaggeredGridView(Context context) {
		super(context);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** units: the grid's width in span units. */
	@Override
	public void setColumnCount(int units) {
		// Rounds down, but never below one column: 3 units give 1 column, 11 give 2.
		super.setColumnCount(Math.max(1, units / SPAN_UNIT));
	}

	/**
	 * etsy's grid places its columns here and only again when the count changes; before the first
	 * layout (width 0, as when the count is set on a new grid) every column would sit at the left.
	 * The first measure places them then.
	 */
	@Override
	protected void onSizeChanged(int w, int h) {
		if (w > 0)
			super.onSizeChanged(w, h);
	}

	/**
	 * etsy's grid asks for the view type of the position one past either end when it fills the gap
	 * there; with no header or footer that position reaches the adapter, which has no such row.
	 */
	@Override
	protected int getChildTop(int position) {
		return position < getAdapter().getCount() ? super.getChildTop(position) : getListPaddingTop();
	}

	@Override
	protected int getChildBottom(int position) {
		// Position -1, before the first row, also gets the top padding.
		return position >= 0 ? super.getChildBottom(position) : getListPaddingTop();
	}

	public void setOnScrollListener(final OnScrollListener listener) {
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// lastY carries y between calls, so dy is the change since the previous scroll
				// event.
				int y = -getDistanceToTop();
				int dy = y - lastY;
				lastY = y;
				listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, dy, y);
			}
		});
	}

	/**
	 * etsy's grid also asks about the position after the last row (and before the first) when it
	 * stops filling; the adapter knows only its rows, so those positions are answered here.
	 */
	@Override
	protected int getNextChildDownsTop(int position) {
		// Past the last row, the next row would start at the lowest bottom already placed.
		return position < getCount() ? super.getNextChildDownsTop(position) : getLowestChildBottom();
	}

	@Override
	protected int getNextChildUpsBottom(int position) {
		// Before the first row, it would end at the highest top already placed.
		return position >= 0 ? super.getNextChildUpsBottom(position) : getHighestChildTop();
	}

	/** Forgets the positions and scroll offset of the rows shown so far. */
	public void clearAllState() {
		// Resetting lastY together with the grid keeps the next dy from counting the jump back to
		// the top.
		lastY = 0;
		resetToTop();
	}
}

/*
 * Vertical picker that draws five rows of adapter items around a highlighted center row. Dragging
 * builds up a pixel offset. Whenever the offset passes half a row height, the current item moves
 * and the remainder is kept, so rows follow the finger. Releasing snaps the offset back to zero.
 * Changes to the current item notify changing listeners, and touch down and up notify scrolling
 * listeners.
 */
package com.veldalor.cjzx.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：显示 5 项，中间一项为当前项；上下拖动换项
 */
public class WheelView extends View {
	/**
	 * Shared by all wheels and read at measure and draw time, so change it before layout.
	 */
	public static int TEXT_SIZE = 24;
	private static final int VISIBLE_ITEMS = 5;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	/**
	 * lastY is the previous touch y; offset is drag distance not yet turned into item steps.
	 */
	private float lastY, offset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps the index inside the new range, e.g. index 30 with a 29-item adapter becomes 28.
		setCurrentItem(Math.min(currentItem, adapter.getItemsCount() - 1));
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		// Cyclic wheels wrap around; the double modulo also wraps negatives, so -1 among 12 items
		// becomes 11. Other wheels clamp to the first or last item.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		// Listeners fire only on a real change, so setting the same index is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
				listener.onChanged(this, old, index);
			invalidate();
		}
	}

	private int itemHeight() {
		// A row is twice the text size, e.g. 48 px for the default 24.
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The longest item's character count plus two, times the text size; e.g. 4 characters at
		// size 24 gives 144 px.
		int width = adapter == null ? 0 : (adapter.getMaximumLength() + 2) * TEXT_SIZE;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null)
			return;
		int count = adapter.getItemsCount(), h = itemHeight(), center = getHeight() / 2;
		paint.setColor(0x301E88E5);
		canvas.drawRect(0, center - h / 2, getWidth(), center + h / 2, paint);
		paint.setTextSize(TEXT_SIZE);
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			// Cyclic wheels show wrapped neighbours; non-cyclic ones leave blank rows past either
			// end.
			if (cyclic)
				index = (index % count + count) % count;
			else if (index < 0 || index >= count)
				continue;
			String text = adapter.getItem(index) + (i == 0 && label != null ? label : "");
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Rows sit h apart from the center and move with the live drag offset; TEXT_SIZE/3
			// lowers the baseline so the text looks vertically centered.
			canvas.drawText(text, getWidth() / 2, center + i * h + offset + TEXT_SIZE / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingStarted(this);
				break;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				// Dragging down (positive offset) moves to earlier items; with 48 px rows, a 30 px
				// drag rounds to one step.
				int steps = Math.round(offset / itemHeight());
				if (steps != 0) {
					setCurrentItem(currentItem - steps);
					// Only the consumed rows are subtracted so the leftover still tracks the
					// finger; 30 px minus one 48 px row leaves -18.
					offset -= steps * itemHeight();
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				offset = 0;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingFinished(this);
				break;
		}
		// Consumes every event so the wheel keeps receiving the rest of the gesture.
		return true;
	}
}

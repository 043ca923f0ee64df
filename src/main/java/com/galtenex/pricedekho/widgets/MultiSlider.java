/*
 * Draws a horizontal track with round thumbs and turns touches into stepped values. setup fixes
 * min and max and builds one PriceSlider per thumb. Every change, whether from a touch or from
 * PriceSlider.setValue, goes through moveThumb, which clamps the value, stores it, redraws and
 * calls the listener. onDraw and onTouchEvent both use toX and toValue, so the pixel and value
 * mappings stay in line. The thumbs list starts empty, so touches are ignored until setup has run.
 */
package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

/**
 * A horizontal slider with several thumbs over one range (the price filter uses two: from and
 * to). Thumbs move in steps and cannot pass each other; each move is reported to the
 * SliderChangeListener with the thumb's index.
 */
public class MultiSlider extends View {

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	/**
	 * Kept in index order, left to right. moveThumb finds a thumb's neighbours at index - 1 and
	 * index + 1, so the list must not be reordered.
	 */
	private final LinkedList<PriceSlider> thumbs = new LinkedList<PriceSlider>();
	private int min;
	private int max = 100;
	private int step = 1;
	private SliderChangeListener listener;
	/**
	 * The thumb held by the current gesture. It is null between gestures, so a stray MOVE event
	 * changes nothing.
	 */
	private PriceSlider dragged;

	public MultiSlider(Context context) {
		this(context, null);
	}

	public MultiSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		trackPaint.setColor(Color.LTGRAY);
		trackPaint.setStrokeWidth(2 * density);
		rangePaint.setColor(0xFF2196F3);
		rangePaint.setStrokeWidth(3 * density);
		thumbPaint.setColor(0xFF2196F3);
	}

	/**
	 * Sets the range and creates the thumbs, spread evenly from min to max.
	 */
	public void setup(Context context, int thumbCount, int min, int max) {
		this.min = min;
		this.max = max;
		thumbs.clear();
		for (int i = 0; i < thumbCount; i++) {
			// Spreads the thumbs evenly: with min 0, max 1000 and three thumbs, they start at 0,
			// 500 and 1000. The long cast keeps (max - min) * i from overflowing an int. A single
			// thumb starts at max, which also avoids dividing by thumbCount - 1 = 0.
			int value = thumbCount == 1 ? max : min + (int) ((long) (max - min) * i / (thumbCount - 1));
			// Starting values go straight into the constructor rather than through moveThumb, so
			// the listener hears nothing during setup.
			thumbs.add(new PriceSlider(this, i, value));
		}
		invalidate();
	}

	public void setStep(int step) {
		// Zero or negative steps become 1, which keeps toValue from dividing by zero.
		this.step = step > 0 ? step : 1;
	}

	public LinkedList<PriceSlider> getThumbs() {
		return thumbs;
	}

	public void setOnRangeChangeListener(SliderChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Keeps the value within the range and between the neighbouring thumbs, stores it on the
	 * thumb, redraws and tells the listener. Returns the value kept.
	 */
	final int moveThumb(int index, int value) {
		// The neighbours' values bound the move, so thumbs never cross: with thumbs at 200 and
		// 600, asking the second for 100 keeps 200.
		int low = index > 0 ? thumbs.get(index - 1).getValue() : min;
		int high = index < thumbs.size() - 1 ? thumbs.get(index + 1).getValue() : max;
		value = Math.max(low, Math.min(high, value));
		// Uses setRawValue rather than setValue, because setValue would call back into this
		// method.
		thumbs.get(index).setRawValue(value);
		invalidate();
		if (listener != null) {
			listener.onValueChanged(index, value);
		}
		return value;
	}

	private float thumbRadius() {
		return 10 * density;
	}

	private float trackLeft() {
		return getPaddingLeft() + thumbRadius();
	}

	private float trackWidth() {
		// The track stops one thumb radius in from each padded edge, so the end thumbs are drawn
		// fully inside the view.
		return getWidth() - getPaddingRight() - thumbRadius() - trackLeft();
	}

	private float toX(int value) {
		// When max equals min, every thumb sits at the track's left end instead of dividing by
		// zero.
		return max == min ? trackLeft() : trackLeft() + trackWidth() * (value - min) / (max - min);
	}

	private int toValue(float x) {
		float fraction = trackWidth() <= 0 ? 0 : (x - trackLeft()) / trackWidth();
		fraction = Math.max(0, Math.min(1, fraction));
		// Snaps to the nearest step: over 0 to 1000 with step 50, a touch 43% along gives 8.6,
		// which rounds to 9 steps, or 450. With step 400, a touch at the far end gives 2.5, which
		// rounds to 3, or 1200, and the cap below brings it back to 1000.
		int steps = Math.round(fraction * (max - min) / step);
		return Math.min(max, min + steps * step);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits one thumb diameter plus an 8 dp margin; the width takes whatever the
		// parent allows.
		int height = (int) (2 * thumbRadius() + 8 * density) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The track runs through the vertical centre of the padded area.
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, trackPaint);
		if (thumbs.size() > 1) {
			// The coloured span runs from the first thumb to the last, so with two thumbs it marks
			// the chosen range.
			canvas.drawLine(toX(thumbs.getFirst().getValue()), cy, toX(thumbs.getLast().getValue()), cy, rangePaint);
		}
		for (PriceSlider thumb : thumbs) {
			canvas.drawCircle(toX(thumb.getValue()), cy, thumbRadius(), thumbPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || thumbs.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The thumb nearest the touch is picked up; of two at one spot, the one that can
			// still move towards the touch.
			dragged = null;
			float best = Float.MAX_VALUE;
			for (PriceSlider thumb : thumbs) {
				float distance = Math.abs(toX(thumb.getValue()) - event.getX());
				// With thumbs stacked at x 300 and a touch at 310, the distances tie. The later
				// thumb wins because the touch lies to its right, and only that thumb can move
				// right past the stack.
				if (distance < best || (distance == best && event.getX() > toX(thumb.getValue()))) {
					best = distance;
					dragged = thumb;
				}
			}
			// Stops a scrolling parent from taking over the drag; the block is lifted again on UP
			// or CANCEL.
			getParent().requestDisallowInterceptTouchEvent(true);
			// The thumb jumps to the touch point at once, without waiting for the first move.
			dragged.setValue(toValue(event.getX()));
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				dragged.setValue(toValue(event.getX()));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragged = null;
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}

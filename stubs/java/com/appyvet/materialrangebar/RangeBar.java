/*
 * Keeps two pin indexes over ticks from tickStart to tickEnd. Every change goes through setPins,
 * which clamps both indexes, redraws and reports them to the listener. A touch moves whichever pin
 * is nearer to the tick closest to the finger.
 */
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for MaterialRangeBar's RangeBar (com.appyvet:materialrangebar, not served by Maven
 * Central): a bar of ticks from 0 to tickEnd, one apart, with a left and a right pin. Dragging moves
 * the nearer pin to the nearest tick; each change of the pins is reported to the listener.
 */
public class RangeBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private int leftIndex = 0;
    private int rightIndex = 5;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(6);
        pinPaint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the last tick and puts the pins at both ends. */
    public void setTickEnd(float tickEnd) {
        this.tickEnd = Math.max(tickEnd, tickStart);
        setPins(0, tickCount() - 1);
    }

    /** Moves the pins to the ticks with these values (clamped to the bar). */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        setPins(Math.round((leftPinValue - tickStart) / tickInterval), Math.round((rightPinValue - tickStart) / tickInterval));
    }

    private int tickCount() {
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    private void setPins(int left, int right) {
        int last = tickCount() - 1;
        left = Math.max(0, Math.min(left, last));
        right = Math.max(left, Math.min(right, last));
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, left, right, value(left), value(right));
        }
    }

    private String value(int index) {
        float v = tickStart + index * tickInterval;
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }

    private float xOf(int index) {
        int last = tickCount() - 1;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 40;
        return getPaddingLeft() + 20 + (last == 0 ? 0 : width * index / last);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(0), y, xOf(tickCount() - 1), y, linePaint);
        canvas.drawCircle(xOf(leftIndex), y, 18, pinPaint);
        canvas.drawCircle(xOf(rightIndex), y, 18, pinPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int nearest = 0;
            for (int i = 1; i < tickCount(); i++) {
                if (Math.abs(xOf(i) - event.getX()) < Math.abs(xOf(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            boolean moveLeft = Math.abs(nearest - leftIndex) < Math.abs(nearest - rightIndex);
            if (moveLeft && nearest != leftIndex) {
                setPins(nearest, rightIndex);
            } else if (!moveLeft && nearest != rightIndex) {
                setPins(leftIndex, nearest);
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }
}

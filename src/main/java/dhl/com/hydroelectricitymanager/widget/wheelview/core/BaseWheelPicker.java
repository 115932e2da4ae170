/*
 * Implements a vertical wheel view: a list of strings in which currentIndex is the selected item,
 * drawn in the middle of itemCount visible rows. onTouchEvent turns a drag into dragOffset, and
 * onDraw adds that to currentIndex as a fractional position, so the rows follow the finger. On
 * release, the offset plus a short fling projection, or the tapped point, is rounded to whole rows
 * and passed to select, which clears the offset and notifies the listener. Subclasses place each
 * row through drawItem and may override rowsAt so that taps map back through the same geometry.
 */
package dhl.com.hydroelectricitymanager.widget.wheelview.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：滚轮选择器的基类. Holds the items and the selected one, which sits in the middle of the visible
 * rows. A vertical drag or fling, a tap on a row or setStartIndex settles on an item and reports
 * onWheelSelected; setData reports onWheelDataSetChanged. Subclasses draw each row.
 */
public abstract class BaseWheelPicker extends View implements IWheelPicker {

    /**
     * onWheelSelected fires on every settle, even when the index did not change.
     */
    public interface OnWheelChangeListener {

        void onWheelSelected(BaseWheelPicker wheelPicker, int position, String data);

        void onWheelDataSetChanged(BaseWheelPicker wheelPicker, List<String> dataSet);
    }

    /**
     * Does nothing, so a listener overrides only what it needs.
     */
    public static class SimpleWheelChangeListener implements OnWheelChangeListener {

        @Override
        public void onWheelSelected(BaseWheelPicker wheelPicker, int position, String data) {
        }

        @Override
        public void onWheelDataSetChanged(BaseWheelPicker wheelPicker, List<String> dataSet) {
        }
    }

    // seconds of travel at the release speed that a fling adds to a drag
    private static final float FLING_SECONDS = 0.15f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setItemCount keeps this odd so that exactly one row sits in the middle. Subclasses read it
     * for their geometry.
     */
    protected int itemCount = 5;

    private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect visibleRect = new Rect();
    private final Rect indicatorRect = new Rect();
    /**
     * Movement within touchSlop of the down point counts as a tap, not a drag.
     */
    private final int touchSlop;
    private final int minFlingVelocity;

    private List<String> data = new ArrayList<>();
    private int startIndex;
    private int currentIndex;
    private int textColor = 0xFF999999;
    private int selectTextColor = 0xFF333333;
    private int itemSpace;
    private boolean isDecor;
    private BaseWheelDecor wheelDecor;
    private OnWheelChangeListener onWheelChangeListener;

    /**
     * Obtained on the first event of a gesture and recycled in endTouch.
     */
    private VelocityTracker velocityTracker;
    /**
     * Moves are measured from this down point, not from the previous move.
     */
    private float downY;
    private float dragOffset; // pixels moved toward later items by the finger
    /**
     * Stays false until the finger leaves the slop. At release it decides between a drag and a
     * tap.
     */
    private boolean dragging;

    public BaseWheelPicker(Context context) {
        this(context, null);
    }

    public BaseWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        // This is both the gap between rows and the margin on each side of the widest text in
        // onMeasure.
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
    }

    /**
     * Draws one row's text with the paint already coloured for it.
     *
     * @param rows how many rows the item is below the middle (negative: above), fractional while
     *             dragging
     */
    protected abstract void drawItem(Canvas canvas, Paint paint, String text, float rows, Rect visibleRect);

    /**
     * @return how many rows below the middle a point dy pixels below the middle shows
     */
    protected float rowsAt(float dy, Rect visibleRect) {
        // On a flat wheel the mapping is linear: with an item height of 96, dy = 192 gives 2 rows.
        return dy / getItemHeight();
    }

    protected int getItemHeight() {
        // The text size is truncated and the spacing added: a 48.0 text size with 48 spacing gives
        // 96.
        return (int) paint.getTextSize() + itemSpace;
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener onWheelChangeListener) {
        this.onWheelChangeListener = onWheelChangeListener;
    }

    @Override
    public void setData(List<String> data) {
        // Copies the list, so later changes to the caller's list do not reach the wheel. A null
        // list becomes empty.
        this.data = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        // Reapplies the remembered start index, clamped: a start index of 7 on a 3-item list
        // selects 2. This path reports no onWheelSelected.
        currentIndex = clampIndex(startIndex);
        dragOffset = 0;
        requestLayout();
        invalidate();
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelDataSetChanged(this, this.data);
        }
    }

    /**
     * Selects this item of the data now (clamped to the list) and for the next setData.
     */
    @Override
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        // On an empty list the index is only stored, because select reads data.get(index).
        if (!data.isEmpty()) {
            select(clampIndex(startIndex));
        }
    }

    @Override
    public void setTextSize(int textSize) {
        // The value goes straight to the paint as pixels, with no sp conversion.
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        invalidate();
    }

    @Override
    public void setWheelDecor(boolean isDecor, BaseWheelDecor wheelDecor) {
        this.isDecor = isDecor;
        this.wheelDecor = wheelDecor;
        invalidate();
    }

    /**
     * The number of visible rows; an even number gets one more so that the selection is in the middle.
     */
    @Override
    public void setItemCount(int itemCount) {
        // OR-ing with 1 makes the count odd: 4 becomes 5, 6 becomes 7, 5 stays 5, and 0 or a
        // negative count becomes 1.
        this.itemCount = Math.max(1, itemCount) | 1;
        requestLayout();
        invalidate();
    }

    @Override
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
        invalidate();
    }

    /**
     * Empties the wheel without reporting a data change.
     */
    @Override
    public void clear() {
        // currentIndex 0 is harmless on an empty list, since onDraw and onTouchEvent return early
        // when there is no data.
        data = new ArrayList<>();
        currentIndex = 0;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (String item : data) {
            maxTextWidth = Math.max(maxTextWidth, paint.measureText(item));
        }
        // The width is the widest item plus itemSpace on each side plus padding. resolveSize then
        // applies the parent's exact or at-most limit.
        int width = (int) Math.ceil(maxTextWidth) + 2 * itemSpace + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * itemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rects are recomputed on every draw, so size or padding changes take effect without
        // extra bookkeeping.
        updateRects();
        int itemHeight = getItemHeight();
        // The decor is drawn before the empty-data return, so it also shows on an empty wheel. The
        // reset keeps the decor's paint settings from carrying over between frames.
        if (isDecor && wheelDecor != null) {
            decorPaint.reset();
            decorPaint.setAntiAlias(true);
            wheelDecor.drawDecor(canvas, visibleRect, indicatorRect, decorPaint);
        }
        if (data.isEmpty()) {
            return;
        }
        // For example, currentIndex 3 with dragOffset 48 and an item height of 96 gives position
        // 3.5.
        float position = currentIndex + dragOffset / itemHeight;
        // The highlighted row switches halfway through a drag: 3.5 rounds to 4.
        int middle = clampIndex(Math.round(position));
        // One extra row on each side draws the rows that are partly visible at the edges. With
        // itemCount 5, half is 3, and position 3.5 draws i from 0 to 7, limited to the list.
        int half = itemCount / 2 + 1;
        canvas.save();
        canvas.clipRect(visibleRect);
        for (int i = Math.max(0, (int) Math.floor(position) - half);
             i <= Math.min(data.size() - 1, (int) Math.ceil(position) + half); i++) {
            paint.setColor(i == middle ? selectTextColor : textColor);
            drawItem(canvas, paint, data.get(i), i - position, visibleRect);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a disabled or empty wheel leaves the gesture to the parent.
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops an enclosing scrolling parent from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downY = event.getY();
                dragOffset = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up, which moves toward later items.
                float dy = downY - event.getY();
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The clamp stops the first and last items short of the middle. With 10 items,
                    // currentIndex 0 and an item height of 96, the offset stays within 0..864.
                    dragOffset = Math.max(-currentIndex * itemHeight,
                            Math.min((data.size() - 1 - currentIndex) * itemHeight, dy));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                float rows;
                if (dragging) {
                    // The units are pixels per second. An upward flick of -2000 px/s adds 300 px,
                    // so dragOffset 100 gives 400 / 96 = 4.17, which rounds to 4 rows. clampIndex
                    // bounds the outcome.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    float fling = Math.abs(velocity) > minFlingVelocity ? -velocity * FLING_SECONDS : 0;
                    rows = (dragOffset + fling) / itemHeight;
                } else {
                    // The rects are refreshed first, since no draw may have run since a size
                    // change. A tap 100 px below the centre with an item height of 96 gives about
                    // 1 row down.
                    updateRects();
                    rows = rowsAt(event.getY() - visibleRect.exactCenterY(), visibleRect);
                }
                endTouch();
                // select runs even when the index is unchanged, so the listener hears about every
                // release.
                select(clampIndex(currentIndex + Math.round(rows)));
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back to the current item with no selection callback.
                endTouch();
                dragOffset = 0;
                invalidate();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    private void updateRects() {
        visibleRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        int centerY = visibleRect.centerY();
        int itemHeight = getItemHeight();
        // The indicator is one row tall and centred. Integer halving can make it a pixel shorter
        // than the item height.
        indicatorRect.set(visibleRect.left, centerY - itemHeight / 2, visibleRect.right, centerY + itemHeight / 2);
    }

    private void endTouch() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // The tracker is nulled after recycling, so the next gesture obtains a fresh one.
            velocityTracker = null;
        }
        dragging = false;
    }

    private void select(int index) {
        currentIndex = index;
        dragOffset = 0;
        invalidate();
        if (onWheelChangeListener != null) {
            // data.get needs a non-empty list, which every caller checks first.
            onWheelChangeListener.onWheelSelected(this, index, data.get(index));
        }
    }

    private int clampIndex(int index) {
        // An empty list gives 0, because max(0, -1) wins.
        return Math.max(0, Math.min(data.size() - 1, index));
    }
}

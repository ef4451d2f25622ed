/*
 * Draws a vertical picker that paints adapter text around currentItem, shifted by scrollOffset
 * pixels, and draws two grey lines around the middle row. Drags feed moveBy directly; on release a
 * Scroller fling keeps feeding moveBy through computeScroll, and once it stops computeScroll
 * starts a short scroll that brings scrollOffset back to 0. moveBy is the one place that turns
 * pixel movement into item changes: it steps currentItem whenever the offset passes half a row,
 * and wraps or stops at the ends depending on cyclic.
 */
package com.cymeto.wisdomchina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.cymeto.wisdomchina.adapter.WheelAdapter;

/**
 * Vertical picker wheel: shows visibleItems rows of its adapter with the current one in the
 * middle between two lines; dragging and flinging move the current item.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    /**
     * Rows the measured height is sized for; it also sets how many neighbours onDraw paints.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Index of the row drawn between the lines, kept in 0 to count-1 by setCurrentItem and moveBy.
     */
    private int currentItem;

    private int itemHeight;
    private int scrollOffset; // 当前项偏离中间的像素
    private float lastY;
    /**
     * Scroller Y at the previous frame; each frame moves by the difference, so it is reset to 0
     * before every fling or startScroll, since both start at 0.
     */
    private int lastScrollY;
    /**
     * True from down to up or cancel; keeps computeScroll from snapping while a finger still holds
     * the wheel.
     */
    private boolean touching;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    private Paint textPaint;
    private Paint selectedPaint;
    private Paint linePaint;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // Row height is 2.2 times the text size: 18sp at density 2 gives 36px text and 79px rows.
        itemHeight = (int) (textSize * 2.2f);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        // Copy of the grey paint, so size and centre alignment match and only the colour differs.
        selectedPaint = new Paint(textPaint);
        selectedPaint.setColor(Color.BLACK);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
        scroller = new Scroller(context);
    }

    /**
     * Resets to the first item with no offset, since the old index may not exist in the new
     * adapter.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Changes the measured height, so a new layout is requested as well as a redraw.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    /**
     * Does nothing without items. Cyclic indexes wrap: with count 10, -3 gives ((-3 % 10) + 10) %
     * 10 = 7 and 23 gives 3; otherwise the index is clamped. A running fling is stopped so it
     * cannot move the wheel off the new item.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        scroller.forceFinished(true);
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for itemHeight times visibleItems, but resolveSize lets an exact or smaller parent
        // limit win; the width is whatever the parent offers.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lines bound one row at the vertical centre and are drawn even with no adapter.
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // One extra row past each edge is painted so rows sliding in with scrollOffset already
        // show: visibleItems 5 gives half 3 and rows -3 to 3.
        int half = visibleItems / 2 + 1;
        // Centres text vertically: ascent is negative, so subtracting half of descent plus ascent
        // moves the baseline below centerY.
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Cyclic wheels wrap neighbour indexes as setCurrentItem does; others leave blanks
            // before the first and after the last item.
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text != null) {
                // Row i sits i rows from the centre plus scrollOffset; only row 0 gets the black
                // paint, even while half scrolled away.
                canvas.drawText(text, getWidth() / 2f, baseline + i * itemHeight + scrollOffset, i == 0 ? selectedPaint : textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches even with no adapter, so moveBy never runs without one.
        if (adapter == null) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                touching = true;
                lastY = event.getY();
                // Keeps a scrolling parent from taking the drag, so vertical moves stay with this
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy, a finger moving down, shifts rows down toward earlier items.
                moveBy((int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Velocity in pixels per second; the fling starts at 0 with bounds far beyond real
                // travel, so only the end checks in moveBy stop it.
                velocityTracker.computeCurrentVelocity(1000);
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityTracker.getYVelocity(), 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                // Released and nulled so the next ACTION_DOWN obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each fling or snap frame hands moveBy only the movement since the previous frame.
            moveBy(scroller.getCurrY() - lastScrollY);
            lastScrollY = scroller.getCurrY();
            invalidate();
        } else if (!touching && scrollOffset != 0) {
            // 停下后对齐到最近的一项
            lastScrollY = 0;
            // Scrolls by -scrollOffset over 200 ms: offset 30 runs from 0 to -30, bringing
            // scrollOffset to 0 and ending the snap.
            scroller.startScroll(0, 0, 0, -scrollOffset, 200);
            invalidate();
        }
    }

    // 移动dy像素，越过半行时换到相邻项
    private void moveBy(int dy) {
        // Afterwards scrollOffset lies within half a row either way. With itemHeight 80, offset 30
        // and dy 50, offset 80 passes 40, so currentItem drops by one and offset becomes 0.
        int count = adapter.getItemsCount();
        scrollOffset += dy;
        while (scrollOffset > itemHeight / 2) {
            // At the first item of a non-cyclic wheel the offset is held at half a row and any
            // fling stopped; the snap in computeScroll later pulls it back.
            if (!cyclic && currentItem == 0) {
                scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                scroller.forceFinished(true);
                break;
            }
            // Cyclic wrap: with count 10, item 0 becomes 9.
            currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2) {
            // Mirror of the top check for the last item, holding the offset at minus half a row.
            if (!cyclic && currentItem == count - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                scroller.forceFinished(true);
                break;
            }
            currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
            scrollOffset += itemHeight;
        }
        invalidate();
    }
}

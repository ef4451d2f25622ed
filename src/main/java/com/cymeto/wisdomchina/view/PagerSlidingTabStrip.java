/*
 * Draws a row of tab titles inside a horizontal scroll view and paints a bar under the current tab
 * that slides with the pager's scroll offset. setViewPager wires everything: it registers a
 * PageListener, builds one TextView per adapter page and selects the pager's current page. A swipe
 * or a tab tap ends in selectPage, which recolours the tabs, centres the chosen one and notifies
 * the page's fragment. Two positions are kept apart: currentPosition with its offset drives only
 * the bar, while selectedPosition drives text colour and centring.
 */
package com.cymeto.wisdomchina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeto.wisdomchina.application.MyApplication;

import java.util.List;

/**
 * Horizontal strip of tab titles over a ViewPager, with a line under the selected tab. Selecting
 * a page stores that page's tag in MyApplication.setInformationFragmentSelected and has the page's
 * fragment load (its onResume loads only when the tag is its own).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private List<Fragment> fragments;
    private List<String> tags;
    private FragmentActivity activity;

    private int currentPosition; // 指示线所在页
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page, as onPageScrolled
     * reports it; 0 puts the bar fully under currentPosition.
     */
    private float currentPositionOffset;
    /**
     * Page whose tab gets selectedTextColor and is scrolled to the centre; unlike currentPosition
     * it changes only on selection, not while dragging.
     */
    private int selectedPosition;

    private int indicatorHeight;
    private int textSize;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int tabPadding;
    private Paint indicatorPaint;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width when the tabs together are narrower.
        setFillViewport(true);
        // Ensures onDraw runs, since the bar is painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The single child holds every tab, and child i is page i; onDraw, updateTabStyles and
        // scrollToTab all rely on that index match.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sizes are converted once to pixels: a 3dp bar, 15sp text and 14dp side padding per tab.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Takes pixels; only a redraw is needed because the height is read solely in onDraw.
     */
    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * Takes pixels; updateTabStyles applies it with COMPLEX_UNIT_PX, so it is not scaled a second
     * time.
     */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /**
     * Also colours the indicator bar, which onDraw paints in selectedTextColor.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    /**
     * tags.get(i) is the tag of fragments.get(i), the fragment of page i.
     */
    public void setViewPager(ViewPager pager, List<Fragment> fragments, List<String> tags, FragmentActivity activity) {
        // The pager must already have an adapter, since the tab count and titles come from it;
        // fragments and tags need one entry per page in page order.
        this.pager = pager;
        this.fragments = fragments;
        this.tags = tags;
        this.activity = activity;
        pager.addOnPageChangeListener(new PageListener());

        // Drops tabs from an earlier call so the row matches this adapter's page count.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Puts the bar under the pager's current page with no offset before the first draw.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        // Runs the full selection on setup too, so the current page's tag is stored and its
        // fragment notified.
        selectPage(pager.getCurrentItem());
    }

    /**
     * Moves the strip alone; the ViewPager is not changed, and the bar jumps with no slide.
     */
    public void setSelectedPosition(int position) {
        currentPosition = position;
        currentPositionOffset = 0;
        selectPage(position);
    }

    /**
     * position is final so each click listener keeps its own page index; setCurrentItem then
     * reaches selectPage through PageListener.onPageSelected.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        // Wrap-content width plus padding makes each tab as wide as its title, so the row can
        // outgrow the strip and scroll.
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Styling and scrolling happen for any position; the tags check only guards the tag and
     * fragment step, which is skipped before setViewPager or for a page outside the tag list.
     */
    private void selectPage(int position) {
        selectedPosition = position;
        updateTabStyles();
        scrollToTab(position);
        if (tags == null || position < 0 || position >= tags.size()) {
            return;
        }
        ((MyApplication) activity.getApplication()).setInformationFragmentSelected(tags.get(position));
        // 已显示的页在onResume里按新选中的tag加载；未创建的页显示时自己加载
        Fragment fragment = fragments.get(position);
        if (fragment.isResumed()) {
            fragment.onResume();
        }
    }

    /**
     * Reapplies size and colour to every tab, with selectedPosition picking the one in
     * selectedTextColor; the setters call it too, so they work before or after tabs exist.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    /**
     * Scroll X that centres the tab: tab left 500, tab width 100 and strip width 400 give 500 -
     * (400 - 100) / 2 = 350.
     */
    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        // Null when position has no tab, such as before tabs are added.
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 页在布局前选中时还滚不到它，有了大小再滚
        if (changed) {
            scrollToTab(selectedPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reads currentPosition, not selectedPosition, so the bar follows the finger during a
        // swipe.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves both edges toward the next tab: left 0, right 100, next tab 100 to 260 and offset
        // 0.5 give a bar from 50 to 180, so tabs of different widths blend smoothly.
        if (currentPositionOffset > 0f && next != null) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        indicatorPaint.setColor(selectedTextColor);
        // A strip indicatorHeight pixels tall along the bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the left page of the visible pair and the fraction toward the
            // next, so a swipe back from page 2 reports position 1 with a falling offset.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}

package com.cymeto.wisdomchina;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests of the hubs share: the texts a view shows, and a finger pulling a pull-to-refresh view.
 */
public final class Screens {

    /**
     * Only holds static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** Texts of the visible TextViews under root, in layout order; once laid out, only those inside the screen. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE
                || (view.isAttachedToWindow() && view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        // Empty texts are left out, so an unfilled label adds no blank entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Pulls the view down from its top, or (down false) scrolls it to its end and pulls it up, and lets go. */
    public static void pull(PullToRefreshScrollView view, boolean down) {
        ScrollView content = view.getRefreshableView();
        // The pull only starts when the content sits at the matching edge. Scrolling to the
        // child's height clamps to the bottom.
        content.scrollTo(0, down ? 0 : content.getChildAt(0).getHeight());
        float x = view.getWidth() / 2f;
        float y = down ? view.getHeight() * 0.1f : view.getHeight() * 0.9f;
        // Each step is larger than the touch slop, so the first move already counts as a drag. For
        // example, a slop of 24 px gives steps of 28 px.
        float step = (ViewConfiguration.get(view.getContext()).getScaledTouchSlop() + 4) * (down ? 1 : -1);
        // Every event shares one down time, so they form a single gesture.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The moves cover half the view's height. For a height of 1920 px and steps of 28 px, 960
        // / 28 ≈ 34.3, so there are 35 moves.
        for (int i = 0; i < view.getHeight() / 2 / Math.abs(step); i++) {
            y += step;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }
}

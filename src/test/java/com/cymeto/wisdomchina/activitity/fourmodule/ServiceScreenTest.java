package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.view.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

/** Base of the service screen tests: taps list rows by what they show and picks from popups and wheels. */
public abstract class ServiceScreenTest extends AppTest {

    /** Waits for a row showing the text in the screen's pull-to-refresh list, then taps it. */
    protected static void tapRow(Activity activity, String text) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fragment_lyhd_listView)).getRefreshableView();
        // A one-element array lets the lambda hand the found row back out, since a lambda can only
        // capture effectively final locals.
        int[] row = {-1};
        // The row is looked up again on each poll, so the tap uses the position from the poll that
        // succeeded.
        assertTrue("no row " + text, waitFor(() -> (row[0] = rowOf(list, text)) >= 0));
        list.performItemClick(null, row[0], 0);
    }

    /** The position of the first row showing the text, header rows counted, or -1. */
    protected static int rowOf(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet counts as having no rows, so tapRow keeps waiting instead of
        // failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built fresh with no view to reuse, so a recycled view's old text is
            // never matched.
            if (shows(adapter.getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search for a TextView, at any depth, whose whole text equals the string. A
     * substring does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a row that opens a popup, then the popup's option. */
    protected static void choose(Activity activity, int rowId, int optionId) {
        click(activity, rowId);
        popup().getContentView().findViewById(optionId).performClick();
    }

    /** Opens the wheel popup from the row, turns it to the item and confirms, until the row shows the expected text. */
    protected static boolean wheelPick(Activity activity, int rowId, int item, int textId, String expected) {
        // The whole open, turn and confirm sequence repeats on each poll, so a wheel whose list
        // has not arrived yet is opened again until the row shows the text.
        return waitFor(() -> {
            click(activity, rowId);
            ((WheelView) popup().getContentView().findViewById(R.id.wheelnumber)).setCurrentItem(item);
            // The popup is looked up again here because popup() always returns the latest popup
            // window.
            popup().getContentView().findViewById(R.id.tv_truewheel).performClick();
            return expected.equals(text(activity, textId));
        });
    }

    /**
     * This is the latest popup shown anywhere in the application, so call it right after the click
     * that opened the one wanted.
     */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}

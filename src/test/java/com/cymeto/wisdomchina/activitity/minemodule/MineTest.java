package com.cymeto.wisdomchina.activitity.minemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the "my" screens share: the list of a tab, a row's text, popups and a picked picture. */
abstract class MineTest extends AppTest {

    /** The list of tab {@code page} (0 or 1) of a two-tab "my" screen; row 0 is the pull-to-refresh header. */
    static ListView tab(FragmentActivity host, int page) {
        // This is the tag FragmentPagerAdapter gives its pages: the pager id and the position. For
        // page 1 the tag ends in ":1".
        String tag = "android:switcher:" + R.id.mytab_viewPager + ":" + page;
        // A page's fragment exists only once the pager has made it, so the lookup is polled.
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null));
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag(tag);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_today_information)).getRefreshableView();
    }

    /** Clicks the form's submit button and waits for the toast {@code ok} that tells the server took it. */
    static void submit(Activity form, int button, String ok) {
        // Toasts are counted before the click. Otherwise an older toast with the same text could
        // pass for this submit's.
        int shown = ShadowToast.shownToastCount();
        click(form, button);
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > shown));
        // The newest toast must be the success text. An error toast fails here.
        assertEquals(ok, toast());
    }

    /** Confirms the wheel's preset (middle) choice for the form's row {@code rowId}, trying again until its list has come. */
    static void pick(Activity form, int rowId, int textId) {
        // Until the wheel's list has come, confirming leaves the row's text empty, so the click
        // and confirm are repeated.
        assertTrue(waitFor(() -> {
            click(form, rowId);
            choose(R.id.tv_truewheel);
            return !text(form, textId).isEmpty();
        }));
    }

    /** Picks a picture from the gallery into the form's first picture slot: the picker hands back its Uri, the crop its bitmap. */
    static void pickPicture(Activity form) {
        click(form, R.id.one_one);
        choose(R.id.tv_photo);
        // The first started-for-result is the gallery picker. Answering it with a content Uri
        // makes the form start the crop.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The second started-for-result must be the crop.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap bitmap = Bitmap.createBitmap(40, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(67, 160, 71));
        // The crop's result carries the bitmap in the "data" extra.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        // the form shows the picture, and its next slot, once its handler has run
        assertTrue(waitFor(() -> form.findViewById(R.id.one_two).getVisibility() == View.VISIBLE));
    }
}

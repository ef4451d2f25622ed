/*
 * Binds each adapter's row to one item, then hands the same row back to getView for a different
 * item. Each test checks that nothing from the first item is left behind: pictures, a label's
 * background, checked answers or an opened section. Adapters are built straight from JSON through
 * JsonTools, with a detached FrameLayout as the parent.
 */
package com.cymeto.wisdomchina.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.FeedBackListBean;
import com.cymeto.wisdomchina.javaBean.SatisfyEvaluationBean;
import com.cymeto.wisdomchina.javaBean.WishInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A list row that is reused for another item shows that item, not what the row showed before. */
public class RecycledRowsTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Only passed to getView as the parent; no row is added to it.
     */
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void reportShowsItsOwnPicturesInARowThatShowedAnother() {
        String pic = "\"http://www.community-host.example:18080/wcommunity/pic/placeholder.png\"";
        // Three reports with zero, three and one picture, so the row goes from none to three to
        // one.
        PeopleControlAdapter adapter = new PeopleControlAdapter(context, JsonTools.jsonStringToList("[{\"id\":\"1\",\"img\":[],\"crt\":0},"
                + "{\"id\":\"2\",\"img\":[" + pic + "," + pic + "," + pic + "],\"crt\":0},{\"id\":\"3\",\"img\":[" + pic + "],\"crt\":0}]",
                FeedBackListBean.class));
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.item_bxjdl2).getVisibility());
        // Passing the old row as convertView is what makes the adapter reuse it.
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_bxjdl2).getVisibility());
        // on a screen, so that the pictures have their sizes and load
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(row);
        ImageView two = (ImageView) row.findViewById(R.id.item_bxjdl_image_two);
        ImageView three = (ImageView) row.findViewById(R.id.item_bxjdl_image_three);
        // Images two and three must load first, so that a later clear can be told apart from never
        // having loaded.
        assertTrue(waitFor(() -> two.getDrawable() != null && three.getDrawable() != null));
        adapter.getView(2, row, parent);
        settle();
        // Item 2 has a single picture, so slots two and three must be emptied rather than keep
        // item 1's images.
        assertNull(two.getDrawable());
        assertNull(three.getDrawable());
    }

    @Test
    public void unclaimedWishIsNotGreyInARowThatShowedAClaimedOne() {
        WishInfoAdapter adapter = new WishInfoAdapter(context, JsonTools.jsonStringToList(
                "[{\"id\":\"1\",\"state\":2},{\"id\":\"2\",\"state\":0}]", WishInfoBean.class));
        // The row made for item 0 (state 2) is handed to getView for item 1 (state 0).
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        TextView label = (TextView) row.findViewById(R.id.renling);
        assertEquals("未认领", label.getText().toString());
        // A colour of 0 is fully transparent, so the row must not keep the previous item's
        // background.
        assertEquals(0, ((ColorDrawable) label.getBackground()).getColor());
    }

    @Test
    public void surveyRowShowsTheAnswerOfItsOwnQuestion() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        MYCP_Adapter adapter = new MYCP_Adapter(context, JsonTools.jsonStringToList(
                "[{\"id\":\"q1\",\"title\":\"环境\"},{\"id\":\"q2\",\"title\":\"治安\"}]", SatisfyEvaluationBean.class), application);
        View row = adapter.getView(0, null, parent);
        ((CheckBox) row.findViewById(R.id.item_mycp_checkBox_two)).performClick();
        adapter.getView(1, row, parent);
        for (int box : new int[] {R.id.item_mycp_checkBox_one, R.id.item_mycp_checkBox_two, R.id.item_mycp_checkBox_three}) {
            assertFalse(((CheckBox) row.findViewById(box)).isChecked());
        }
        // Binding the row back to q1 restores box two from the stored answer, which is "1" for the
        // second box.
        adapter.getView(0, row, parent);
        assertTrue(((CheckBox) row.findViewById(R.id.item_mycp_checkBox_two)).isChecked());
        assertEquals("1", application.getQuestionMap().get("q1"));
        // q2 stays unanswered, because the tick on the reused row was not booked against it.
        assertNull(application.getQuestionMap().get("q2"));
    }

    @Test
    public void organisationRowStartsClosedInARowThatWasOpen() {
        WGJG_Adapter adapter = new WGJG_Adapter(context, JsonTools.jsonStringToList(
                "[{\"fid\":\"1\",\"name\":\"第一网格\"},{\"fid\":\"2\",\"name\":\"第二网格\"}]", CommonNewsListBean.class));
        View row = adapter.getView(0, null, parent);
        // Tapping the header opens the section and shows its web view.
        row.findViewById(R.id.item_wgjg_RLT).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_wgjg_webView).getVisibility());
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.item_wgjg_webView).getVisibility());
        // Both item_wgjg_webView and item_wgjg_xian are hidden again for the second item.
        assertEquals(View.GONE, row.findViewById(R.id.item_wgjg_xian).getVisibility());
    }
}

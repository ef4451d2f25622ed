package com.cymeto.wisdomchina.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.javaBean.FeedBackListBean;
import com.cymeto.wisdomchina.javaBean.WishInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list row that is reused for another item shows that item, not what the row showed before. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void reportWithPicturesShowsThemInARowThatHadNone() {
        PeopleControlAdapter adapter = new PeopleControlAdapter(context, JsonTools.jsonStringToList(
                "[{\"id\":\"1\",\"img\":[],\"crt\":0},{\"id\":\"2\",\"img\":[\"a.png\"],\"crt\":0}]", FeedBackListBean.class));
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.item_bxjdl2).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, row, parent).findViewById(R.id.item_bxjdl2).getVisibility());
    }

    @Test
    public void unclaimedWishIsNotGreyInARowThatShowedAClaimedOne() {
        WishInfoAdapter adapter = new WishInfoAdapter(context, JsonTools.jsonStringToList(
                "[{\"id\":\"1\",\"state\":2},{\"id\":\"2\",\"state\":0}]", WishInfoBean.class));
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        TextView label = (TextView) row.findViewById(R.id.renling);
        assertEquals("未认领", label.getText().toString());
        assertEquals(0, ((ColorDrawable) label.getBackground()).getColor());
    }
}

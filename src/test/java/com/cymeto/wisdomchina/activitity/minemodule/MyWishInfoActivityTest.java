/*
 * Claims a wish through its sign-up form, then checks that the my-applications screen lists it and
 * opens its detail. Finally it empties the stub server's claims, pulls the list to refresh, and
 * expects no data rows to be left.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.activitity.fourmodule.WishInfoDetailActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.WishPublishActivity;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyWishInfoActivityTest extends MineTest {

    @Test
    public void myClaimedWishIsListedAndOpens() {
        registerAndLogin("13800078003", "abc123");
        // The form is opened as if from a wish detail: it gets the wish's id plus a source naming
        // that detail screen.
        WishPublishActivity form = launch(new Intent(RuntimeEnvironment.getApplication(), WishPublishActivity.class)
                .putExtra("id", "4615463804").putExtra("source", "WishInfoDetailActivity"));
        type(form, R.id.fragment_wybm_name, "郑华");
        click(form, R.id.fragment_wybm_LltSex);
        choose(R.id.tv_photosex);
        type(form, R.id.fragment_wybm_lxfs, "13800078003");
        type(form, R.id.fragment_wybm_content, "每周三送餐");
        submit(form, R.id.fragment_lyhdbm_enter, "报名成功");

        MyWishInfoActivity mine = launch(new Intent(RuntimeEnvironment.getApplication(), MyWishInfoActivity.class)
                .putExtra("name", "我的申请"));
        // The name extra turns up as the screen's title text.
        assertEquals("我的申请", text(mine, R.id.fragment_lyhd_title));
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.fragment_lyhd_listView)).getRefreshableView();
        // The row shows the wish's own title, not the content typed into the form.
        assertEquals("为独居老人送餐", row(rows, 1, R.id.item_wdsq_xyrl_title));
        settle(); // for the pictures

        rows.performItemClick(null, 1, 1);
        WishInfoDetailActivity detail = next(mine, WishInfoDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_lyhdxq_title).equals("为独居老人送餐")));

        // the claim is gone: a pull-down shows the list empty
        server.edit("claimSignups", JSONArray::clear);
        pull((PullToRefreshListView) mine.findViewById(R.id.fragment_lyhd_listView), false);
        // rows is still the list on screen, so its count reflects the refreshed data, and 2 means
        // there are no claim rows.
        assertEquals("header and footer only", 2, rows.getAdapter().getCount());
    }
}

/*
 * Signs up for a building event. The test logs in, opens the event list, and checks and opens its
 * first row. It then waits for the detail's title, fills the sign-up form reached through the
 * detail's enter button, and waits for the success toast.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FloorEventTest extends FloorScreens {

    @Test
    public void browseOpenAndSignUp() {
        registerAndLogin("13800044003", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorEventActivity.class);
        FloorEventActivity list = launch(intent.putExtra("name", "楼宇活动"));
        // This list has its own view id, so rows(Activity) from FloorScreens does not fit; its
        // inner ListView still has the header at row 0, which puts the first event at row 1.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.fragment_lyhd_listView)).getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter() != null));
        assertEquals("楼宇篮球赛", row(rows, 1, R.id.item_title));
        assertEquals("科技园A座篮球场", row(rows, 1, R.id.item_addr));

        rows.performItemClick(null, 1, 1);
        FloorEventDetailActivity detail = next(list, FloorEventDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_lyhdxq_title).equals("楼宇篮球赛")));

        click(detail, R.id.fragment_lyhdxq_enter);
        FloorEventPublishActivity form = next(detail, FloorEventPublishActivity.class);
        type(form, R.id.fragment_wybm_name, "郑女士");
        click(form, R.id.fragment_wybm_LltSex);
        choose(R.id.tv_takephotosex);
        type(form, R.id.fragment_wybm_lxfs, "13800044003");
        type(form, R.id.fragment_wybm_content, "我们楼出一队。");
        click(form, R.id.fragment_lyhdbm_enter);
        // The toast is polled, since it may appear some time after the click.
        assertTrue(waitFor(() -> "报名成功".equals(toast())));
    }
}

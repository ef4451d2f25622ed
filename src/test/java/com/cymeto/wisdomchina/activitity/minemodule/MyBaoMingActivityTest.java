/*
 * Signs one user up for a building event and a party event, each by its id. It then checks that
 * the sign-ups screen lists the building event under its first tab and the party event under its
 * second, and that a party row opens its event.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorEventPublishActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PartyEventDetailActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PartyEventPublishActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyBaoMingActivityTest extends MineTest {

    /**
     * Launches a sign-up form class with the event id as the "id" extra, which is the only extra
     * set here.
     */
    private static <T extends Activity> T form(Class<T> c, String id) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", id));
    }

    @Test
    public void mySignUpsShowBothKindsAndOpenTheActivity() {
        registerAndLogin("13800078001", "abc123");
        FloorEventPublishActivity building = form(FloorEventPublishActivity.class, "5370687888");
        type(building, R.id.fragment_wybm_name, "周敏");
        click(building, R.id.fragment_wybm_LltSex);
        choose(R.id.tv_takephotosex);
        type(building, R.id.fragment_wybm_lxfs, "13800078001");
        type(building, R.id.fragment_wybm_content, "带队参赛");
        submit(building, R.id.fragment_lyhdbm_enter, "报名成功");

        PartyEventPublishActivity party = form(PartyEventPublishActivity.class, "9120230317");
        type(party, R.id.fragment_wybm_name, "周敏");
        click(party, R.id.fragment_wybm_LltSex);
        choose(R.id.tv_takephotosex);
        // Only the party form is given an age, a party-status choice and an organisation.
        type(party, R.id.fragment_wybm_age, "35");
        type(party, R.id.fragment_wybm_lxfs, "13800078001");
        click(party, R.id.fragment_wybm_Lltparty);
        choose(R.id.tv_party);
        type(party, R.id.fragment_wybm_orgination, "第一党支部");
        type(party, R.id.fragment_wybm_content, "准时参加");
        submit(party, R.id.fragment_lyhdbm_enter, "报名成功");

        MyBaoMingActivity mine = launch(MyBaoMingActivity.class);
        assertEquals("楼宇活动", text(mine, R.id.mytab_one));
        // The expected title and address are typed nowhere in this test, so they must come from
        // the event behind id 5370687888.
        assertEquals("楼宇篮球赛", row(tab(mine, 0), 1, R.id.item_wdbm_lyhd_title));
        assertEquals("科技园A座篮球场", row(tab(mine, 0), 1, R.id.item_wdbm_lyhd_address));
        settle(); // for the pictures

        click(mine, R.id.mytab_two);
        ListView partyRows = tab(mine, 1);
        assertEquals("重温入党誓词", row(partyRows, 1, R.id.item_wdbm_dyhd_title));
        // Position 1 skips the pull-to-refresh header row.
        partyRows.performItemClick(null, 1, 1);
        PartyEventDetailActivity detail = next(mine, PartyEventDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_lyhdxq_title).equals("重温入党誓词")));
    }
}

/*
 * Books an elderly-care service through the shared sign-up form. It then checks that the
 * appointments screen lists it under its first tab, leaves the second tab without an adapter, and
 * opens the service's detail from the row.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.activitity.fourmodule.HelpOldManDetailActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.WishPublishActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyYuYueActivityTest extends MineTest {

    @Test
    public void myElderlyCareAppointmentIsListedUnderItsTypeAndOpens() {
        registerAndLogin("13800078004", "abc123");
        // The form is opened with source HelpOldManDetailActivity and type 1. Unlike in the wish
        // claims, it is also given an age and an address.
        WishPublishActivity form = launch(new Intent(RuntimeEnvironment.getApplication(), WishPublishActivity.class)
                .putExtra("id", "4814244012").putExtra("source", "HelpOldManDetailActivity").putExtra("type", 1));
        type(form, R.id.fragment_wybm_name, "冯伯");
        click(form, R.id.fragment_wybm_LltSex);
        choose(R.id.tv_photosex);
        type(form, R.id.fragment_wybm_age, "78");
        type(form, R.id.fragment_wybm_lxfs, "13800078004");
        type(form, R.id.fragment_wybm_address, "幸福里3号楼");
        type(form, R.id.fragment_wybm_content, "每周二上午");
        submit(form, R.id.fragment_lyhdbm_enter, "报名成功");

        MyYuYueActivity mine = launch(MyYuYueActivity.class);
        ListView rows = tab(mine, 0);
        // The name and description come from the service with id 4814244012, not from anything
        // typed in the form.
        assertEquals("上门助浴", row(rows, 1, R.id.item_wdyy_zl_name));
        assertEquals("为行动不便老人助浴", row(rows, 1, R.id.item_wdyy_zl_desc));
        settle(); // for the pictures
        // a 助老 appointment is not one of the 助餐 ones
        settle();
        // A null adapter means the second tab never received a list at all, not merely an empty
        // one.
        assertNull(tab(mine, 1).getAdapter());

        rows.performItemClick(null, 1, 1);
        HelpOldManDetailActivity detail = next(mine, HelpOldManDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.helpold_detail_title).equals("上门助浴")));
    }
}

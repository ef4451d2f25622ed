/*
 * Publishes a building with a picture as a new user. It then checks that the user's posts screen
 * lists it with the typed building name and phone and a 发布成功 status, and that tapping it opens the
 * building's detail.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorInfoDetailActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorPublishActivity;

import org.junit.Test;

public class MyFaBuActivityTest extends MineTest {

    @Test
    public void myPostedBuildingIsListedAndOpens() {
        registerAndLogin("13800078002", "abc123");
        FloorPublishActivity form = launch(FloorPublishActivity.class);
        type(form, R.id.fragment_lyfb_name, "吴经理");
        click(form, R.id.fragment_lyfb_RLTSex);
        // This form's sex popup offers tv_photosex, not the tv_takephotosex of the sign-up forms.
        choose(R.id.tv_photosex);
        type(form, R.id.fragment_lyfb_phone, "13800078002");
        type(form, R.id.fragment_lyfb_LYname, "江南大厦");
        type(form, R.id.fragment_lyfb_officem, "5000");
        type(form, R.id.fragment_lyfb_sellm, "600");
        type(form, R.id.fragment_lyfb_compatym, "900");
        type(form, R.id.fragment_lyfb_address, "江南路9号");
        type(form, R.id.fragment_lyfb_content, "新建写字楼。");
        // The picture is placed in the first slot before the form is sent, as in the report form.
        pickPicture(form);
        submit(form, R.id.fragment_lyfb_enter, "发布成功");

        MyFaBuActivity mine = launch(MyFaBuActivity.class);
        ListView rows = tab(mine, 0);
        assertEquals("江南大厦", row(rows, 1, R.id.item_wdfb_lyfb_title));
        // The row's status reads the same words as the toast that confirmed the post.
        assertEquals("发布成功", row(rows, 1, R.id.item_wdfb_lyfb_slove));
        assertEquals("13800078002", row(rows, 1, R.id.item_wdfb_lyfb_phone));
        settle(); // for the pictures

        rows.performItemClick(null, 1, 1);
        FloorInfoDetailActivity detail = next(mine, FloorInfoDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_lyxq_title).equals("江南大厦")));
    }
}

/*
 * Walks the wish-claim path from list to detail to sign-up form. It taps the wish by its title,
 * waits for its content, opens the form, fills it in and sends it, and expects a success toast and
 * a closed form.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cymeto.wisdomchina.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WishInfoActivityTest extends ServiceScreenTest {

    @Test
    public void claimsAnOpenWish() {
        registerAndLogin("13800060003", "pw6003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishInfoActivity.class).putExtra("name", "心愿认领");
        WishInfoActivity list = launch(intent);
        // tapRow waits until some row of the list shows this title, then taps that row's position,
        // with header rows counted.
        tapRow(list, "为独居老人送餐");

        WishInfoDetailActivity detail = next(list, WishInfoDetailActivity.class);
        assertTrue(waitFor(() -> "每周为独居老人送午餐。".equals(text(detail, R.id.fragment_lyhdxq_HDcontent))));
        click(detail, R.id.fragment_lyhdxq_enter);

        WishPublishActivity form = next(detail, WishPublishActivity.class);
        // When the form is reached from a wish detail, its age field stays hidden, so no age is
        // typed.
        assertEquals(View.GONE, form.findViewById(R.id.ageLayout).getVisibility());
        type(form, R.id.fragment_wybm_name, "李四");
        // The sex row opens a popup, and tv_takephotosex is the option picked in it.
        choose(form, R.id.fragment_wybm_LltSex, R.id.tv_takephotosex);
        type(form, R.id.fragment_wybm_lxfs, "13800060003");
        type(form, R.id.fragment_wybm_content, "周三有空");
        click(form, R.id.fragment_lyhdbm_enter);
        assertTrue(waitFor(() -> "报名成功".equals(toast())));
        assertTrue(form.isFinishing());
    }
}

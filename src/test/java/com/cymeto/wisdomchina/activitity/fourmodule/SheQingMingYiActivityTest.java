/*
 * Fills in and sends the opinion form as a newly registered user, then checks for the success
 * toast and that the form closes itself.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cymeto.wisdomchina.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SheQingMingYiActivityTest extends ServiceScreenTest {

    @Test
    public void sendsAnOpinion() {
        registerAndLogin("13800060007", "pw6007");
        SheQingMingYiActivity form = launch(new Intent(RuntimeEnvironment.getApplication(), SheQingMingYiActivity.class)
                .putExtra("name", "社情民意"));
        // wheelPick keeps opening, turning and confirming until the row's text matches, so item 1
        // of the type wheel must read 治安管理 and, below, item 2 of the committee wheel must read
        // 第三居委会.
        assertTrue(wheelPick(form, R.id.fragment_sqmy_typeLLT, 1, R.id.fragment_sqmy_type, "治安管理"));
        assertTrue(wheelPick(form, R.id.fragment_sqmy_juweiLLT, 2, R.id.fragment_sqmy_juwei, "第三居委会"));
        type(form, R.id.fragment_sqmy_name, "周八");
        type(form, R.id.fragment_sqmy_phone, "13800060007");
        type(form, R.id.fragment_sqmy_address, "九号楼");
        type(form, R.id.fragment_sqmy_little_title, "夜间噪音");
        type(form, R.id.fragment_sqmy_content, "九号楼附近夜间施工噪音大。");
        click(form, R.id.fragment_sqmy_enter);
        assertTrue(waitFor(() -> "提交成功".equals(toast())));
        // Finishing is asserted only after the toast has been seen.
        assertTrue(form.isFinishing());
    }
}

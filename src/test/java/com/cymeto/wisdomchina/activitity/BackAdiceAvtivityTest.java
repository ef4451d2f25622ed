/*
 * Logs in and opens the feedback screen. Submitting with the box empty must only raise the prompt
 * toast. Submitting typed text must raise the success toast and leave the box empty, ready for the
 * next entry.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;

import org.junit.Test;

public class BackAdiceAvtivityTest extends AppTest {

    @Test
    public void sendsFeedbackButNotAnEmptyOne() {
        registerAndLogin("13800040005", "pw4005");
        BackAdiceAvtivity advice = launch(BackAdiceAvtivity.class);
        click(advice, R.id.advice_submit);
        assertEquals("提点建议吧", toast());

        type(advice, R.id.edit_text_advice, "三号楼前路灯不亮");
        click(advice, R.id.advice_submit);
        assertTrue(waitFor(() -> "操作成功".equals(toast())));
        assertEquals("", text(advice, R.id.edit_text_advice));
    }
}

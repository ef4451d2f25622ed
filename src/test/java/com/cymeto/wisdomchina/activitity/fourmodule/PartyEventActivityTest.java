/*
 * Covers the party screens. One test signs up for an event through the list, the detail and the
 * form. The other sends a consult from its own screen. Both tests register and log in first.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cymeto.wisdomchina.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PartyEventActivityTest extends ServiceScreenTest {

    @Test
    public void signsUpForAPartyActivity() {
        registerAndLogin("13800060001", "pw6001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyEventActivity.class).putExtra("name", "党员活动");
        PartyEventActivity list = launch(intent);
        assertEquals("党员活动", text(list, R.id.fragment_lyhd_title));
        // Taps the row by the text it shows; the detail it starts is then picked up with next.
        tapRow(list, "社区党群服务中心");

        PartyEventDetailActivity detail = next(list, PartyEventDetailActivity.class);
        assertTrue(waitFor(() -> "重温入党誓词".equals(text(detail, R.id.fragment_lyhdxq_title))));
        assertEquals("党员集体重温入党誓词。", text(detail, R.id.fragment_lyhdxq_HDcontent));
        click(detail, R.id.fragment_lyhdxq_enter);

        PartyEventPublishActivity form = next(detail, PartyEventPublishActivity.class);
        type(form, R.id.fragment_wybm_name, "张三");
        choose(form, R.id.fragment_wybm_LltSex, R.id.tv_photosex);
        type(form, R.id.fragment_wybm_age, "45");
        type(form, R.id.fragment_wybm_lxfs, "13800060001");
        // The party row opens a popup just as the sex row does, and choose taps the row and then
        // the option.
        choose(form, R.id.fragment_wybm_Lltparty, R.id.tv_party);
        type(form, R.id.fragment_wybm_orgination, "社区居委会");
        type(form, R.id.fragment_wybm_content, "准时参加");
        // These checks show that each popup choice was written into its field before submit.
        assertEquals("男", text(form, R.id.fragment_wybm_sex));
        assertEquals("党员", text(form, R.id.fragment_wybm_party));
        click(form, R.id.fragment_lyhdbm_enter);
        assertTrue(waitFor(() -> "报名成功".equals(toast())));
    }

    @Test
    public void sendsAPartyConsult() {
        registerAndLogin("13800060002", "pw6002");
        PartyAdviceActivity advice = launch(PartyAdviceActivity.class);
        type(advice, R.id.edit_text_advice, "希望多组织党课学习");
        click(advice, R.id.dangjianzixun_submit);
        assertTrue(waitFor(() -> "提交成功".equals(toast())));
        // After a successful submit, the input is cleared to empty.
        assertEquals("", text(advice, R.id.edit_text_advice));
    }
}

/*
 * Files a street report and a public opinion as one user, then checks that the feedback screen
 * lists each under its own tab and that tapping a row opens its detail with the submitted values.
 * Type and committee come from the wheels' preset choices, which the details later show.
 */
package com.cymeto.wisdomchina.activitity.minemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.activitity.fourmodule.PeopleControlPublishActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.SheQingMingYiActivity;

import org.junit.Test;

import java.time.Duration;

public class MyBackActivityTest extends MineTest {

    @Test
    public void myReportAndMyOpinionAreListedAndOpen() {
        registerAndLogin("13800078005", "abc123");
        PeopleControlPublishActivity report = launch(PeopleControlPublishActivity.class);
        // pick keeps the type wheel's preset entry, and the detail later shows it as 占道经营.
        pick(report, R.id.fragment_bxjdfb_type, R.id.fragment_bxjdfb_text);
        type(report, R.id.fragment_bxjdfb_name, "陈立");
        type(report, R.id.fragment_bxjdfb_address, "东门菜场");
        type(report, R.id.fragment_bxjdfb_title, "路边摊占道");
        type(report, R.id.fragment_bxjdfb_content, "早市摊位占了人行道。");
        // The picture matters: the detail below must show its picture row (LLTI) as visible.
        pickPicture(report);
        submit(report, R.id.fragment_bxjdfb_enter, "发布成功");

        SheQingMingYiActivity opinion = launch(SheQingMingYiActivity.class);
        pick(opinion, R.id.fragment_sqmy_typeLLT, R.id.fragment_sqmy_type);
        pick(opinion, R.id.fragment_sqmy_juweiLLT, R.id.fragment_sqmy_juwei);
        type(opinion, R.id.fragment_sqmy_name, "陈立");
        type(opinion, R.id.fragment_sqmy_phone, "13800078005");
        type(opinion, R.id.fragment_sqmy_address, "幸福里5号楼");
        type(opinion, R.id.fragment_sqmy_little_title, "增设路灯");
        type(opinion, R.id.fragment_sqmy_content, "小区北门太暗。");
        submit(opinion, R.id.fragment_sqmy_enter, "提交成功");

        MyBackActivity mine = launch(MyBackActivity.class);
        // Tab 0 lists reports, and row 0 is the pull-to-refresh header, so the new report is row
        // 1.
        ListView reports = tab(mine, 0);
        assertEquals("路边摊占道", row(reports, 1, R.id.item_bxjdl_title));
        // Clicking position 1 skips the header row and opens the report's detail screen.
        reports.performItemClick(null, 1, 1);
        BaiXingDetailActivity reportDetail = next(mine, BaiXingDetailActivity.class);
        assertTrue(waitFor(() -> text(reportDetail, R.id.activity_wdfk_bxjdxq_title).equals("路边摊占道")));
        // A new report is listed as unsolved (未解决).
        assertEquals("未解决", text(reportDetail, R.id.activity_wdfk_bxjdxq_slove));
        assertEquals("占道经营", text(reportDetail, R.id.activity_wdfk_bxjdxq_type));
        assertEquals("东门菜场", text(reportDetail, R.id.activity_wdfk_bxjdxq_address));
        assertEquals(View.VISIBLE, reportDetail.findViewById(R.id.activity_wdfk_bxjdxq_LLTI).getVisibility());

        // Switching to the second tab brings the opinions list into view, and tab(mine, 1) then
        // finds its fragment by the pager tag ending in 1.
        click(mine, R.id.mytab_two);
        ListView opinions = tab(mine, 1);
        assertEquals("增设路灯", row(opinions, 1, R.id.item_wdfk_sqmy_title));
        assertEquals("未解决", row(opinions, 1, R.id.item_wdfk_sqmy_solve));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager's scroll to the tab ends
        opinions.performItemClick(null, 1, 1);
        SheQingDetailActivity opinionDetail = next(mine, SheQingDetailActivity.class);
        assertTrue(waitFor(() -> text(opinionDetail, R.id.activity_wdfk_sqmyxq_title).equals("增设路灯")));
        // 民生服务 and 第二居委会 are the preset choices that pick confirmed on the opinion form.
        assertEquals("民生服务", text(opinionDetail, R.id.activity_wdfk_sqmyxq_type));
        assertEquals("第二居委会", text(opinionDetail, R.id.activity_wdfk_sqmyxq_jwxx));
        assertEquals("13800078005", text(opinionDetail, R.id.activity_wdfk_sqmyxq_phone));
    }
}

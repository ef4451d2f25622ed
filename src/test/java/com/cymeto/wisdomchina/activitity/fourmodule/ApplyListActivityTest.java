/*
 * Uses one apply-list screen for both the centre's matters and its appointments, chosen by the
 * name extra under the same id. It then follows an appointment from its list through its detail to
 * the booking form. The form must refuse a submission with no sex chosen and accept one once sex
 * and phone are filled in.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApplyListActivityTest extends ServiceScreenTest {

    /**
     * Both lists are opened with the same id, so the name passed is what makes the two tests see
     * different rows.
     */
    private static ApplyListActivity open(String name) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), ApplyListActivity.class)
                .putExtra("name", name).putExtra("id", "2483547196"));
    }

    @Test
    public void listsMattersApartFromAppointments() {
        ApplyListActivity matters = open("受理中心办事");
        tapRow(matters, "居住证办理");
        ListView rows = ((PullToRefreshListView) matters.findViewById(R.id.fragment_lyhd_listView)).getRefreshableView();
        // A rowOf result of -1 means the appointment is not among the matters' rows.
        assertEquals(-1, rowOf(rows, "社保业务预约"));

        ApplyDetailActivity notice = launch(new Intent(RuntimeEnvironment.getApplication(), ApplyDetailActivity.class)
                .putExtra("name", "预约须知").putExtra("id", "7134965892"));
        // A notice detail hides the apply button that the matter and appointment details show.
        assertEquals(View.GONE, notice.findViewById(R.id.shenqingbanli).getVisibility());
    }

    @Test
    public void makesAnAppointment() {
        registerAndLogin("13800060006", "pw6006");
        // a detail with a '#' colour and a '%' width, as styled HTML has
        String html = "<p style=\"color:#c00;width:50%\">社保业务预约：详情请咨询社区服务中心。</p><p>100% 办结</p>";
        server.edit("news", rows -> {
            for (Object row : rows) {
                if ("社保业务预约".equals(((JSONObject) row).getString("name"))) {
                    ((JSONObject) row).put("info", html);
                }
            }
        });
        ApplyListActivity list = open("受理中心预约");
        tapRow(list, "社保业务预约");

        ApplyDetailActivity detail = next(list, ApplyDetailActivity.class);
        assertEquals("社保业务预约", text(detail, R.id.page_title));
        WebView page = (WebView) detail.findViewById(R.id.shoulizhongxin_page_web_view);
        assertTrue(waitFor(() -> !htmlText(page).isEmpty()));
        // The detail must show the stored HTML exactly, including the '#' colour, the '%' width
        // and the "100%" text.
        assertEquals(html, htmlText(page));
        click(detail, R.id.shenqingbanli);

        ApplyPublishActivity form = next(detail, ApplyPublishActivity.class);
        type(form, R.id.yuyue_name, "孙七");
        click(form, R.id.yuyue_ok_button);
        // With only a name typed, the form refuses the submission on the missing sex first and
        // stays open.
        assertEquals("请选择性别", toast());
        choose(form, R.id.bottom_content_two, R.id.tv_takephotosex);
        type(form, R.id.yuyue_phone, "13800060006");
        click(form, R.id.yuyue_ok_button);
        assertTrue(waitFor(() -> "申请成功".equals(toast())));
        // A successful submission closes the form.
        assertTrue(form.isFinishing());
    }
}

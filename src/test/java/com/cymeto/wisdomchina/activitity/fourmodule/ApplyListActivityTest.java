package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApplyListActivityTest extends ServiceScreenTest {

    private static ApplyListActivity open(String name) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), ApplyListActivity.class)
                .putExtra("name", name).putExtra("id", "2483547196"));
    }

    @Test
    public void listsMattersApartFromAppointments() {
        ApplyListActivity matters = open("受理中心办事");
        tapRow(matters, "居住证办理");
        ListView rows = ((PullToRefreshListView) matters.findViewById(R.id.fragment_lyhd_listView)).getRefreshableView();
        assertEquals(-1, rowOf(rows, "社保业务预约"));

        ApplyDetailActivity notice = launch(new Intent(RuntimeEnvironment.getApplication(), ApplyDetailActivity.class)
                .putExtra("name", "预约须知").putExtra("id", "7134965892"));
        assertEquals(View.GONE, notice.findViewById(R.id.shenqingbanli).getVisibility());
    }

    @Test
    public void makesAnAppointment() {
        registerAndLogin("13800060006", "pw6006");
        ApplyListActivity list = open("受理中心预约");
        tapRow(list, "社保业务预约");

        ApplyDetailActivity detail = next(list, ApplyDetailActivity.class);
        assertEquals("社保业务预约", text(detail, R.id.page_title));
        WebView page = (WebView) detail.findViewById(R.id.shoulizhongxin_page_web_view);
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadData() != null));
        assertTrue(shadowOf(page).getLastLoadData().data.contains("社保业务预约：详情"));
        click(detail, R.id.shenqingbanli);

        ApplyPublishActivity form = next(detail, ApplyPublishActivity.class);
        type(form, R.id.yuyue_name, "孙七");
        click(form, R.id.yuyue_ok_button);
        assertEquals("请选择性别", toast());
        choose(form, R.id.bottom_content_two, R.id.tv_takephotosex);
        type(form, R.id.yuyue_phone, "13800060006");
        click(form, R.id.yuyue_ok_button);
        assertTrue(waitFor(() -> "申请成功".equals(toast())));
        assertTrue(form.isFinishing());
    }
}

/*
 * Checks the HelpOldMan screens in two tests. One books a meal service from a list launched with a
 * type extra, going through the detail and a WishPublishActivity form. The other shows that a
 * detail opened by id with delete set hides its booking button.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HelpOldManActivityTest extends ServiceScreenTest {

    @Test
    public void booksAMealService() {
        registerAndLogin("13800060004", "pw6004");
        // The list is launched with type 2, and the name extra becomes its title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpOldManActivity.class)
                .putExtra("name", "助餐服务").putExtra("type", 2);
        HelpOldManActivity list = launch(intent);
        assertEquals("助餐服务", text(list, R.id.fragment_lyhd_title));
        tapRow(list, "送餐上门");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.fragment_lyhd_listView)).getRefreshableView();
        // rowOf gives -1 for a title that must not appear in this type-2 list.
        assertEquals(-1, rowOf(rows, "上门助浴"));

        HelpOldManDetailActivity detail = next(list, HelpOldManDetailActivity.class);
        assertTrue(waitFor(() -> "送餐上门".equals(text(detail, R.id.helpold_detail_title))));
        assertEquals("每天中午送餐。", text(detail, R.id.helpold_detail_content));
        click(detail, R.id.helpold_detail_enter);

        WishPublishActivity form = next(detail, WishPublishActivity.class);
        // The address row shows on the form when it is reached from this detail.
        assertEquals(View.VISIBLE, form.findViewById(R.id.addressLayout).getVisibility());
        type(form, R.id.fragment_wybm_name, "王五");
        choose(form, R.id.fragment_wybm_LltSex, R.id.tv_photosex);
        type(form, R.id.fragment_wybm_age, "78");
        type(form, R.id.fragment_wybm_lxfs, "13800060004");
        type(form, R.id.fragment_wybm_address, "五号楼二单元");
        type(form, R.id.fragment_wybm_content, "少盐");
        click(form, R.id.fragment_lyhdbm_enter);
        assertTrue(waitFor(() -> "报名成功".equals(toast())));
        // Checked right after the toast: a successful booking closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void hidesTheBookingOfAnAppointmentAlreadyMade() {
        // Opens a detail straight by id with delete set, without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpOldManDetailActivity.class)
                .putExtra("id", "2826015079").putExtra("delete", true);
        HelpOldManDetailActivity detail = launch(intent);
        assertTrue(waitFor(() -> "老年食堂午餐".equals(text(detail, R.id.helpold_detail_title))));
        // With delete true, the enter button is GONE rather than merely disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.helpold_detail_enter).getVisibility());
    }
}

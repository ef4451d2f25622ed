/*
 * Opens each tabbed screen, taps its tab buttons and checks which pager page is current, which tab
 * text is highlighted, and that each page's list or web view fills with the test server's data.
 * The helpers find a page by fragment type in the host's fragment manager, read the first data row
 * of a pull-to-refresh list, the current pager index, and a tab's text colour; the tests poll with
 * waitFor because pages fill after they appear. One test rewrites server rows before launching, to
 * see that styled HTML reaches the web views whole and that the screen can then be recreated and
 * saved.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchina.fragment.BanShiFragment;
import com.cymeto.wisdomchina.fragment.BYDJFragment;
import com.cymeto.wisdomchina.fragment.BYGZFragment;
import com.cymeto.wisdomchina.fragment.GFJYFragment;
import com.cymeto.wisdomchina.fragment.MovieFragment;
import com.cymeto.wisdomchina.fragment.ShowFragment;
import com.cymeto.wisdomchina.fragment.WGGGFragment;
import com.cymeto.wisdomchina.fragment.WGGKFragment;
import com.cymeto.wisdomchina.fragment.WGJZFragment;
import com.cymeto.wisdomchina.fragment.YuYueFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The tabbed screens opened from the eight-module tabs: each tab switches its page and the page loads its list. */
public class TabbedScreensTest extends AppTest {

    /**
     * Returns the first attached fragment of the given type, whichever page holds it, and fails
     * the test with the type's name when none is attached, so the pager must already have added
     * that page.
     */
    static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Whether the page's pull-to-refresh list shows the given first row (position 1, after the header). */
    static boolean firstRow(Fragment page, int titleId, String title) {
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.lv_today_information)).getRefreshableView();
        // A missing adapter or fewer than three entries counts as not loaded yet; returning false
        // lets the calling waitFor keep polling.
        if (list.getAdapter() == null || list.getAdapter().getCount() < 3) {
            return false;
        }
        // The row is built fresh from the adapter rather than taken from the laid-out views, so it
        // can be read whether or not it is on screen.
        View row = list.getAdapter().getView(1, null, list);
        return ((TextView) row.findViewById(titleId)).getText().toString().equals(title);
    }

    /**
     * The grid, military service and service centre screens share this pager id; the previews
     * screen has its own pager and is read directly.
     */
    static int pageShown(FragmentActivity host) {
        return ((ViewPager) host.findViewById(R.id.fragment_bygz_viewPager)).getCurrentItem();
    }

    /**
     * Highlight is read from the ARGB text colour: the selected tab is opaque white, 0xFFFFFFFF,
     * and the others are white at alpha 0xAA.
     */
    static int color(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void gridManagementShowsMechanismOrganisationsAndOverview() {
        WGGLActivity wggl = launch(WGGLActivity.class);
        WebView mechanism = (WebView) page(wggl, WGJZFragment.class).getView().findViewById(R.id.item_wgjz);
        // The first page, the mechanism text, fills on launch with no tab tap.
        assertTrue(waitFor(() -> htmlText(mechanism).contains("网格化管理机制")));

        click(wggl, R.id.activity_wggl_WGJG);
        // Tapping the second tab moves the pager to index 1 and swaps the two tabs' colours.
        assertEquals(1, pageShown(wggl));
        assertEquals(0xFFFFFFFF, color(wggl, R.id.activity_wggl_WGJG));
        assertEquals(0xAAFFFFFF, color(wggl, R.id.activity_wggl_WGJZ));
        ListView organisations = (ListView) page(wggl, WGGGFragment.class).getView().findViewById(R.id.fragment_wgjg_listView);
        assertTrue(waitFor(() -> organisations.getAdapter() != null && organisations.getAdapter().getCount() == 3));
        // a row opens in place and shows that organisation's detail; tapping again closes it
        View second = organisations.getAdapter().getView(1, null, organisations);
        assertEquals("第二网格", ((TextView) second.findViewById(R.id.item_wgjg_title)).getText().toString());
        WebView body = (WebView) second.findViewById(R.id.item_wgjg_webView);
        // The body turns visible as soon as the row is tapped, while its HTML is polled because it
        // fills later.
        second.findViewById(R.id.item_wgjg_RLT).performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
        assertTrue(waitFor(() -> htmlText(body).contains("第二网格：详情请咨询社区服务中心。")));
        // with one row open, one tap opens another row too
        View third = organisations.getAdapter().getView(2, null, organisations);
        WebView thirdBody = (WebView) third.findViewById(R.id.item_wgjg_webView);
        third.findViewById(R.id.item_wgjg_RLT).performClick();
        assertEquals(View.VISIBLE, thirdBody.getVisibility());
        assertTrue(waitFor(() -> htmlText(thirdBody).contains("第三网格：详情请咨询社区服务中心。")));
        // A second tap on the second row hides its body again.
        second.findViewById(R.id.item_wgjg_RLT).performClick();
        assertEquals(View.GONE, body.getVisibility());

        // The third tab moves the pager to index 2, where the overview web view fills.
        click(wggl, R.id.activity_wggl_WGGK);
        assertEquals(2, pageShown(wggl));
        WebView overview = (WebView) page(wggl, WGGKFragment.class).getView().findViewById(R.id.item_wgjz);
        assertTrue(waitFor(() -> htmlText(overview).contains("网格划分概况")));
    }

    @Test
    public void gridManagementPagesShowTheirHtmlWholeAndSurviveARecreate() {
        // each text of the three pages in a block with a '#' colour and a '%' width
        server.edit("news", rows -> {
            for (Object o : rows) {
                JSONObject news = (JSONObject) o;
                // Only rows with this sid are wrapped, and the checks below find the wrapper on
                // all three pages, so the texts of those pages come from these rows.
                if ("4841273695".equals(news.getString("sid"))) {
                    news.put("info", "<div style=\"color:#1a6fb5;width:90%\">" + news.getString("info") + "</div>");
                }
            }
        });
        ActivityController<WGGLActivity> controller = Robolectric.buildActivity(WGGLActivity.class).setup();
        WGGLActivity wggl = controller.get();
        WebView mechanism = (WebView) page(wggl, WGJZFragment.class).getView().findViewById(R.id.item_wgjz);
        // The whole wrapper, colour and width included, must appear unchanged around the
        // paragraph, so any text lost or altered at a '#' or '%' fails the check.
        assertTrue(waitFor(() -> htmlText(mechanism).contains(
                "<div style=\"color:#1a6fb5;width:90%\"><p>网格化管理机制：详情请咨询社区服务中心。</p></div>")));

        click(wggl, R.id.activity_wggl_WGJG);
        ListView organisations = (ListView) page(wggl, WGGGFragment.class).getView().findViewById(R.id.fragment_wgjg_listView);
        assertTrue(waitFor(() -> organisations.getAdapter() != null && organisations.getAdapter().getCount() == 3));
        View first = organisations.getAdapter().getView(0, null, organisations);
        WebView body = (WebView) first.findViewById(R.id.item_wgjg_webView);
        first.findViewById(R.id.item_wgjg_RLT).performClick();
        assertTrue(waitFor(() -> htmlText(body).contains(
                "<div style=\"color:#1a6fb5;width:90%\"><p>第一网格：详情请咨询社区服务中心。</p></div>")));

        click(wggl, R.id.activity_wggl_WGGK);
        WebView overview = (WebView) page(wggl, WGGKFragment.class).getView().findViewById(R.id.item_wgjz);
        assertTrue(waitFor(() -> htmlText(overview).contains(
                "<div style=\"color:#1a6fb5;width:90%\"><p>网格划分概况：详情请咨询社区服务中心。</p></div>")));

        // turned, the screen is made again from its saved pages, and can be saved once more
        controller.recreate();
        // The save is taken after settle, on the screen rebuilt by recreate, so it covers the
        // restored pages as well.
        settle();
        controller.saveInstanceState(new Bundle());
    }

    @Test
    public void previewsSwitchBetweenShowsAndFilms() {
        AdvanceActivity advance = launch(AdvanceActivity.class);
        // The shows page comes first, and its radio button starts checked.
        assertTrue(waitFor(() -> firstRow(page(advance, ShowFragment.class), R.id.title, "社区文艺汇演")));
        RadioButton shows = (RadioButton) advance.findViewById(R.id.button_one);
        RadioButton films = (RadioButton) advance.findViewById(R.id.button_two);
        assertTrue(shows.isChecked());

        click(advance, R.id.button_two);
        // The films button moves this screen's own pager to index 1 and leaves only that button
        // checked.
        assertEquals(1, ((ViewPager) advance.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(films.isChecked() && !shows.isChecked());
        assertTrue(waitFor(() -> firstRow(page(advance, MovieFragment.class), R.id.title, "露天电影放映")));

        click(advance, R.id.button_one);
        assertEquals(0, ((ViewPager) advance.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void militaryServiceShowsItsThreeLists() {
        BYGZActivity bygz = launch(BYGZActivity.class);
        // The national defence page fills on launch; each later tab moves the pager one index
        // further.
        assertTrue(waitFor(() -> firstRow(page(bygz, GFJYFragment.class), R.id.item_quanbu_title, "国防教育进社区")));

        click(bygz, R.id.activity_bygz_BYGZ);
        assertEquals(1, pageShown(bygz));
        assertTrue(waitFor(() -> firstRow(page(bygz, BYGZFragment.class), R.id.item_quanbu_title, "征兵工作动员")));

        click(bygz, R.id.activity_bygz_BYDJ);
        assertEquals(2, pageShown(bygz));
        // The third tab is now opaque and the first one dimmed.
        assertEquals(0xFFFFFFFF, color(bygz, R.id.activity_bygz_BYDJ));
        assertEquals(0xAAFFFFFF, color(bygz, R.id.activity_bygz_GFJY));
        assertTrue(waitFor(() -> firstRow(page(bygz, BYDJFragment.class), R.id.item_quanbu_title, "兵役登记通知")));

        click(bygz, R.id.activity_bygz_back);
        assertTrue(bygz.isFinishing());
    }

    @Test
    public void serviceCentreListsErrandsAndAppointmentsAndOpensOne() {
        WorkActivity work = launch(WorkActivity.class);
        assertTrue(waitFor(() -> firstRow(page(work, BanShiFragment.class), R.id.apply_name, "办事须知")));
        ListView errands = ((PullToRefreshListView) page(work, BanShiFragment.class).getView()
                .findViewById(R.id.lv_today_information)).getRefreshableView();
        // Position 2 counts the header as position 0, as firstRow does, so this taps the second
        // data row, which should open the residence permit detail.
        errands.performItemClick(null, 2, 2);
        ApplyDetailActivity detail = next(work, ApplyDetailActivity.class);
        assertEquals("居住证办理", text(detail, R.id.page_title));
        // An errand detail shows the apply button, while the appointment notice in the apply-list
        // test hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shenqingbanli).getVisibility());

        click(work, R.id.activity_work_YY);
        assertEquals(1, pageShown(work));
        assertEquals(0xFFFFFFFF, color(work, R.id.activity_work_YY));
        // The appointments tab moves the pager to index 1, is highlighted, and its list fills.
        assertTrue(waitFor(() -> firstRow(page(work, YuYueFragment.class), R.id.apply_name, "预约须知")));
    }
}

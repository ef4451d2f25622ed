/*
 * Launches HomeActivity against the test server and works its two tabs through real views. In the
 * home tab the banner, both module grids and the news list load, and pulls on the outer scroll
 * view page the news. The info tab's pager builds one news page per category, and each page is
 * reached through its tab in the strip. The back key raises a confirm dialog whose buttons are
 * found by their text. The helpers read a page's list through the pager adapter's fragment, which
 * has no view until the page is made.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Screens;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.javaBean.HomeNews;
import com.cymeto.wisdomchina.view.MyListView;
import com.cymeto.wisdomchina.view.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.stx.xhb.mylibrary.XBanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the home tab (banner, module grids, news with pulls), the info tab and the back key.
 */
public class HomeActivityTest extends AppTest {

    /**
     * The eight module names in the order the info tab lists them after 全部; index 7 is also the
     * last cell of the eight-module grid.
     */
    private static final List<String> MODULES = Arrays.asList("社区概况", "党建引领", "政务服务", "平安建设", "民生保障",
            "楼宇经济", "卫生健康", "文化教育");

    @Test
    public void homeTabShowsBannerGridsAndNewsThatPullAndOpen() {
        HomeActivity home = launch(HomeActivity.class);
        XBanner banner = (XBanner) home.findViewById(R.id.fragment_first_bannera);
        GridView four = (GridView) home.findViewById(R.id.fragment_first_head_sida_gongnneg);
        GridView eight = (GridView) home.findViewById(R.id.fragment_first_head_gridview);
        MyListView news = (MyListView) home.findViewById(R.id.fragment_first_listView);
        // Banner text is matched with Screens.texts, which walks the slides' TextViews, because
        // the banner has no adapter to wait for.
        assertTrue(waitFor(() -> four.getAdapter() != null && eight.getAdapter() != null && news.getAdapter() != null
                && Screens.texts(banner).contains("社区邻里节")));
        assertEquals("楼宇经济", Screens.texts(four.getAdapter().getView(0, null, four)).get(0));
        assertEquals(4, four.getCount());
        assertEquals(MODULES.get(7), Screens.texts(eight.getAdapter().getView(7, null, eight)).get(0));
        assertEquals(8, eight.getCount());
        // The first news page holds ten items, so one pull-up adds the next six (16) and a
        // pull-down reloads from the start (10).
        assertEquals(10, news.getCount());

        PullToRefreshScrollView scroll = (PullToRefreshScrollView) home.findViewById(R.id.fragment_first_scrollView);
        Screens.pull(scroll, false);
        assertTrue("pull up adds the next page", waitFor(() -> news.getCount() == 16));
        Screens.pull(scroll, true);
        assertTrue("pull down starts again", waitFor(() -> news.getCount() == 10));

        // Position 1 is read before the tap so the detail's title can be matched against that
        // item's name.
        HomeNews item = (HomeNews) news.getAdapter().getItem(1);
        news.performItemClick(null, 1, 1);
        InfoDetailActivity detail = next(home, InfoDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_zxxq_name).equals(item.getName())));

        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // The first child of the banner's first child group is tapped as its first slide. The
        // detail it opens carries no isInfo extra, unlike a news row.
        InfoDetailActivity bannerDetail = next(home, InfoDetailActivity.class);
        assertFalse(bannerDetail.getIntent().hasExtra("isInfo"));
        assertTrue(waitFor(() -> text(bannerDetail, R.id.fragment_zxxq_name).equals("社区邻里节")));

        // The four-module "view all" link opens EightModuleActivity, while the community one only
        // switches to the info tab.
        click(home, R.id.fragment_first_bdmk_ckqb_llt);
        next(home, EightModuleActivity.class);
        click(home, R.id.fragment_first_sqzu_ckqb_llt);
        assertTrue(((RadioButton) home.findViewById(R.id.rb_info)).isChecked());
        assertTrue(waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("infoFragmentTag") != null));
    }

    @Test
    public void infoTabLoadsTheNewsOfEachCategory() {
        HomeActivity home = launch(HomeActivity.class);
        MyApplication application = (MyApplication) home.getApplication();
        // The module ids are awaited before the info tab opens, since the tab strip below is
        // checked for 全部 followed by the module names.
        assertTrue(waitFor(() -> application.getEightModuleId() != null));
        click(home, R.id.rb_info);
        assertTrue(waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("infoFragmentTag") != null));
        View info = home.getSupportFragmentManager().findFragmentByTag("infoFragmentTag").getView();
        ViewPager pager = (ViewPager) info.findViewById(R.id.viewPager);
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) info.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("全部", Screens.texts(tabs).get(0));
        assertEquals(MODULES, Screens.texts(tabs).subList(1, 9));

        for (int tab = 0; tab < 9; tab++) {
            tabs.getChildAt(tab).performClick();
            int page = tab;
            // Page 0 (全部) shows 16 rows, and each category page shows 2. rows returns -1 until a
            // page's view exists, so waitFor keeps polling.
            assertTrue("tab " + tab, waitFor(() -> rows(pager, page) == (page == 0 ? 16 : 2)));
        }
        // Page 8 is the last tab, 文化教育, whose rows must carry that class name.
        ListView list = list(pager, 8);
        HomeNews item = (HomeNews) list.getAdapter().getItem(1);
        assertEquals("文化教育", item.getClass_name());
        list.performItemClick(null, 1, 1);
        InfoDetailActivity detail = next(home, InfoDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_zxxq_name).equals(item.getName())));

        // The eight-module screen takes "全部" off its own lists, not off the ones these tabs show.
        launch(new Intent(home, EightModuleActivity.class));
        // After EightModuleActivity runs, the application's shared lists still begin with 全部 and
        // id 0, and the info pager still has all nine pages.
        assertEquals("全部", application.getEightModuleName().get(0));
        assertEquals("0", application.getEightModuleId().get(0));
        assertEquals(9, pager.getAdapter().getCount());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // A second activity is started, so a confirmed exit can be seen to finish it too, not only
        // home.
        HomeActivity home = launch(HomeActivity.class);
        GuideActivity other = launch(GuideActivity.class);

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出吗？", shadowOf(dialog).getMessage());
        // Choosing no must leave home open; settle runs anything queued by the dismiss before the
        // check.
        button(dialog, home.getString(android.R.string.no)).performClick();
        settle();
        assertFalse(home.isFinishing());

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        button(ShadowAlertDialog.getLatestAlertDialog(), home.getString(android.R.string.yes)).performClick();
        assertTrue(waitFor(home::isFinishing));
        // The yes answer finishes the other activity as well as home.
        assertTrue(other.isFinishing());
    }

    /** The news list of the info tab's page. */
    private static ListView list(ViewPager pager, int page) {
        // The fragment from getItem is taken to be the one the pager shows; its view is null until
        // the page is built.
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_today_information)).getRefreshableView();
    }

    /** How many news the page's list shows, or -1 while the page is not made yet. */
    private static int rows(ViewPager pager, int page) {
        // -1 can never equal a real count, so a wait on rows keeps polling until the page exists.
        if (((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView() == null) {
            return -1;
        }
        return rows(list(pager, page));
    }

    private static Button button(AlertDialog dialog, String text) {
        // The three dialog slots are searched by label, so the test does not depend on which slot
        // holds yes or no. A label in no slot raises AssertionError.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }
}

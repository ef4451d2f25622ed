/*
 * Walks the home screen's two module grids down to the screens their sub-modules open. Each test
 * launches HomeActivity, waits for a grid's adapter, taps cells and rows with performItemClick,
 * and uses next to take the activity each tap started. The four-module path passes through
 * FourModuleSecondActivity, and the eight-module path through EightModuleActivity's tab pages.
 * Each sub-module id met is recorded with the screen it opened and compared with a route table as
 * a whole map. The last test empties one module's services on the server and restores them in a
 * finally block.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Screens;
import com.cymeto.wisdomchina.activitity.fourmodule.ApplyListActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.CompanyInfoActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorEventActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorInfoActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.HelpOldManActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PartyAdviceActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PartyEventActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PeopleControlActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.SheQingMingYiActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.WishInfoActivity;
import com.cymeto.wisdomchina.javaBean.HomeModule;
import com.cymeto.wisdomchina.javaBean.HomeModuleSubBean;
import com.cymeto.wisdomchina.view.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The module grids of the home tab: each cell opens its sub-modules, and each sub-module id opens its screen.
 */
public class ModuleGridTest extends AppTest {

    /**
     * Maps each sub-module id of the four-module grid to the screen it must open.
     * HelpOldManActivity takes two ids.
     */
    private static final Map<String, Class<? extends Activity>> FOUR_ROUTES = routes(new Object[][] {
            {FloorInfoActivity.class, "8463582179"}, {FloorEventActivity.class, "2549107368"},
            {CompanyInfoActivity.class, "9488623157"}, {WishInfoActivity.class, "6562187439"},
            {PartyEventActivity.class, "2091876354"}, {ApplyListActivity.class, "2483547196"},
            {PartyAdviceActivity.class, "4708236951"}, {HelpOldManActivity.class, "1809237456", "1493052768"},
            {PeopleControlActivity.class, "7306482159"}, {SheQingMingYiActivity.class, "5174992638"}});

    /**
     * Routes for the eight-module pages. The same screen can appear here under other ids than in
     * the four-module table, and 2483547196 opens ApplyListActivity there but WorkActivity here,
     * so the route depends on which grid it was reached from.
     */
    private static final Map<String, Class<? extends Activity>> EIGHT_ROUTES = routes(new Object[][] {
            {PageInfoDetailActivity.class, "3351748692", "7198762534", "4593891276", "6991357842", "1903246587",
                    "6687593421", "1998532476"},
            {JuWeiXinXiActivity.class, "8938147625"}, {JieDaoTeSheActivity.class, "4719843526"},
            {BYGZActivity.class, "4584293671"}, {MYCPActivity.class, "5306172948"},
            {LawActivity.class, "9913584627", "6541189327"}, {PartyServiceActivity.class, "9743781562", "8379712456"},
            {WorkActivity.class, "2483547196"}, {WGGLActivity.class, "4841273695"}, {AdvanceActivity.class, "1167598243"},
            {SheQingMingYiActivity.class, "5463122789"}, {PartyEventActivity.class, "3401672859"},
            {PartyAdviceActivity.class, "6683194275"}, {HelpOldManActivity.class, "8526247193", "3419076285"},
            {WishInfoActivity.class, "9249831756"}, {FloorInfoActivity.class, "9818536247"},
            {CompanyInfoActivity.class, "3442168579"}, {FloorEventActivity.class, "5831162479"},
            {PeopleControlActivity.class, "0869224731"},
            {AiGuoWeiShengActivity.class, "7036958142", "3789572416", "8933217456", "4803725619", "9780365124",
                    "3389412756", "5322471869", "6038249157"},
            {EducationActivity.class, "3750849162", "1346379285"}, {PeopleExerciseActivity.class, "6773952184"},
            {CultureScienceActivity.class, "0435496287"},
            {ConvenienceGuideActivity.class, "3850419672", "0775394216", "4876895312", "7901256843", "1872523946",
                    "8372651049"}});

    @Test
    public void fourModuleCellsOpenTheirSubListsAndEveryRoutedScreen() {
        HomeActivity home = launch(HomeActivity.class);
        GridView four = (GridView) home.findViewById(R.id.fragment_first_head_sida_gongnneg);
        assertTrue(waitFor(() -> four.getAdapter() != null));
        Map<String, Class<? extends Activity>> opened = new HashMap<>();
        for (int cell = 0; cell < four.getCount(); cell++) {
            four.performItemClick(null, cell, cell);
            FourModuleSecondActivity second = next(home, FourModuleSecondActivity.class);
            // The second screen's title is the tapped cell's module name, read from the grid
            // adapter's item.
            assertEquals(((HomeModule) four.getAdapter().getItem(cell)).getName(),
                    text(second, R.id.fragment_second_sdgn_title));
            ListView subs = (ListView) second.findViewById(R.id.fragment_second_sdgn_list);
            assertTrue(waitFor(() -> subs.getAdapter() != null));
            for (int row = 0; row < subs.getCount(); row++) {
                HomeModuleSubBean sub = (HomeModuleSubBean) subs.getAdapter().getItem(row);
                subs.performItemClick(null, row, row);
                // next is given the class the route table expects for this id, and the map records
                // the class actually opened.
                opened.put(sub.getId(), next(second, FOUR_ROUTES.get(sub.getId())).getClass());
            }
        }
        // Whole-map equality fails if any routed id was never listed in a sub-module row.
        assertEquals(FOUR_ROUTES, opened);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eightModuleCellOpensTabsThenSubModulesThenEveryRoutedScreen() {
        EightModuleActivity modules = openFifthModule();
        ViewPager pager = (ViewPager) modules.findViewById(R.id.viewPager);
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) modules.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(8, tabs.getChildCount());
        assertEquals("社区概况", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The tapped fifth cell makes the pager open on item 4, not the first tab.
        assertEquals(4, pager.getCurrentItem());
        // the strip opens scrolled to the selected tab, which lies beyond the screen's width
        assertTrue(waitFor(() -> Screens.texts(tabs).contains("民生保障")));

        Map<String, Class<? extends Activity>> opened = new HashMap<>();
        for (int tab = 0; tab < 8; tab++) {
            tabs.getChildAt(tab).performClick();
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
            // A page is ready when its service list has an adapter and its news list shows two
            // rows; both come from the server.
            assertTrue("tab " + tab, waitFor(() -> page.getView() != null
                    && ((ListView) page.getView().findViewById(R.id.fragment_second_bdmk_listServe)).getAdapter() != null
                    && ((ListView) page.getView().findViewById(R.id.fragment_second_bdmk_listView)).getCount() == 2));
            ListView subs = (ListView) page.getView().findViewById(R.id.fragment_second_bdmk_listServe);
            for (int row = 0; row < subs.getCount(); row++) {
                String id = ((HomeModuleSubBean) subs.getAdapter().getItem(row)).getId();
                subs.performItemClick(null, row, row);
                // Ids reached from different tabs share one map; equality at the end needs every
                // id of the table to have been listed on some page.
                opened.put(id, next(modules, EIGHT_ROUTES.get(id)).getClass());
            }
        }
        assertEquals(EIGHT_ROUTES, opened);
    }

    @Test
    public void eightModulePageDropsTheServicesNoLongerListed() {
        EightModuleActivity modules = openFifthModule();
        ViewPager pager = (ViewPager) modules.findViewById(R.id.viewPager);
        // Item 4 is the page of the fifth module, the one openFifthModule selects.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        assertTrue(waitFor(() -> page.getView() != null
                && ((ListView) page.getView().findViewById(R.id.fragment_second_bdmk_listServe)).getCount() > 0));
        ListView subs = (ListView) page.getView().findViewById(R.id.fragment_second_bdmk_listServe);

        // the module's services are all withdrawn, then the page is pulled down
        String mid = page.getArguments().getString("id");
        JSONArray[] withdrawn = new JSONArray[1];
        server.edit("modules", rows -> {
            for (Object o : rows) {
                if (mid.equals(((JSONObject) o).getString("mid"))) {
                    // The removed subs array is kept so the finally block can put that same array
                    // back.
                    withdrawn[0] = ((JSONObject) o).getJSONArray("subs");
                    ((JSONObject) o).put("subs", new JSONArray());
                }
            }
        });
        // The finally block restores the module's subs even if the wait fails, so the table is
        // left as it was found.
        try {
            PullToRefreshScrollView scroll = (PullToRefreshScrollView) page.getView().findViewById(R.id.fragment_first_scrollView);
            Screens.pull(scroll, true);
            // A pull-down reloads the page, and the service list must drop to zero rows rather
            // than keep the old ones.
            assertTrue(waitFor(() -> subs.getCount() == 0));
        } finally {
            server.edit("modules", rows -> {
                for (Object o : rows) {
                    if (mid.equals(((JSONObject) o).getString("mid"))) {
                        ((JSONObject) o).put("subs", withdrawn[0]);
                    }
                }
            });
        }
    }

    /** Taps the fifth cell (民生保障) of the home screen's eight-module grid. */
    private static EightModuleActivity openFifthModule() {
        HomeActivity home = launch(HomeActivity.class);
        GridView eight = (GridView) home.findViewById(R.id.fragment_first_head_gridview);
        assertTrue(waitFor(() -> eight.getAdapter() != null));
        // Position 4 of the eight-cell grid is its fifth cell.
        eight.performItemClick(null, 4, 4);
        return next(home, EightModuleActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Class<? extends Activity>> routes(Object[][] table) {
        Map<String, Class<? extends Activity>> routes = new HashMap<>();
        for (Object[] line : table) {
            for (int i = 1; i < line.length; i++) {
                routes.put((String) line[i], (Class<? extends Activity>) line[0]);
            }
        }
        return routes;
    }
}

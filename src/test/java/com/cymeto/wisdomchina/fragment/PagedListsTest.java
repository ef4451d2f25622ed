/*
 * Drives the paged news lists and the "my" lists through pull-ups and pull-downs against the test
 * server. It checks that after an empty or a failed pull-up the same page is asked for again and
 * the added row appears, and that a pull-down after the user's rows are removed leaves the list
 * empty. Each test seeds rows with server.edit (through addNews or addMine) so the list starts
 * with exactly one full page. It then launches the hosting activity, finds the fragment's
 * PullToRefreshListView with list, and hands it to pullUpsAskAgain with a Runnable that adds one
 * more row. launch, pull, rows, waitFor, registerAndLogin and server are inherited from AppTest.
 */
package com.cymeto.wisdomchina.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.BYGZActivity;
import com.cymeto.wisdomchina.activitity.WorkActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyBackActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyBaoMingActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyFaBuActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyYuYueActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The paged lists: a pull-up whose page fails or comes back empty asks for that page again next time, and a
 * pull-down shows what the server lists now, even nothing.
 */
public class PagedListsTest extends AppTest {

    /**
     * Both news lists page through this one path, so a failNext on it hits whichever news list
     * pulls next.
     */
    private static final String NEWS = "community/administration/common/news/list";

    /**
     * Shared counter behind the id suffixes in addNews and record, so every made row gets an id
     * not used before. It is static, so it keeps counting across the tests run in the same JVM.
     */
    private static int added = 0;

    @Test
    public void newsListsAskAgainForAPageTheyDidNotShow() {
        // 国防教育 pages by 6 and has 2 news: 4 more make one full page
        addNews("4584293671", "国防教育", 4);
        BYGZActivity bygz = launch(BYGZActivity.class);
        // The Runnable's news goes after the six already shown, at index 6, so only the retried
        // second page can bring it.
        pullUpsAskAgain(list(bygz, GFJYFragment.class), 6, NEWS, () -> addNews("4584293671", "国防教育", 1));

        // 办事 pages by 10 and has 3 news
        addNews("2483547196", "办事", 7);
        WorkActivity work = launch(WorkActivity.class);
        // Three news plus seven added gives exactly the one full page of 10.
        pullUpsAskAgain(list(work, BanShiFragment.class), 10, NEWS, () -> addNews("2483547196", "办事", 1));
    }

    @Test
    public void mySignUpsAskAgainForAPageTheyDidNotShowAndRefreshToNone() {
        // Each test logs in with its own phone number, so uid() names a user whose sign-ups, posts
        // and appointments are only the ones this test makes.
        registerAndLogin("13800092001", "abc123");
        String uid = uid();
        // Six sign-ups fill the first page of 6. Each sign-up points at the first building
        // activity.
        addMine("buildingSignups", 6, () -> signUp(uid, "bid", "buildingActivities"));
        addMine("partySignups", 6, () -> signUp(uid, "pid", "partyActivities"));
        MyBaoMingActivity mine = launch(MyBaoMingActivity.class);
        pullUpsAskAgain(list(mine, LouYuHuoDongFragment.class), 6, "my/module/building/activity/signup",
                () -> addMine("buildingSignups", 1, () -> signUp(uid, "bid", "buildingActivities")));
        // The list is kept because the pull-down check below needs it again after the pull-up
        // checks.
        PullToRefreshListView party = list(mine, DangYuanHuoDongFragment.class);
        pullUpsAskAgain(party, 6, "my/module/party/activity/signup",
                () -> addMine("partySignups", 1, () -> signUp(uid, "pid", "partyActivities")));

        // all party sign-ups are withdrawn: a pull-down shows none
        server.edit("partySignups", rows -> rows.removeIf(r -> uid.equals(((JSONObject) r).getString("uid"))));
        // false asks for a pull-down, as true asks for a pull-up in pullUpsAskAgain.
        pull(party, false);
        // The list had 7 rows before. A refresh that comes back empty must clear them, not keep
        // the old page.
        assertEquals(0, rows(party.getRefreshableView()));
    }

    @Test
    public void myPostsAppointmentsAndReportsAskAgainForAPageTheyDidNotShow() {
        registerAndLogin("13800092002", "abc123");
        String uid = uid();
        addMine("buildings", 6, () -> copy("buildings", uid));
        MyFaBuActivity posts = launch(MyFaBuActivity.class);
        pullUpsAskAgain(list(posts, LouYuFaBuFragment.class), 6, "my/module/building/release",
                () -> addMine("buildings", 1, () -> copy("buildings", uid)));

        addMine("feedback", 6, () -> copy("feedback", uid));
        MyBackActivity reports = launch(MyBackActivity.class);
        pullUpsAskAgain(list(reports, BaiXingJianDuFragment.class), 6, "my/module/people/feedback/list",
                () -> addMine("feedback", 1, () -> copy("feedback", uid)));

        addMine("serviceApps", 6, () -> care(uid));
        MyYuYueActivity appointments = launch(MyYuYueActivity.class);
        PullToRefreshListView care = list(appointments, ZhulaoFragment.class);
        pullUpsAskAgain(care, 6, "my/module/appointment", () -> addMine("serviceApps", 1, () -> care(uid)));

        // all elderly-care appointments are cancelled: a pull-down shows none
        server.edit("serviceApps", rows -> rows.removeIf(r -> uid.equals(((JSONObject) r).getString("uid"))));
        pull(care, false);
        assertEquals(0, rows(care.getRefreshableView()));
    }

    /**
     * The list shows one full page of {@code limit}, all the server has. A pull-up finds nothing; a row is added;
     * a pull-up fails; the next pull-up must bring the added row.
     */
    private static void pullUpsAskAgain(PullToRefreshListView list, int limit, String path, Runnable addRow) {
        // Loading is asynchronous, so this waits until the first page is shown in full before any
        // pull.
        assertTrue(waitFor(() -> rows(list.getRefreshableView()) == limit));
        // Nothing lies past the full page yet, so the count must stay at limit. The list must not
        // move on to the next page after this empty result.
        pull(list, true);
        assertEquals(limit, rows(list.getRefreshableView()));
        addRow.run();
        // The row is added first and then the next request to path is made to fail, so the failed
        // pull-up would have found the row.
        server.failNext(path);
        pull(list, true);
        assertEquals(limit, rows(list.getRefreshableView()));
        pull(list, true);
        // The third pull-up must ask for the same second page again and get the added row, e.g. 6
        // + 1 = 7 rows for a limit of 6. It waits because the reply comes in asynchronously.
        assertTrue(waitFor(() -> rows(list.getRefreshableView()) == limit + 1));
    }

    private static PullToRefreshListView list(FragmentActivity host, Class<? extends Fragment> type) {
        // Waits until the fragment is attached and has made its view. findViewById would fail on a
        // null view.
        assertTrue(waitFor(() -> fragment(host, type) != null && fragment(host, type).getView() != null));
        // Every fragment tested here is expected to hold its list under the same id,
        // lv_today_information.
        return (PullToRefreshListView) fragment(host, type).getView().findViewById(R.id.lv_today_information);
    }

    private static Fragment fragment(FragmentActivity host, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the class, or null while none has been added yet.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static String uid() {
        // Reads the user id the app stored at login. It gives "" when nobody is logged in.
        return Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", RuntimeEnvironment.getApplication());
    }

    /** Adds news of the list's category after its last one. */
    private static void addNews(String sid, String type, int count) {
        server.edit("news", rows -> {
            for (int i = 0; i < count; i++) {
                JSONObject news = new JSONObject();
                news.put("fid", "770000" + added++);
                // rows.size() grows with each add, so the names differ within one call and across
                // calls.
                news.put("name", type + "补充" + rows.size());
                news.put("class_name", type);
                news.put("crt", -100);
                news.put("info", "<p>" + type + "</p>");
                news.put("sid", sid);
                news.put("type", type);
                rows.add(news);
            }
        });
    }

    /** Adds records of the user; the "my" lists show the newest first, so each goes in as the oldest. */
    private static void addMine(String table, int count, java.util.function.Supplier<JSONObject> record) {
        server.edit(table, rows -> {
            for (int i = 0; i < count; i++) {
                // Inserting at index 0 makes a later record older than the earlier ones. For
                // example, after 6 and then 1, the last record added is the oldest and falls on
                // the second page of a newest-first list.
                rows.add(0, record.get());
            }
        });
    }

    private static JSONObject signUp(String uid, String key, String activities) {
        JSONObject r = record(uid);
        // This runs inside addMine's edit. It takes the id of the first row of the activities
        // table, so that table must not be empty.
        server.edit(activities, rows -> r.put(key, ((JSONObject) rows.get(0)).getString("id")));
        return r;
    }

    private static JSONObject copy(String table, String uid) {
        JSONObject r = record(uid);
        server.edit(table, rows -> {
            // addMine inserts at the front, so the last row stays the same row while copies are
            // added. A copy never copies an earlier copy.
            JSONObject first = (JSONObject) rows.get(rows.size() - 1);
            for (String field : first.keySet()) {
                // putIfAbsent keeps the id, uid and crt that record set, and copies every other
                // field from the model row.
                r.putIfAbsent(field, first.get(field));
            }
        });
        return r;
    }

    private static JSONObject care(String uid) {
        JSONObject r = signUp(uid, "hid", "services");
        // signUp sets no type, so the appointment gets one here.
        r.put("type", 1);
        return r;
    }

    private static JSONObject record(String uid) {
        JSONObject r = new JSONObject();
        // The id is "880000" followed by the shared counter, so it cannot repeat an id made in
        // this run.
        r.put("id", "880000" + added++);
        r.put("uid", uid);
        r.put("crt", -100);
        return r;
    }
}

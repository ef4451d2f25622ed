/*
 * Launches each content screen with explicit intents that carry the extras a home row, banner
 * slide or module cell would send, then polls with waitFor until the server's reply has filled the
 * views. Titles and labels are read as view text. Bodies are read as the HTML handed to the
 * WebView. Two tests edit the server's tables through server.edit: one adds rows for the detail
 * screens, and the other grows and empties each category before putting its saved rows back.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** News, banner and page details, and the nine category lists opened from the eight-module tabs. */
public class ContentScreensTest extends AppTest {

    /**
     * Explicit intent to one screen, built on the application context; callers chain putExtra for
     * the id, name and flags the screen reads.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The HTML a WebView was given, or "" before it was given any. */
    static String html(Activity activity, int id) {
        // The view under id is cast to WebView, so an id naming any other kind of view fails with
        // a ClassCastException.
        return htmlText((WebView) activity.findViewById(id));
    }

    /**
     * News rows pass the id, isInfo set to true and the category cid; these extras make the screen
     * show the category label and a date-only time.
     */
    @Test
    public void newsDetailShowsTitleLabelAndBody() {
        // as a home news row opens it
        InfoDetailActivity detail = launch(intent(InfoDetailActivity.class)
                .putExtra("id", "6816028856").putExtra("isInfo", true).putExtra("cid", "2031954678"));
        assertTrue(waitFor(() -> text(detail, R.id.fragment_zxxq_name).equals("社区开展邻里节活动")));
        assertEquals("社区概况", text(detail, R.id.fragment_zxxq_className));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_zxxq_className).getVisibility());
        // A news time is date only, such as 2024-05-01, while a banner time below also carries
        // hours and minutes.
        assertTrue(text(detail, R.id.fragment_zxxq_time).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(html(detail, R.id.fragment_zxxq_webView).contains("社区开展邻里节活动：详情请咨询社区服务中心。"));
        click(detail, R.id.fragment_zxxq_back);
        assertTrue(detail.isFinishing());
    }

    /**
     * Opened with the id alone, without isInfo, the screen takes the banner path: title and intro
     * come from the banner table, and the category label is hidden.
     */
    @Test
    public void bannerDetailShowsTitleTimeAndIntroWithoutLabel() {
        // as a home banner slide opens it: the id only
        InfoDetailActivity detail = launch(intent(InfoDetailActivity.class).putExtra("id", "3502688328"));
        assertTrue(waitFor(() -> text(detail, R.id.fragment_zxxq_name).equals("社区邻里节")));
        assertTrue(text(detail, R.id.fragment_zxxq_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_zxxq_className).getVisibility());
        assertTrue(html(detail, R.id.fragment_zxxq_webView).contains("社区邻里节，欢迎居民参加。"));
    }

    @Test
    public void staticPageShowsItsBody() {
        // The title is checked at once because it comes from the name extra, while the body
        // arrives from the server and needs waitFor.
        PageInfoDetailActivity page = launch(intent(PageInfoDetailActivity.class)
                .putExtra("id", "3351748692").putExtra("name", "社区简介"));
        assertEquals("社区简介", text(page, R.id.fragment_webView_title));
        assertTrue(waitFor(() -> html(page, R.id.fragment_webView_webView).contains("本社区共有居民约八千人")));
    }

    /**
     * The body mixes a colour, a percent width and a literal "95%" in the text, and each screen
     * must pass it to its WebView unchanged. Any rewriting of a colour, or a stray percent sign
     * escaped or dropped, breaks the contains check.
     */
    @Test
    public void detailsShowBodiesWithColoursAndPercentWidthsWhole() {
        String body = "<p style=\"color:#c00000;width:50%\">满意度达到95%</p><p style=\"color:#333\">完</p>";
        // Each table is keyed as its screen looks rows up: fid for news, id for banners and pages.
        // crt is the current time in milliseconds.
        server.edit("news", rows -> rows.add(new JSONObject(true).fluentPut("fid", "5100000001").fluentPut("name", "满意度调查结果")
                .fluentPut("class_name", "社区概况").fluentPut("crt", System.currentTimeMillis()).fluentPut("info", body)));
        server.edit("banners", rows -> rows.add(new JSONObject(true).fluentPut("id", "5100000002").fluentPut("title", "满意度")
                .fluentPut("crt", System.currentTimeMillis()).fluentPut("intro", body)));
        server.edit("pages", rows -> rows.add(new JSONObject(true).fluentPut("id", "5100000003").fluentPut("name", "满意度")
                .fluentPut("class_name", "社区概况").fluentPut("crt", System.currentTimeMillis()).fluentPut("info", body)));

        // All three screens are launched before any wait, so their requests run together and each
        // assertion names the screen that failed.
        InfoDetailActivity news = launch(intent(InfoDetailActivity.class)
                .putExtra("id", "5100000001").putExtra("isInfo", true).putExtra("cid", "2031954678"));
        InfoDetailActivity banner = launch(intent(InfoDetailActivity.class).putExtra("id", "5100000002"));
        PageInfoDetailActivity page = launch(intent(PageInfoDetailActivity.class)
                .putExtra("id", "5100000003").putExtra("name", "满意度"));
        assertTrue("news", waitFor(() -> html(news, R.id.fragment_zxxq_webView).contains(body)));
        assertTrue("banner", waitFor(() -> html(banner, R.id.fragment_zxxq_webView).contains(body)));
        assertTrue("page", waitFor(() -> html(page, R.id.fragment_webView_webView).contains(body)));
    }

    @Test
    public void eachCategoryListShowsItsRowsAndOpensTheTappedOne() {
        // Each line gives the screen class, the category id sent as id, the title sent as name,
        // the first row's name and the second row's name.
        Object[][] screens = {
                {LawActivity.class, "9913584627", "法律法规", "物业管理条例解读", "消费者权益保护法"},
                {EducationActivity.class, "3750849162", "教育资讯", "小学入学报名通知", "暑期托管班开班"},
                {CultureScienceActivity.class, "0435496287", "文化科普", "科普知识展览", "非遗文化讲座"},
                {AiGuoWeiShengActivity.class, "7036958142", "爱国卫生", "爱国卫生月活动", "卫生死角清理"},
                {ConvenienceGuideActivity.class, "3850419672", "便民电话", "常用服务电话", "水电维修电话"},
                {JieDaoTeSheActivity.class, "4719843526", "街道特色", "老街文化长廊", "特色小吃一条街"},
                {JuWeiXinXiActivity.class, "8938147625", "居委信息", "第一居委会工作安排", "第二居委会联系方式"},
                {PeopleExerciseActivity.class, "6773952184", "百姓健身", "社区健身广场", "全民健身中心"},
                {PartyServiceActivity.class, "9743781562", "党建动态", "街道党工委工作会议", "党建联席会召开"},
        };
        for (Object[] s : screens) {
            Activity list = launch(intent((Class<?>) s[0]).putExtra("id", (String) s[1]).putExtra("name", (String) s[2]));
            assertEquals(s[2], text(list, R.id.fragment_lyhd_title));
            ListView rows = ((PullToRefreshListView) list.findViewById(R.id.fragment_lyhd_listView)).getRefreshableView();
            // header row + two rows + footer row
            assertTrue(s[2] + " list", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4));
            // Five of the screens build rows with a layout whose title view is R.id.title; the
            // rest use R.id.item_quanbu_title.
            int title = s[0] == PeopleExerciseActivity.class || s[0] == CultureScienceActivity.class
                    || s[0] == EducationActivity.class || s[0] == ConvenienceGuideActivity.class
                    || s[0] == JieDaoTeSheActivity.class ? R.id.title : R.id.item_quanbu_title;
            // Position 1 is the first data row, since position 0 is the pull-to-refresh header.
            assertEquals(s[3], row(rows, 1, title));

            // Position 2 is the second data row, so the detail it opens must show the fifth column
            // of the table.
            rows.performItemClick(null, 2, 2);
            InfoDetailActivity detail = next(list, InfoDetailActivity.class);
            assertTrue(s[2] + " detail", waitFor(() -> text(detail, R.id.fragment_zxxq_name).equals(s[4])));
        }
    }

    /**
     * A failed or empty pull-up page is asked for again on the next pull-up, and a pull-down that finds the list emptied
     * shows it empty.
     */
    @Test
    public void eachCategoryListLosesNoPageAndShowsAnEmptiedList() {
        // The same nine screens and category ids, without titles: this test only counts rows.
        Object[][] screens = {
                {LawActivity.class, "9913584627"}, {EducationActivity.class, "3750849162"},
                {CultureScienceActivity.class, "0435496287"}, {AiGuoWeiShengActivity.class, "7036958142"},
                {ConvenienceGuideActivity.class, "3850419672"}, {JieDaoTeSheActivity.class, "4719843526"},
                {JuWeiXinXiActivity.class, "8938147625"}, {PeopleExerciseActivity.class, "6773952184"},
                {PartyServiceActivity.class, "9743781562"},
        };
        for (Object[] s : screens) {
            String id = (String) s[1];
            // A one-slot array lets the lambda hand back the untouched list, which is put back at
            // the end of the loop so the next screen's category again starts with only its two
            // seeded rows.
            JSONArray[] seeded = new JSONArray[1];
            // ten rows more than the two seeded ones: two pages of six
            server.edit("news", rows -> {
                seeded[0] = (JSONArray) rows.clone();
                add(rows, id, 10);
            });
            Activity screen = launch(intent((Class<?>) s[0]).putExtra("id", id).putExtra("name", "列表"));
            PullToRefreshListView pulled = (PullToRefreshListView) screen.findViewById(R.id.fragment_lyhd_listView);
            ListView rows = pulled.getRefreshableView();
            String name = ((Class<?>) s[0]).getSimpleName();
            // header row + rows + footer row
            assertTrue(name + " first page", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 8));

            // Only the next request to this path fails, so the count stays at 8 and the page that
            // failed must be asked for again.
            server.failNext("community/administration/common/news/list");
            pull(pulled, true);
            assertEquals(name + " failed page", 8, rows.getAdapter().getCount());
            // The retried pull asks for the second page again: six more rows give 8 + 6 = 14.
            pull(pulled, true);
            assertEquals(name + " second page after a failed pull", 14, rows.getAdapter().getCount());
            // All twelve rows are now shown, so this page is empty and the count stays at 14.
            pull(pulled, true);
            assertEquals(name + " empty page", 14, rows.getAdapter().getCount());
            // A thirteenth row is added. The next pull-up must ask again for the third page rather
            // than skipping past it, giving 14 + 1 = 15.
            server.edit("news", r -> add(r, id, 1));
            pull(pulled, true);
            assertEquals(name + " row added after an empty page", 15, rows.getAdapter().getCount());

            // Every row of the category is removed. The pull-down reloads from the first page and
            // finds nothing, leaving only the header and footer: 2.
            server.edit("news", r -> r.removeIf(row -> id.equals(((JSONObject) row).getString("sid"))));
            pull(pulled, false);
            assertEquals(name + " emptied list", 2, rows.getAdapter().getCount());
            // The rows saved before this screen are restored, whatever this screen added or
            // removed.
            server.edit("news", r -> {
                r.clear();
                r.addAll(seeded[0]);
            });
        }
    }

    /** Adds {@code count} rows to category {@code sid}, copies of its first row. */
    private static void add(JSONArray rows, String sid, int count) {
        // The category needs at least one row already: first stays null otherwise, and the copy
        // step fails.
        JSONObject first = null;
        int n = 0;
        for (Object row : rows) {
            if (sid.equals(((JSONObject) row).getString("sid"))) {
                // Only the first match is kept as the template, while n counts every row of the
                // category, so new numbering continues after them.
                first = first == null ? (JSONObject) row : first;
                n++;
            }
        }
        for (int i = 0; i < count; i++) {
            // fastjson's clone copies the row's map, so changing fid and name leaves the template
            // row as it was.
            JSONObject copy = (JSONObject) first.clone();
            // Example: sid 9913584627 with n = 2 and count 10 gives fids 991300 followed by 2
            // through 11, named 第3条 through 第12条.
            copy.put("fid", sid.substring(0, 4) + "00" + (n + i));
            copy.put("name", "第" + (n + i + 1) + "条");
            rows.add(copy);
        }
    }
}

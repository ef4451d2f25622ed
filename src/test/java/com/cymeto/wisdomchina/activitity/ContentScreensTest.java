package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** News, banner and page details, and the nine category lists opened from the eight-module tabs. */
public class ContentScreensTest extends AppTest {

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The HTML a WebView was given, or "" before it was given any. */
    static String html(Activity activity, int id) {
        WebView web = (WebView) activity.findViewById(id);
        return shadowOf(web).getLastLoadData() == null ? "" : shadowOf(web).getLastLoadData().data;
    }

    @Test
    public void newsDetailShowsTitleLabelAndBody() {
        // as a home news row opens it
        InfoDetailActivity detail = launch(intent(InfoDetailActivity.class)
                .putExtra("id", "6816028856").putExtra("isInfo", true).putExtra("cid", "2031954678"));
        assertTrue(waitFor(() -> text(detail, R.id.fragment_zxxq_name).equals("社区开展邻里节活动")));
        assertEquals("社区概况", text(detail, R.id.fragment_zxxq_className));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_zxxq_className).getVisibility());
        assertTrue(text(detail, R.id.fragment_zxxq_time).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(html(detail, R.id.fragment_zxxq_webView).contains("社区开展邻里节活动：详情请咨询社区服务中心。"));
        click(detail, R.id.fragment_zxxq_back);
        assertTrue(detail.isFinishing());
    }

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
        PageInfoDetailActivity page = launch(intent(PageInfoDetailActivity.class)
                .putExtra("id", "3351748692").putExtra("name", "社区简介"));
        assertEquals("社区简介", text(page, R.id.fragment_webView_title));
        assertTrue(waitFor(() -> html(page, R.id.fragment_webView_webView).contains("本社区共有居民约八千人")));
    }

    @Test
    public void eachCategoryListShowsItsRowsAndOpensTheTappedOne() {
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
            int title = s[0] == PeopleExerciseActivity.class || s[0] == CultureScienceActivity.class
                    || s[0] == EducationActivity.class || s[0] == ConvenienceGuideActivity.class
                    || s[0] == JieDaoTeSheActivity.class ? R.id.title : R.id.item_quanbu_title;
            assertEquals(s[3], row(rows, 1, title));

            rows.performItemClick(null, 2, 2);
            InfoDetailActivity detail = next(list, InfoDetailActivity.class);
            assertTrue(s[2] + " detail", waitFor(() -> text(detail, R.id.fragment_zxxq_name).equals(s[4])));
        }
    }
}

/*
 * Covers the report screens. The tests read a report with its picture, publish a report that then
 * appears in the list, and check paging after a failed or empty load-more. Rows of the server's
 * feedback table are edited in place to build the pages. report copies a row under a new id, title
 * and time. answer hands a result to the request the form started last.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PeopleControlActivityTest extends ServiceScreenTest {

    @Test
    public void showsAReportWithItsPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleControlActivity.class).putExtra("name", "百姓监督");
        PeopleControlActivity list = launch(intent);
        // No login happens first, so reading a report works signed out.
        tapRow(list, "路灯不亮");

        PeopleControlDetailActivity detail = next(list, PeopleControlDetailActivity.class);
        assertTrue(waitFor(() -> "三号楼前路灯损坏多日。".equals(text(detail, R.id.fragment_bxjdxq_content))));
        assertEquals("李先生", text(detail, R.id.fragment_bxjdxq_name));
        // The detail lists the report's single picture as one adapter row.
        assertEquals(1, ((ListView) detail.findViewById(R.id.fragment_bxjdxq_listView)).getAdapter().getCount());
    }

    @Test
    public void publishesAReportWithAPicture() {
        registerAndLogin("13800060005", "pw6005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleControlActivity.class).putExtra("name", "百姓监督");
        PeopleControlActivity list = launch(intent);
        click(list, R.id.fragment_bxjdl_image);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The form is launched from the captured intent, so that same intent can later carry the
        // form's result back to the list.
        PeopleControlPublishActivity form = launch(started.intent);

        // A report type comes from the wheel; row 1 must put the expected text in the field.
        assertTrue(wheelPick(form, R.id.fragment_bxjdfb_type, 1, R.id.fragment_bxjdfb_text, "环境卫生"));
        type(form, R.id.fragment_bxjdfb_name, "赵六");
        type(form, R.id.fragment_bxjdfb_address, "七号楼");
        type(form, R.id.fragment_bxjdfb_title, "井盖缺失");
        type(form, R.id.fragment_bxjdfb_content, "七号楼东侧井盖缺失。");
        click(form, R.id.fragment_bxjdfb_enter);
        // Every text field is filled but there is no picture yet, so the form still refuses.
        assertEquals("请填写完整信息", toast());

        choose(form, R.id.one_one, R.id.tv_photo);
        // The first answer is the gallery pick, a content Uri; the second is the crop's 200 by 200
        // bitmap.
        answer(form, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 120, 200));
        answer(form, new Intent().putExtra("data", picture));
        assertTrue(waitFor(() -> form.findViewById(R.id.one_two).isShown()));
        click(form, R.id.fragment_bxjdfb_enter);
        assertTrue(waitFor(() -> "发布成功".equals(toast())));
        assertTrue(form.isFinishing());

        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        tapRow(list, "井盖缺失");
    }

    @Test
    public void loadMoreAfterAFailedOrEmptyPageAsksForThatPageAgain() {
        // 40 reports: two full pages
        server.edit("feedback", rows -> {
            // Copies row 0 until the table holds 40 rows, whatever it started with. From 3 rows,
            // 37 copies are added, with crt running 100000 down to 99964.
            for (int i = 0; rows.size() < 40; i++) {
                rows.add(report(rows.getJSONObject(0), "旧报告" + i, 100000 - i));
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleControlActivity.class).putExtra("name", "百姓监督");
        PeopleControlActivity list = launch(intent);
        PullToRefreshListView pulled = (PullToRefreshListView) list.findViewById(R.id.fragment_lyhd_listView);
        ListView rows = pulled.getRefreshableView();
        // The first page holds 20 rows.
        assertTrue(waitFor(() -> rows(rows) == 20));

        server.failNext("feedback/list");
        // The failed request leaves the list at 20 rows, and the next pull-up must ask for that
        // same page, which brings the total to 40.
        pull(pulled, true);
        assertEquals(20, rows(rows));
        pull(pulled, true);
        assertEquals(40, rows(rows));

        // the end of the list: nothing comes; then five more reports, which the next pull-up brings
        pull(pulled, true);
        // A third pull-up finds no further rows and changes nothing.
        assertEquals(40, rows(rows));
        server.edit("feedback", all -> {
            for (int i = 0; i < 5; i++) {
                // The five new rows take crt 1000 down to 996, and the next pull-up must still
                // fetch them, giving 45.
                all.add(report(all.getJSONObject(0), "新加报告" + i, 1000 - i));
            }
        });
        pull(pulled, true);
        assertEquals(45, rows(rows));
        assertTrue(rowOf(rows, "新加报告4") >= 0);
    }

    /** A copy of the report with its own id, title and time. */
    private static JSONObject report(JSONObject like, String title, long crt) {
        JSONObject r = (JSONObject) like.clone();
        // The id is crt plus 7000000000, written as text: crt 100000 gives "7000100000".
        r.put("id", String.valueOf(crt + 7000000000L));
        r.put("title", title);
        r.put("crt", crt);
        return r;
    }

    /** Hands back a result, as the system does, to the activity the form started last for one. */
    private static void answer(Activity form, Intent data) {
        // Takes the newest started request, so answers must come in the order the form asked for
        // them.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }
}

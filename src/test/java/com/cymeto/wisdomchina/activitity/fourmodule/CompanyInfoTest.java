/*
 * Drives the company screens through the app's activities. The tests browse the list and open a
 * detail, search by name with one hit and then none, and publish a company with a camera picture,
 * which then heads the list. Each test starts from openList, and later screens are picked up with
 * next from the activity that started them. Name-ascending order runs browse before publish, so
 * row 1 still holds the first listed company while browsing. The publish test registers
 * MediaStoreStandIn under the media store authority before the camera option is tapped, then
 * answers the camera and crop requests by hand.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

// browsing first: a published entry comes at the top of the list
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyInfoTest extends FloorScreens {

    /**
     * Returns the list only once its adapter is set, so callers can read rows at once.
     */
    private static CompanyInfoActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class);
        CompanyInfoActivity list = launch(intent.putExtra("name", "企业搜索"));
        assertTrue(waitFor(() -> rows(list).getAdapter() != null));
        return list;
    }

    @Test
    public void browseCompaniesAndOpenOne() {
        CompanyInfoActivity list = openList();
        // Row 1 is the first company, because row 0 of rows is the pull-to-refresh header.
        assertEquals("宏达科技有限公司", row(rows(list), 1, R.id.item_title));
        assertEquals("所属楼宇：科技园A座", row(rows(list), 1, R.id.item_building));

        rows(list).performItemClick(null, 1, 1);
        CompanyInfoDetailActivity detail = next(list, CompanyInfoDetailActivity.class);
        // The detail fills its fields after it loads, so the title is polled; the fields below are
        // read once the title has arrived.
        assertTrue(waitFor(() -> text(detail, R.id.fragment_qyxq_title).equals("宏达科技有限公司")));
        assertEquals("50人", text(detail, R.id.fragment_qyxq_guimo));
        assertEquals("www.hongda.example", text(detail, R.id.fragment_qyxq_wangzhan));
    }

    @Test
    public void searchFindsOneThenNone() {
        CompanyInfoActivity list = openList();
        click(list, R.id.fragment_lyxx_sousuo);
        CompanySearchActivity search = next(list, CompanySearchActivity.class);
        // Search hits sit in a plain ListView with no header, so the first hit is position 0.
        ListView results = (ListView) search.findViewById(R.id.fragment_lyss_listView);

        type(search, R.id.fragment_lyss_title, "金桥");
        assertTrue(waitFor(() -> results.getAdapter() != null));
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("金桥贸易公司", row(results, 0, R.id.item_title));

        results.performItemClick(null, 0, 0);
        CompanyInfoDetailActivity detail = next(search, CompanyInfoDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_qyxq_title).equals("金桥贸易公司")));

        // no hits: the list is empty, not the last hit
        type(search, R.id.fragment_lyss_title, "无此企业");
        // The adapter is read afresh on each poll, so a list still holding the earlier hit fails.
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 0));
    }

    @Test
    public void publishCompanyWithCameraPictureThenItIsListed() throws Exception {
        registerAndLogin("13800044002", "abc123");
        CompanyInfoActivity list = openList();
        click(list, R.id.fragment_lyxx_fabu);
        // Peek leaves the request queued, and toForm keeps its intent for handing the form's
        // result back to the list at the end.
        ShadowActivity.IntentForResult toForm = shadowOf(list).peekNextStartedActivityForResult();
        CompanyPublishActivity form = next(list, CompanyPublishActivity.class);

        type(form, R.id.fragment_qyfb_name, "吴先生");
        click(form, R.id.fragment_qyfb_RLTSex);
        choose(R.id.tv_photosex);
        type(form, R.id.fragment_qyfb_phone, "13800044002");
        type(form, R.id.fragment_qyfb_qymingcheng, "江南设计工作室");
        type(form, R.id.fragment_qyfb_LYname, "金融大厦");
        type(form, R.id.fragment_qyfb_officem, "12");
        type(form, R.id.fragment_qyfb_sellm, "室内设计");
        type(form, R.id.fragment_qyfb_compatym, "www.jiangnan.example");
        type(form, R.id.fragment_qyfb_address, "中山路88号");
        type(form, R.id.fragment_qyfb_content, "小型设计团队。");

        // picture 1 from the camera: it writes the shot where the form asked (wsc/photo), then the crop hands back its bitmap
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        click(form, R.id.one_one);
        choose(R.id.tv_takephoto);
        // Taking the request removes it from the queue, so the next request crop takes is the crop
        // request.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The form names where the camera should write through EXTRA_OUTPUT, and its path is then
        // used as a plain file path.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file must already exist when the camera is started.
        assertTrue(new File(output.getPath()).exists());
        // picture overwrites that file with a 40 by 32 JPEG, the way a camera would leave its shot
        // there.
        File shot = picture(new File(output.getPath()));
        // The camera answers with no data intent, so the form has to find the shot at the output
        // path alone.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // crop checks that the form asks to crop exactly the output file's Uri, then answers with
        // the file decoded to a bitmap.
        crop(form, shot);
        // Slot two showing proves that slot one took the picture.
        assertTrue(waitFor(() -> form.findViewById(R.id.one_two).getVisibility() == View.VISIBLE));

        click(form, R.id.fragment_qyfb_enter);
        assertTrue(waitFor(form::isFinishing));
        assertEquals("发布成功", toast());

        // Hands the form's result code and intent to the list under the request that opened the
        // form, as the system would on return.
        shadowOf(list).receiveResult(toForm.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The new company comes back as row 1, the top entry under the header.
        assertTrue(waitFor(() -> row(rows(list), 1, R.id.item_title).equals("江南设计工作室")));
        assertEquals("所属楼宇：金融大厦", row(rows(list), 1, R.id.item_building));
    }

    /**
     * Stand-in for the system's media store, which the framework asks to scan a camera's output file before the
     * camera starts (apps below API 30); it hands back a Uri for the file, here the file's own.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The remaining operations return null or 0, because the camera flow here calls only
            // call.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

/*
 * Drives the building screens the same way as the company tests. The tests browse and open a
 * detail, search with one hit and then none, and publish a building whose picture comes from the
 * gallery. openList launches the list with its title extra and waits for the adapter before any
 * row is read. The publish test first submits the empty form to see the phone check. It then fills
 * every field, picks and crops one picture, submits, and hands the form's result back to the list,
 * whose top row must then be the new building.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.cymeto.wisdomchina.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

// browsing first: a published entry comes at the top of the list
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloorInfoTest extends FloorScreens {

    private static FloorInfoActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorInfoActivity.class);
        FloorInfoActivity list = launch(intent.putExtra("name", "楼宇搜索"));
        assertTrue(waitFor(() -> rows(list).getAdapter() != null));
        return list;
    }

    @Test
    public void browseBuildingsAndOpenOne() {
        FloorInfoActivity list = openList();
        // The name extra becomes the screen title.
        assertEquals("楼宇搜索", text(list, R.id.fragment_jdts_title));
        // row 0 is the pull-to-refresh header
        assertEquals("金融大厦", row(rows(list), 1, R.id.item_title));
        assertEquals("中山路88号", row(rows(list), 1, R.id.item_addr));

        rows(list).performItemClick(null, 1, 1);
        FloorInfoDetailActivity detail = next(list, FloorInfoDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_lyxq_title).equals("金融大厦")));
        // The area is expected with one decimal and the ㎡ sign appended.
        assertEquals("12000.0㎡", text(detail, R.id.fragment_lyxq_bangong_land));
        assertEquals("13800000001", text(detail, R.id.fragment_lyxq_phone));
    }

    @Test
    public void searchFindsOneThenNone() {
        FloorInfoActivity list = openList();
        click(list, R.id.fragment_lyxx_sousuo);
        FloorSearchActivity search = next(list, FloorSearchActivity.class);
        // Search hits sit in a plain ListView with no header, so the first hit is position 0.
        ListView results = (ListView) search.findViewById(R.id.fragment_lyss_listView);

        type(search, R.id.fragment_lyss_title, "科技");
        assertTrue(waitFor(() -> results.getAdapter() != null));
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("科技园A座", row(results, 0, R.id.item_title));

        results.performItemClick(null, 0, 0);
        FloorInfoDetailActivity detail = next(search, FloorInfoDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.fragment_lyxq_title).equals("科技园A座")));

        // no hits: the list is empty, not the last hit
        type(search, R.id.fragment_lyss_title, "无此楼宇");
        // The adapter is read afresh on each poll, so a list still holding the earlier hit fails.
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 0));
    }

    @Test
    public void publishBuildingWithPicturesThenItIsListed() throws Exception {
        registerAndLogin("13800044001", "abc123");
        FloorInfoActivity list = openList();
        click(list, R.id.fragment_lyxx_fabu);
        // Peek keeps the request queued, and toForm holds its intent for returning the form's
        // result at the end.
        ShadowActivity.IntentForResult toForm = shadowOf(list).peekNextStartedActivityForResult();
        FloorPublishActivity form = next(list, FloorPublishActivity.class);

        // An empty submit must be refused with the phone-missing toast before anything is typed.
        click(form, R.id.fragment_lyfb_enter);
        assertEquals("手机号为空", toast());

        type(form, R.id.fragment_lyfb_name, "孙经理");
        // The sex row opens a popup, and choose then taps its option.
        click(form, R.id.fragment_lyfb_RLTSex);
        choose(R.id.tv_photosex);
        type(form, R.id.fragment_lyfb_phone, "13800044001");
        type(form, R.id.fragment_lyfb_LYname, "滨江大厦");
        type(form, R.id.fragment_lyfb_officem, "6000");
        type(form, R.id.fragment_lyfb_sellm, "800");
        type(form, R.id.fragment_lyfb_compatym, "1200");
        type(form, R.id.fragment_lyfb_address, "滨江路1号");
        type(form, R.id.fragment_lyfb_content, "临江写字楼。");

        // picture 1 from the gallery: the picker hands back the picture's Uri, then the crop its bitmap
        click(form, R.id.one_one);
        choose(R.id.tv_photo);
        // Taking the request removes it from the queue, so crop next sees the crop request.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picture is a real JPEG in the app's cache dir, so crop can later decode the same
        // file for its answer.
        File file = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"));
        // The picker's answer carries only the file's Uri as data, the way a gallery returns a
        // pick.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // crop checks that the form asks to crop that same Uri.
        crop(form, file);
        assertTrue(waitFor(() -> form.findViewById(R.id.one_two).getVisibility() == View.VISIBLE));

        click(form, R.id.fragment_lyfb_enter);
        assertTrue(waitFor(form::isFinishing));
        assertEquals("发布成功", toast());

        // Delivers the form's result under the request that opened the form.
        shadowOf(list).receiveResult(toForm.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(waitFor(() -> row(rows(list), 1, R.id.item_title).equals("滨江大厦")));
        // Row 1 also shows the phone typed into the form.
        assertEquals("13800044001", row(rows(list), 1, R.id.item_phone));
    }
}

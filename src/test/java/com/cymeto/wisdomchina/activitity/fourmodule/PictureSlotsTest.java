/*
 * Fills each of three publish forms: the building form, the company form and the report form. It
 * picks pictures into the three slots with two re-picks, submits, and reads back what the server
 * stored. sent finds the saved row by a field value and samples the centre pixel of each stored
 * picture. assertColours compares those colours, in order, with what the slots show last. Each
 * picture is one plain colour, so a single pixel identifies it; the gallery Uri carries only the
 * slot number, and the colour comes in the crop's bitmap.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymeto.wisdomchina.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The three publish forms with picture slots: the pictures sent are the ones the slots show, in slot order, also
 * when a slot is picked again.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSlotsTest extends ServiceScreenTest {

    /**
     * Slot n is SLOTS[n - 1], and this is the order in which pictures must be sent.
     */
    private static final int[] SLOTS = {R.id.one_one, R.id.one_two, R.id.one_three};

    @Test
    public void buildingFormSendsThePicturesItShows() throws Exception {
        registerAndLogin("13800044011", "abc123");
        // The form is launched directly with no list behind it, so no result is handed back.
        FloorPublishActivity form = launch(FloorPublishActivity.class);
        type(form, R.id.fragment_lyfb_name, "孙经理");
        click(form, R.id.fragment_lyfb_RLTSex);
        choose(R.id.tv_photosex);
        type(form, R.id.fragment_lyfb_phone, "13800044011");
        type(form, R.id.fragment_lyfb_LYname, "三图大厦");
        type(form, R.id.fragment_lyfb_officem, "6000");
        type(form, R.id.fragment_lyfb_sellm, "800");
        type(form, R.id.fragment_lyfb_compatym, "1200");
        type(form, R.id.fragment_lyfb_address, "滨江路3号");
        type(form, R.id.fragment_lyfb_content, "三张图片。");
        pickAndRepick(form);
        click(form, R.id.fragment_lyfb_enter);
        assertTrue(waitFor(form::isFinishing));
        // The building's row is found by its building_name.
        assertColours(sent("buildings", "building_name", "三图大厦"));
    }

    @Test
    public void companyFormSendsThePicturesItShows() throws Exception {
        registerAndLogin("13800044012", "abc123");
        CompanyPublishActivity form = launch(CompanyPublishActivity.class);
        type(form, R.id.fragment_qyfb_name, "吴先生");
        click(form, R.id.fragment_qyfb_RLTSex);
        choose(R.id.tv_photosex);
        type(form, R.id.fragment_qyfb_phone, "13800044012");
        type(form, R.id.fragment_qyfb_qymingcheng, "三图工作室");
        type(form, R.id.fragment_qyfb_LYname, "金融大厦");
        type(form, R.id.fragment_qyfb_officem, "12");
        type(form, R.id.fragment_qyfb_sellm, "室内设计");
        type(form, R.id.fragment_qyfb_compatym, "www.santu.example");
        type(form, R.id.fragment_qyfb_address, "中山路88号");
        type(form, R.id.fragment_qyfb_content, "三张图片。");
        pickAndRepick(form);
        click(form, R.id.fragment_qyfb_enter);
        assertTrue(waitFor(form::isFinishing));
        // The company's row is found by its company_name.
        assertColours(sent("companies", "company_name", "三图工作室"));
    }

    @Test
    public void reportFormSendsThePicturesItShows() throws Exception {
        registerAndLogin("13800044013", "abc123");
        PeopleControlPublishActivity form = launch(PeopleControlPublishActivity.class);
        assertTrue(wheelPick(form, R.id.fragment_bxjdfb_type, 1, R.id.fragment_bxjdfb_text, "环境卫生"));
        type(form, R.id.fragment_bxjdfb_name, "赵六");
        type(form, R.id.fragment_bxjdfb_address, "七号楼");
        type(form, R.id.fragment_bxjdfb_title, "三张图片");
        type(form, R.id.fragment_bxjdfb_content, "七号楼东侧井盖缺失。");
        pickAndRepick(form);
        click(form, R.id.fragment_bxjdfb_enter);
        assertTrue(waitFor(form::isFinishing));
        // The report's row is found by its title.
        assertColours(sent("feedback", "title", "三张图片"));
    }

    /** Picks red, green and blue into slots 1, 2 and 3, then yellow into slot 2 and white into slot 1. */
    private static void pickAndRepick(Activity form) {
        // Five picks leave slot 1 white, slot 2 yellow and slot 3 blue, so exactly three pictures
        // must be sent.
        pick(form, 1, Color.RED);
        pick(form, 2, Color.GREEN);
        pick(form, 3, Color.BLUE);
        pick(form, 2, Color.YELLOW);
        pick(form, 1, Color.WHITE);
    }

    /** Picks a picture of one colour from the gallery into the slot, and the crop hands it back. */
    private static void pick(Activity form, int slot, int colour) {
        // A slot may show only after the one before it holds a picture, so it is awaited before
        // the click.
        assertTrue(waitFor(() -> form.findViewById(SLOTS[slot - 1]).isShown()));
        click(form, SLOTS[slot - 1]);
        choose(R.id.tv_photo);
        // The gallery request comes first, and its answer is a Uri ending in the slot number; what
        // the slot shows comes from the crop's bitmap.
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + slot)));
        // The crop request is taken without checking its action or data.
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        settle();
    }

    /** The colours of the pictures the server saved for the row of the table whose field holds the value. */
    private static List<Integer> sent(String table, String field, String value) throws Exception {
        List<String> urls = new ArrayList<>();
        // The lambda only reads rows, collecting the img urls of each row whose field equals
        // value; several matching rows would merge their urls in table order.
        server.edit(table, rows -> {
            for (Object row : rows) {
                if (value.equals(((JSONObject) row).getString(field))) {
                    for (Object url : (JSONArray) ((JSONObject) row).get("img")) {
                        urls.add((String) url);
                    }
                }
            }
        });
        List<Integer> colours = new ArrayList<>();
        for (String url : urls) {
            // Each stored picture is fetched by its url and decoded.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                // Samples the centre pixel: a 200 by 160 picture gives (100, 80).
                colours.add(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
            }
        }
        return colours;
    }

    /** Slot 1 white, slot 2 yellow, slot 3 blue: each re-pick took its slot's place. */
    private static void assertColours(List<Integer> colours) {
        int[] expected = {Color.WHITE, Color.YELLOW, Color.BLUE};
        // The count is checked first, so the loop below never reads past the list.
        assertEquals("pictures sent: " + colours, expected.length, colours.size());
        for (int i = 0; i < expected.length; i++) {
            int got = colours.get(i);
            // Each channel may differ by up to 39: a yellow read back as red 250, green 240, blue
            // 20 still passes.
            assertTrue("picture " + (i + 1) + " is #" + Integer.toHexString(got),
                    Math.abs(Color.red(got) - Color.red(expected[i])) < 40
                            && Math.abs(Color.green(got) - Color.green(expected[i])) < 40
                            && Math.abs(Color.blue(got) - Color.blue(expected[i])) < 40);
        }
    }
}

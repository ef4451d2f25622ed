package com.cymeto.wisdomchina.activitity.fourmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** What the building, company and building activity tests share: list rows, popups, pictures. */
abstract class FloorScreens extends AppTest {

    /** The rows of a building or company list (floorinfo_layout); row 0 is the pull-to-refresh header. */
    static ListView rows(Activity list) {
        // Only for lists using fragment_lyxx_listView. Others look up their own
        // PullToRefreshListView.
        return ((PullToRefreshListView) list.findViewById(R.id.fragment_lyxx_listView)).getRefreshableView();
    }

    /** Writes a small picture into {@code file}, as a gallery or camera would hold it. */
    static File picture(File file) throws Exception {
        // A 40×32 picture in one colour, stored as a JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(40, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the crop request the form made for {@code file} with the cropped bitmap, as the crop screen does. */
    static void crop(Activity form, File file) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The crop must be asked for the very file that was picked or shot.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(file), crop.intent.getData());
        // The cropped bitmap comes back under "data", decoded from the same file, so the slot
        // shows what was picked.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeStream(new FileInputStream(file))));
    }
}

/*
 * Drives the profile screen through each of its edit screens and the avatar picker against the
 * test server, reading back the three profile fields. Each edit screen is opened by a tap on the
 * profile, filled in and submitted, and answer then passes its result back to the profile, so the
 * edit screens are handled one at a time in order. The second test plays the picker and crop
 * results by hand, since no real gallery or cropper runs.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonInfoActivityTest extends AppTest {

    private static final String PHONE = "13800040006";
    private static final String NEW_PHONE = "13800040016";

    @Test
    public void changesNicknameAddressAndPhone() {
        registerAndLogin(PHONE, "pw4006");
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        // Right after registration the address text is empty, which shown renders as the two
        // adjacent bars in "居民0006||" before the phone.
        assertTrue(waitFor(() -> shown(info).equals("居民0006||" + PHONE)));

        click(info, R.id.rl_nickname);
        ChangeNickerNameActivity nickname = next(info, ChangeNickerNameActivity.class);
        type(nickname, R.id.change_nicker_name, "小王");
        click(nickname, R.id.submit_chang_nicker_name);
        answer(info, nickname);

        click(info, R.id.rl_address);
        ChangeAddressAvtivity address = next(info, ChangeAddressAvtivity.class);
        type(address, R.id.address, "中山路1号");
        click(address, R.id.address_submit);
        answer(info, address);

        click(info, R.id.rl_phone);
        ChangePhoneNumActivity phone = next(info, ChangePhoneNumActivity.class);
        type(phone, R.id.new_phone_num, NEW_PHONE);
        click(phone, R.id.find_code);
        // The code can only be read back once the server has issued it for the new number, so the
        // test polls before typing it.
        assertTrue(waitFor(() -> server.smsCode(NEW_PHONE) != null));
        type(phone, R.id.sms_code, server.smsCode(NEW_PHONE));
        click(phone, R.id.submit_chang);
        answer(info, phone);

        String expected = "小王|中山路1号|" + NEW_PHONE;
        assertEquals(expected, shown(info));
        // A second, freshly launched profile must show the same three values, so the changes were
        // not kept only in the first screen's views.
        PersonInfoActivity again = launch(PersonInfoActivity.class);
        assertTrue(waitFor(() -> shown(again).equals(expected)));
        // The new number also replaces the phone stored in shared preferences.
        assertEquals(NEW_PHONE, Tools.getSharedPreferencesStrings("SharePreferencePhone", "", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void uploadsAnAvatarPickedFromTheGallery() {
        registerAndLogin("13800040026", "pw4026");
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        click(info, R.id.rl_head);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        // The gallery pick is answered with a content Uri, after which the profile starts a second
        // activity, the crop, whose result carries the bitmap under the "data" extra.
        Intent pick = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        assertTrue(waitFor(() -> "头像上传成功".equals(toast())));
    }

    private static String shown(Activity info) {
        return text(info, R.id.tv_nickname) + "|" + text(info, R.id.tv_address) + "|" + text(info, R.id.tv_phone);
    }

    /** Waits for the edit screen to close and hands its result to the profile, as Android would. */
    private static void answer(PersonInfoActivity info, Activity edit) {
        assertTrue(waitFor(edit::isFinishing));
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }
}

/*
 * Checks the main screen's mine tab. Logged out, the tab sends the user to login and no fragment
 * is added. Logged in, it shows the user's nickname and avatar, marks only the applications count,
 * and opens each of seven entries' screens. A claim sign-up made straight through
 * ContributorPresenter before the home screen starts gives the applications entry its mark.
 */
package com.cymeto.wisdomchina.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.HomeActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.activitity.PersonInfoActivity;
import com.cymeto.wisdomchina.activitity.SettingActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyBackActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyBaoMingActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyFaBuActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyWishInfoActivity;
import com.cymeto.wisdomchina.activitity.minemodule.MyYuYueActivity;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The mine tab of the main screen.
 */
public class MineFragmentTest extends AppTest {

    /**
     * Used both to register and as the contact phone of the claim sign-up.
     */
    private static final String PHONE = "13800080002";

    @Test
    public void loggedOutTheMineTabAsksForLogin() {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_my);
        next(home, LoginActivity.class);
        // The null check follows settle, so the fragment is looked for only after the login screen
        // has opened.
        settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("mineFragmentTag"));
    }

    /**
     * Native graphics make view.draw paint real pixels, and the avatar check reads them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loggedInTheMineTabShowsTheUserAndCountsAndOpensEachEntry() throws Exception {
        registerAndLogin(PHONE, "pass1234");
        signUpForAClaim();
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_my);
        assertTrue(waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("mineFragmentTag") != null));
        View mine = home.getSupportFragmentManager().findFragmentByTag("mineFragmentTag").getView();
        assertTrue(waitFor(() -> ((TextView) mine.findViewById(R.id.nicker_name)).getText().toString().equals("居民0002")
                && mine.findViewById(R.id.shenqing_point).getVisibility() == View.VISIBLE));
        // the avatar the server names (its picture), not the placeholder
        View head = mine.findViewById(R.id.head_icon);
        // The expected colour is read from the stub picture file, at a path relative to the
        // working directory, at pixel (32, 24).
        byte[] png = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
        int avatar = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(32, 24);
        // This passes only once the head icon draws that picture, not whatever it shows before
        // loading.
        assertTrue(waitFor(() -> centre(head) == avatar));
        // Only the applications mark is expected; the other four marks stay GONE.
        for (int point : new int[] {R.id.baoming_point, R.id.fabu_point, R.id.yuyue_point, R.id.fankui_point}) {
            assertEquals(View.GONE, mine.findViewById(point).getVisibility());
        }

        // entries and screens are paired by index, so both must list their seven items in the same
        // order.
        int[] entries = {R.id.setting, R.id.head_icon, R.id.bottom_content_one, R.id.bottom_content_two,
                R.id.bottom_content_three, R.id.bottom_content_four, R.id.bottom_content_five};
        List<Class<? extends Activity>> screens = Arrays.asList(SettingActivity.class, PersonInfoActivity.class,
                MyBaoMingActivity.class, MyFaBuActivity.class, MyWishInfoActivity.class, MyYuYueActivity.class,
                MyBackActivity.class);
        for (int i = 0; i < entries.length; i++) {
            // next checks each click at once, before the following entry is tapped.
            mine.findViewById(entries[i]).performClick();
            next(home, screens.get(i));
        }
    }

    /** The colour at the centre of what the view draws. */
    private static int centre(View view) {
        // createBitmap rejects a width or height of 0, so this needs a view that has been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For a 100 by 80 view, the pixel read is at (50, 40).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Signs the logged-in user up for a seeded claim, so that "my applications" counts one. */
    private static void signUpForAClaim() {
        // The flag is kept in an array so that the anonymous callback can set it from inside.
        final boolean[] done = {false};
        ContributorPresenter presenter = new ContributorPresenter(new ContributorView() {
            @Override
            public void onLoadContributorStart(String flag) {
            }

            @Override
            public void onLoadContributorComplete(String flag) {
                // Only completion sets the flag, and success and error leave it unchanged, so
                // waiting on it cannot tell the two outcomes apart.
                done[0] = true;
            }

            @Override
            public void onLoadContributorSuccess(String message, String flag) {
            }

            @Override
            public void onLoadContributorError(String message, String flag) {
            }
        }, RuntimeEnvironment.getApplication());
        // The user id is read from shared preferences under SharePreferenceUserid, with an empty
        // string as the fallback.
        String uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", RuntimeEnvironment.getApplication());
        // Wish id 4615463804 is the same one that the my-applications test claims.
        presenter.getClaimSignUp(uid, "2031954678", "4615463804", "张三", 1, PHONE, "", "claim");
        // Holds the test until the complete callback has run.
        assertTrue(waitFor(() -> done[0]));
    }
}

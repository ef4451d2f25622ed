package com.cymeto.wisdomchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.GuideActivity;
import com.cymeto.wisdomchina.activitity.HomeActivity;
import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.cymeto.wisdomchina.activitity.SMSActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README, "Start"): with the stand-in server running (AppTest), launches the launcher activity
 * that the manifest names, as the package manager finds it, prints the texts on its screen and saves a screenshot
 * under target/screens/; then enters the app as a visitor and does the same for the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest extends AppTest {

    /**
     * The same account is registered and then typed into the login screen.
     */
    private static final String PHONE = "13800080001";

    @Test
    public void launcherShowsTheGuideAndLookAroundEntersHome() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is found the way the system finds it, so a change to the manifest's
        // launcher shows up here.
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = launch(start);
        // The screen is shown before the class check, so the screenshot and texts are saved even
        // when the check fails.
        show(launcher, "start");
        assertEquals(GuideActivity.class, launcher.getClass());

        toLastPage(launcher);
        click(launcher, R.id.tv_lookinto);
        assertTrue(launcher.isFinishing());
        // The first-run flag is read with a default of true, so false means that leaving the guide
        // wrote it.
        assertFalse(Tools.getSharedPreferencesboolen("isFirstIn", true, launcher));
        HomeActivity home = next(launcher, HomeActivity.class);
        GridView grid = (GridView) home.findViewById(R.id.fragment_first_head_gridview);
        // The grid gets its adapter only after the module data arrives.
        assertTrue(waitFor(() -> grid.getAdapter() != null));
        // This lets layout and images finish so the screenshot shows the filled screen.
        settle();
        show(home, "home");
    }

    @Test
    public void guideLoginAndRegisterOpenTheirScreens() {
        // The account must exist on the server before the guide's login can succeed.
        registerAndLogin(PHONE, "pass1234");
        GuideActivity guide = launch(GuideActivity.class);
        toLastPage(guide);

        click(guide, R.id.bt_regist);
        next(guide, SMSActivity.class);

        click(guide, R.id.bt_login);
        // Login is started for a result, and that result is handed back to the guide by hand
        // below.
        ShadowActivity.IntentForResult started = shadowOf(guide).getNextStartedActivityForResult();
        LoginActivity login = launch(started.intent);
        type(login, R.id.edit_phone_number, PHONE);
        type(login, R.id.edit_password, "pass1234");
        click(login, R.id.ok_button);
        assertTrue(waitFor(login::isFinishing));
        // The guide gets the login's result, goes on to Home and leaves.
        shadowOf(guide).receiveResult(started.intent, shadowOf(login).getResultCode(), null);
        assertTrue(guide.isFinishing());
        next(guide, HomeActivity.class);
    }

    /** Swipes the guide to its last page, the one with the buttons. */
    private static void toLastPage(Activity guide) {
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
        // This lets the page change finish so the buttons on that page are laid out and can be
        // clicked.
        settle();
    }

    private static void show(Activity activity, String name) {
        screenshot(activity, name);
        // The texts are joined with " | " on one line per screen.
        System.out.println(name + ": " + String.join(" | ", Screens.texts(activity.getWindow().getDecorView())));
    }
}

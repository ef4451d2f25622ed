/*
 * Checks the settings screen: its cache size readout and clear action, the screens its rows open,
 * and logout. The logout test reaches settings as a user does, from the mine tab of a running home
 * screen, then stops that home screen so it can be brought back after logout, as in a real back
 * stack.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Settings, reached from the mine tab.
 */
public class SettingActivityTest extends AppTest {

    private static final String PHONE = "13800080003";

    @Test
    public void showsTheCacheSizeClearsItAndOpensItsEntries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One 2048-byte file in the cache directory should read as "2.0KB" (2048 / 1024 = 2.0), so
        // the readout is checked against a known size.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "picture"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals("2.0KB", text(settings, R.id.tv_cache));
        click(settings, R.id.bottom_content_seven);
        assertEquals("0B", text(settings, R.id.tv_cache));
        assertEquals("数据已清空", toast());
        // Clearing must remove the file itself, not only the figure on screen.
        assertEquals(0, context.getCacheDir().list().length);

        // Each row should start its own screen; the last tap, the back button, closes settings.
        click(settings, R.id.bottom_content_two);
        next(settings, ChangPwdActivity.class);
        click(settings, R.id.bottom_content_five);
        next(settings, AboutMineActivity.class);
        click(settings, R.id.bottom_content_six);
        next(settings, BackAdiceAvtivity.class);
        click(settings, R.id.regist_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutReturnsToTheHomeTab() throws Exception {
        registerAndLogin(PHONE, "pass1234");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home, R.id.rb_my);
        // The mine fragment is added after the tab tap and looked up by its tag, so the test waits
        // for it before reaching its settings button.
        assertTrue(waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("mineFragmentTag") != null));
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mineFragmentTag");
        mine.getView().findViewById(R.id.setting).performClick();
        SettingActivity settings = next(home, SettingActivity.class);
        // Home is paused and stopped as it would be under the settings screen, so the restart and
        // resume below replay its return.
        controller.pause().stop();

        click(settings, R.id.bottom_content_eight);
        assertEquals("已退出登录", toast());
        // The defaults passed, true and "-", differ from the expected values, so these checks pass
        // only if logout wrote false and an empty user id.
        assertFalse(Tools.getSharedPreferencesboolen("isLoginIn", true, settings));
        assertEquals("", Tools.getSharedPreferencesStrings("SharePreferenceUserid", "-", settings));
        assertTrue(settings.isFinishing());
        // HomeActivity is singleTask, so the running one comes back; with nobody logged in it leaves the mine tab.
        Intent again = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                home.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        // After its return, home must be on the first tab with the mine fragment hidden and the
        // home fragment visible.
        controller.restart().resume();
        assertTrue(((RadioButton) home.findViewById(R.id.rb_first)).isChecked());
        assertTrue(mine.isHidden());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("homeFragmentTag").isVisible());
    }
}

package com.cymeto.wisdomchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchina.activitity.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the screen tests: starts the stand-in server for each test class (each class runs in its own
 * Robolectric sandbox, so the server is stopped at its end) and drives screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server serves every test in a class between startServer and stopServer.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Starting an activity that the manifest does not declare throws, as on a phone; like a phone, this one has an app
     * that picks, takes and crops pictures.
     */
    @Before
    public void checkActivities() throws Exception {
        // Starting an activity missing from the manifest now throws instead of silently passing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.Gallery");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        IntentFilter pictures = new IntentFilter(Intent.ACTION_PICK);
        pictures.addAction("com.android.camera.action.CROP");
        pictures.addDataType("image/*");
        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        for (IntentFilter filter : new IntentFilter[] {pictures, camera}) {
            // Implicit intents passed to startActivity only match filters with CATEGORY_DEFAULT,
            // so each filter needs it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(gallery, filter);
        }
    }

    /** Idles the main looper, where loopj hands its replies, until the condition holds or 8 s have passed. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // The looper is idled before each check, so replies posted to it run before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                // Times out with false rather than failing; callers decide whether to assert.
                return false;
            }
            try {
                // The short sleep gives background threads time to deliver replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits a little for replies that are expected to change nothing. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 600;
        // The condition only watches the clock, so this always idles the looper for about 600 ms.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name its component, or getComponent returns null and this throws.
            Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, resume and makes the activity visible before it is
            // returned.
            return Robolectric.buildActivity(activityClass, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the activity that {@code from} started last, checking that it is the expected one. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through
        // later starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Throws if id is not in the activity's layout; the click listener runs synchronously.
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of view {@code id} in row {@code position} of the list, once the list has that row. */
    protected static String row(ListView list, int position, int id) {
        // With headers, getAdapter is the wrapped adapter, so position counts header rows too.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position));
        // A null convertView makes a fresh row view, not the one on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** How many rows the list shows, headers and footers left out. */
    protected static int rows(ListView list) {
        // An adapter count of 12 with one header and one footer gives 10 rows.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps view {@code id} in the popup shown last (sex, party, picture chooser or wheel). */
    protected static void choose(int id) {
        // Only the latest popup is reachable, so earlier popups cannot be tapped here.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.findViewById(id).performClick();
    }

    /**
     * Pulls the list from its end (load more) or, with {@code fromEnd} false, from its start (refresh), as a finger
     * would on release, and waits until the list has answered.
     */
    @SuppressWarnings("unchecked")
    protected static void pull(PullToRefreshListView list, boolean fromEnd) {
        PullToRefreshBase.Mode mode = list.getMode();
        // The mode tells the screen's listener which end was pulled.
        list.setMode(fromEnd ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
        // The list is put in refreshing state first, so the wait below ends only once something
        // ends that state.
        list.setRefreshing(false);
        try {
            // The listener is read from PullToRefreshBase's private field mOnRefreshListener; if
            // that field is renamed, this fails with an AssertionError.
            Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
            listener.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list)).onRefresh(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue("the list did not answer the pull", waitFor(() -> !list.isRefreshing()));
        // Restores the screen's own mode so later pulls and scrolling behave as before.
        list.setMode(mode);
    }

    /** The HTML a WebView was given as text (loadDataWithBaseURL, which reads it as it is), or "" before any. */
    protected static String htmlText(WebView web) {
        // The shadow reports null before any loadDataWithBaseURL call, hence the empty string.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers the phone through the app's presenter, reading the SMS code from the server, then logs in on LoginActivity. */
    protected static void registerAndLogin(String phone, String pwd) {
        // Keyed by flag; success and error both record a reply, so each wait ends either way.
        final Map<String, String> replies = new HashMap<>();
        ContributorPresenter presenter = new ContributorPresenter(new ContributorView() {
            @Override
            public void onLoadContributorStart(String flag) {
            }

            @Override
            public void onLoadContributorComplete(String flag) {
            }

            @Override
            public void onLoadContributorSuccess(String message, String flag) {
                replies.put(flag, message);
            }

            @Override
            public void onLoadContributorError(String message, String flag) {
                replies.put(flag, message);
            }
        }, RuntimeEnvironment.getApplication());
        // The steps must run in order: code sent, code checked, password set. Timeouts are not
        // asserted and show up only as a failed login.
        presenter.getUserSendVcode(phone, "send");
        waitFor(() -> replies.containsKey("send"));
        presenter.getUserJudgeVcode(phone, server.smsCode(phone), "judge");
        waitFor(() -> replies.containsKey("judge"));
        presenter.getUserSetInfo(phone, pwd, "set");
        waitFor(() -> replies.containsKey("set"));
        login(phone, pwd);
    }

    protected static LoginActivity login(String phone, String pwd) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_phone_number, phone);
        type(login, R.id.edit_password, pwd);
        click(login, R.id.ok_button);
        // Waits for LoginActivity to finish; the latest toast text goes into the failure message.
        if (!waitFor(login::isFinishing)) {
            throw new AssertionError("login failed: " + toast());
        }
        return login;
    }

    /** Saves what the activity shows as target/screens/NAME.png (with @GraphicsMode(NATIVE) on the class). */
    protected static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out already, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Registers and logs in once to get a first token, then drives the login screen again. A wrong
 * password must raise the refusal toast and keep the screen open. The right password must close it
 * and store the login flag, the phone, a non-empty user id, a token different from the first one,
 * and the account's module info.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTest {

    private static final String PHONE = "13800040002";

    @Test
    public void wrongPasswordIsRefusedThenLoginStoresTheSession() {
        registerAndLogin(PHONE, "pw4002");
        Context app = RuntimeEnvironment.getApplication();
        // The token stored by the earlier login, read so the second login can be shown to replace
        // it rather than reuse it.
        String oldToken = Tools.getSharedPreferencesStrings("SharePreferenceToken", "", app);

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_phone_number, PHONE);
        type(login, R.id.edit_password, "wrong");
        click(login, R.id.ok_button);
        assertTrue(waitFor(() -> "密码错误".equals(toast())));
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());

        type(login, R.id.edit_password, "pw4002");
        click(login, R.id.ok_button);
        assertTrue(waitFor(login::isFinishing));
        assertTrue(Tools.getSharedPreferencesboolen("isLoginIn", false, app));
        assertEquals(PHONE, Tools.getSharedPreferencesStrings("SharePreferencePhone", "", app));
        assertFalse(Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", app).isEmpty());
        assertNotEquals(oldToken, Tools.getSharedPreferencesStrings("SharePreferenceToken", "", app));
        // The stored module info, read as text, must contain 居民0002 after this login.
        assertTrue(Tools.getSharedPreferencesStrings("SharePreferenceMyModuleInfo", "", app).contains("居民0002"));
    }
}

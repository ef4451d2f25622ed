/*
 * Logs in, asks for an SMS code from the change-password screen and waits for the sent toast. It
 * then types the code with a new password twice, expects the screen to close with the success
 * toast, and logs in with the new password to prove it took effect.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;

import org.junit.Test;

public class ChangPwdActivityTest extends AppTest {

    private static final String PHONE = "13800040004";

    @Test
    public void changesThePasswordAfterTheCodeIsVerified() {
        registerAndLogin(PHONE, "old4004");
        ChangPwdActivity change = launch(ChangPwdActivity.class);
        click(change, R.id.find_code);
        assertTrue(waitFor(() -> "验证码发送正确".equals(toast())));
        // The code typed is the one the test server keeps for this phone, so it matches whatever
        // the request produced.
        type(change, R.id.sms_code, server.smsCode(PHONE));
        type(change, R.id.new_password, "new4004");
        type(change, R.id.ok_edit, "new4004");
        click(change, R.id.tv_submit);
        assertTrue(waitFor(change::isFinishing));
        assertEquals("设置密码成功", toast());
        login(PHONE, "new4004");
    }
}

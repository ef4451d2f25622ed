/*
 * Runs the sign-up path end to end: a code is requested for a phone number, read back from the
 * test server and checked, then the password screen submits two matching passwords, closes and
 * leads to the login screen, and the new account logs in.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertTrue;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;

import org.junit.Test;

public class SMSActivityTest extends AppTest {

    private static final String PHONE = "13800040001";

    @Test
    public void registersWithSmsCodeThenLogsIn() {
        SMSActivity sms = launch(SMSActivity.class);
        type(sms, R.id.edit_regist_phone_number, PHONE);
        click(sms, R.id.get_vertify_code);
        assertTrue(waitFor(() -> "发送成功,稍等...".equals(toast())));
        type(sms, R.id.sms_code, server.smsCode(PHONE));
        click(sms, R.id.btn_next);
        assertTrue(waitFor(() -> "验证成功".equals(toast())));

        RegistActivity regist = next(sms, RegistActivity.class);
        type(regist, R.id.edit_password, "pw4001");
        type(regist, R.id.edit_password2, "pw4001");
        click(regist, R.id.btn_ok);
        assertTrue(waitFor(regist::isFinishing));
        next(regist, LoginActivity.class);
        login(PHONE, "pw4001");
    }
}

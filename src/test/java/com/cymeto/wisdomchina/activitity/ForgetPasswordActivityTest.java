/*
 * Logs in, opens the forgot-password screen from the login screen and requests an SMS code. It
 * first submits a code known to be wrong and expects the expiry toast, with the screen left open
 * and the old password still working. It then submits the server's real code with a new password
 * and expects the screen to close with the success toast, after which only the new password is
 * tried.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;

import org.junit.Test;

public class ForgetPasswordActivityTest extends AppTest {

    private static final String PHONE = "13800040003";

    @Test
    public void setsANewPasswordWithAnSmsCode() {
        registerAndLogin(PHONE, "old4003");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);

        type(forget, R.id.edit_regist_phone_number, PHONE);
        click(forget, R.id.get_vertify_code);
        assertTrue(waitFor(() -> "验证码发送正确".equals(toast())));
        // a wrong code changes nothing
        type(forget, R.id.sms_code, server.smsCode(PHONE).equals("123456") ? "654321" : "123456");
        type(forget, R.id.new_PWD, "bad4003");
        type(forget, R.id.new_PWD2, "bad4003");
        click(forget, R.id.btn_next);
        assertTrue(waitFor(() -> "验证码失效".equals(toast())));
        // settle lets any pending close run before the screen is checked as still open.
        settle();
        assertFalse(forget.isFinishing());
        // The old password still logging in shows the refused attempt changed nothing on the
        // server.
        login(PHONE, "old4003");

        type(forget, R.id.sms_code, server.smsCode(PHONE));
        type(forget, R.id.new_PWD, "new4003");
        type(forget, R.id.new_PWD2, "new4003");
        click(forget, R.id.btn_next);
        assertTrue(waitFor(forget::isFinishing));
        assertEquals("设置密码成功", toast());
        login(PHONE, "new4003");
    }
}

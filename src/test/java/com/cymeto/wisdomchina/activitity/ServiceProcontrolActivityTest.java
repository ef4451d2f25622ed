/*
 * Opens the user agreement from the about screen and polls until its text view starts with the
 * agreement heading, since the text may arrive after the screen starts.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertTrue;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;

import org.junit.Test;

public class ServiceProcontrolActivityTest extends AppTest {

    @Test
    public void showsTheUserAgreementFromAboutUs() {
        AboutMineActivity about = launch(AboutMineActivity.class);
        click(about, R.id.user_procontrol);
        ServiceProcontrolActivity agreement = next(about, ServiceProcontrolActivity.class);
        assertTrue(waitFor(() -> text(agreement, R.id.tv_procontrol).startsWith("用户协议")));
    }
}

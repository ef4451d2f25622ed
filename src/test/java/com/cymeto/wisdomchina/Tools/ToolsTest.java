/*
 * Checks the mobile-number check: an eleven-digit number starting with 13 passes, while ten
 * digits, a leading 12 or a letter at the end are refused.
 */
package com.cymeto.wisdomchina.Tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void phoneCheckTakesElevenDigitMobileNumbersOnly() {
        assertTrue(Tools.isMobile("13812345678"));
        assertFalse(Tools.isMobile("1381234567"));
        assertFalse(Tools.isMobile("12812345678"));
        assertFalse(Tools.isMobile("1381234567a"));
    }
}

/*
 * Declares a single no-argument callback that implementers run when notified.
 */
package com.cymeto.wisdomchina.callback;

public interface ClickIntoFragment {

    void clickIntoFragment();
}

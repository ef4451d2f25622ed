package com.cymeto.wisdomchina.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog iphoneDialogBuilder configures: a plain AlertDialog whose title, message and
 * buttons are set through the AlertDialog setters.
 */
public class iphoneDialog extends AlertDialog {

    /**
     * Only the Context constructor is exposed; theme and cancel-listener variants of AlertDialog
     * are not.
     */
    public iphoneDialog(Context context) {
        super(context);
    }
}

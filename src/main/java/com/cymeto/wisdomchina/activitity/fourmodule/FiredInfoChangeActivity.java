/*
 * Displays the firedinfochange_layout screen when created and adds no behaviour of its own to
 * BaseActivity.
 */
package com.cymeto.wisdomchina.activitity.fourmodule;

import android.os.Bundle;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.activitity.BaseActivity;

public class FiredInfoChangeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firedinfochange_layout);
	}

}

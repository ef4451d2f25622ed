/*
 * Shows a fixed about screen from its layout, where the back view closes this activity and the
 * user_procontrol view opens ServiceProcontrolActivity on top of it.
 */
package com.cymeto.wisdomchina.activitity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymeto.wisdomchina.R;

/**
 * 关于我们
 */

public class AboutMineActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutmine_layout);

        findViewById(R.id.regist_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this screen and returns to the activity that started it.
                finish();
            }
        });
        findViewById(R.id.user_procontrol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutMineActivity.this,ServiceProcontrolActivity.class));
            }
        });
    }
}

/*
 * Shows the first-launch privacy dialog if it is needed, then moves on to SplashActivity and
 * finishes.
 */
package com.elbelix.typeface.generate.common;

import android.content.Intent;

import com.elbelix.typeface.generate.base.BaseActivity;
import com.elbelix.typeface.generate.mine.PrivacyDialog;

import theme.typeface.generate.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // A false return means no dialog was shown, so SplashActivity starts at once. When the
        // dialog is shown, declining only finishes this activity and accepting opens
        // SplashActivity.
        if (!PrivacyDialog.showIfFirstLaunch(this, new PrivacyDialog.Listener() {
            @Override
            public void onNegative() {
                finish();
            }

            @Override
            public void onPositive() {
                startActivity(new Intent(context, SplashActivity.class));
                finish();
            }
        })) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

    }
}

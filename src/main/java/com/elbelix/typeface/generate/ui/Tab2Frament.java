/*
 * Turns each of ten tab buttons into a numeric code in pendingAction and requests an ad on every
 * click. onShow posts a runnable that launches the screen for the stored code and then resets it
 * to -1. Only codes 8, 9 and 10 open anything; codes 1 to 7 are stored but fall through the switch
 * and are simply reset.
 */
package com.elbelix.typeface.generate.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbelix.typeface.generate.ad.AdFragment;
import com.elbelix.typeface.generate.ui.second.IconsPickerActivity;
import com.elbelix.typeface.generate.ui.second.MusicActivity;

import theme.typeface.generate.R;

public class Tab2Frament extends AdFragment {


    @BindView(R.id.tv_top)
    TextView tvTop;
    private int pendingAction = -1; // -1 none, 1~7 image buttons, 8 icons, 9 music, 10 ring

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.change, R.id.music, R.id.ring,
            R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7})
    public void onClick(View view) {

        // An id not listed leaves pendingAction unchanged, and the ad is still requested.
        switch (view.getId()) {
            case R.id.change:
                pendingAction = 8;
                break;
            case R.id.img1:
                pendingAction = 1;
                break;
            case R.id.img2:
                pendingAction = 2;
                break;
            case R.id.img3:
                pendingAction = 3;
                break;
            case R.id.img4:
                pendingAction = 4;
                break;
            case R.id.img5:
                pendingAction = 5;
                break;
            case R.id.img6:
                pendingAction = 6;
                break;
            case R.id.img7:
                pendingAction = 7;
                break;
            case R.id.music:
                pendingAction = 9;
                break;
            case R.id.ring:
                pendingAction = 10;
                break;
        }
        // Every click asks for an ad; the stored code is acted on when onShow runs.
        showAd();
    }

    @Override
    protected void onShow() {
        // Posted through tvTop so the launch runs after the current UI message.
        tvTop.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction != -1) {
                    switch (pendingAction) {
                        case 8:
                            startActivity(new Intent(context, IconsPickerActivity.class));
                            break;
                        case 9:
                            // The same screen opens with mode 1 for music and mode 2 for
                            // ringtones.
                            MusicActivity.start(context, 1);
                            break;
                        case 10:
                            MusicActivity.start(context, 2);
                            break;
                    }

                }
                // Reset on every run, including for codes 1 to 7, so a later onShow does nothing
                // until the next click.
                pendingAction = -1;
            }
        });
    }
}

/*
 * Profile tab. initView titles the top bar, picks the personalized-ad icon from the current
 * CsjAdManager setting, reads the provider string resource, hides the provider label when that
 * string is empty, and then shows a feed ad in the frame. viewClick handles the bound clicks.
 * Toggling ad personalization flips both the stored flag and the icon, the provider label opens
 * the registration lookup, and the other entries open the feedback screen or the privacy and
 * user-agreement pages.
 */
package com.elbelix.typeface.generate.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.ad.AdFragment;
import com.elbelix.typeface.generate.ad.CsjAdManager;
import com.elbelix.typeface.generate.common.PrivacyActivity;

import theme.typeface.generate.R;

public class MineFragment extends AdFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.tv_provider)
    TextView tvProvider;

    /**
     * Filled by initView so that the click handler reuses the same text; an empty value means no
     * registration number is configured.
     */
    private String provider = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        topBar.setTitle("个人中心").setTextSize(QMUIDisplayHelper.dp2px(context, 20));
        // The icon and the flag come from the same source, so the open icon matches an enabled
        // setting when the page opens.
        qib_user_notice.setImageResource(CsjAdManager.isPersonalizedAdEnabled()? R.mipmap.icon_set_notice_open:  R.mipmap.icon_set_notice_close);
        provider = App.getInstance().getString(R.string.provider);

        if( TextUtils.isEmpty(provider)){
            tvProvider.setVisibility(View.GONE);
        }else{
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(provider);
        }

        showFeedAd(flFeed);
    }

    @OnClick({R.id.qib_user_notice, R.id.tv_provider, R.id.qib_advice, R.id.qib_private, R.id.qib_user})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user_notice:
                // The setting is read before it is changed, so each tap inverts it: enabled
                // becomes disabled with the closed icon, and disabled becomes enabled with the
                // open icon.
                if (CsjAdManager.isPersonalizedAdEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    CsjAdManager.setPersonalizedAdEnabled(false);
                    Toast.makeText(getActivity(), "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    CsjAdManager.setPersonalizedAdEnabled(true);
                    Toast.makeText(getActivity(), "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_provider:
                // initView already hides the label when the text is empty; this check still keeps
                // an empty keyword from reaching ProviderActivity.
                if (TextUtils.isEmpty(provider) ){
                    showTip("备案号为空");
                    return;
                }
                ProviderActivity.start(context, provider);
                break;
            case R.id.qib_advice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
            case R.id.qib_private:
                // PrivacyActivity gets 0 here for the privacy entry and 1 below for the user
                // entry; the links in PrivacyDialog use the same pairing.
                PrivacyActivity.launch(getContext(), 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.launch(getContext(), 1);
                break;
        }

    }
}

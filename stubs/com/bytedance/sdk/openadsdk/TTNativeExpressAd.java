// Stand-in for the CSJ ad SDK's TTNativeExpressAd (ad SDK, not rebuilt): a banner or feed ad; the stand-in never makes one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    void render();

    View getExpressAdView();
}

// Stand-in for the CSJ ad SDK: answers with no ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A loaded banner or feed ad. The stand-in never loads one.
 */
public interface TTNativeExpressAd {

    void render();

    View getExpressAdView();
}

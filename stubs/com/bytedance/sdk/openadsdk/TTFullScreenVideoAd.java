// Stand-in for the CSJ ad SDK: answers with no ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A loaded full-screen ad. The stand-in never loads one.
 */
public interface TTFullScreenVideoAd {

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}

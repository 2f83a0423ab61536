// Stand-in for the CSJ ad SDK's TTAdManager (ad SDK, not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}

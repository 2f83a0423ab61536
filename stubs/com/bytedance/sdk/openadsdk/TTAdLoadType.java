// Stand-in for the CSJ ad SDK's TTAdLoadType (ad SDK, not rebuilt).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

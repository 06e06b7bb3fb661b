package com.ixleto.flipcoin.csj;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the CSJ SDK's ad manager for the app.
 */
public class TTAdManagerHolder {
    private static TTAdManager adManager;

    public static TTAdManager get() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }
}

/*
 * Stand-in for the GDT (Tencent) ad SDK, not the real service: only what the app calls.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();
}

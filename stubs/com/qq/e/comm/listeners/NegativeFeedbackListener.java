/*
 * Stand-in for the GDT (Tencent) ad SDK, not the real service: only what the app calls.
 */
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}

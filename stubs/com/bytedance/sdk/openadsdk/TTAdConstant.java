/*
 * Stand-in for the CSJ (Pangle) ad SDK, not the real service: only what the app calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}

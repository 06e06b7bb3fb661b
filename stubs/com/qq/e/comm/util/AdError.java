/*
 * Stand-in for the GDT (Tencent) ad SDK, not the real service: only what the app calls.
 */
package com.qq.e.comm.util;

/** The stand-in never fails, so it never hands one over. */
public class AdError {
}

/*
 * Exposes the name of the app's ad SDK permission as a string constant.
 */
package com.ixleto.flipcoin;

public final class Manifest {
  public final static class permission {
    public static final String TT_PANGOLIN = "com.ixleto.flipcoin.openadsdk.permission.TT_PANGOLIN";
  }
}

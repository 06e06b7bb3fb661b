/*
 * Sets an activity's status bar colour from a colour resource.
 */
package com.ixleto.flipcoin.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Colours the window's status bar with the given colour resource.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        // setStatusBarColor exists from Lollipop on, and older versions keep their default bar.
        // The flag lets the window draw the bar's background itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}

package com.ixleto.flipcoin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleto.flipcoin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Utils {
    private static long lastClickTime;

    /**
     * True for a click within about half a second of the last click it let through.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void popShortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills a secondary screen's title bar: the title, a back icon that closes the screen, and the
     * status bar in the bar's colour.
     */
    public static void showTitleBar(final Activity activity, CharSequence title) {
        StatusBarUtils.setWindowStatusBarColor(activity, R.color.sea_green);
        ((TextView) activity.findViewById(R.id.title)).setText(title);
        activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * True opens the current privacy policy (PolicyActivity), false the older one (PrivacyActivity).
     */
    public static boolean isUseNewPolicy() {
        return true;
    }

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static void saveInstallData(SPUtil spUtil) {
        spUtil.setInstallDate(dateFormat().format(new Date()));
    }

    /**
     * Whole calendar days from the install day to today; 0 on the install day.
     */
    private static long daysSinceInstall(SPUtil spUtil) {
        try {
            SimpleDateFormat format = dateFormat();
            long installDay = format.parse(spUtil.getInstallDate()).getTime();
            long today = format.parse(format.format(new Date())).getTime();
            return Math.round((today - installDay) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * True during the ad-free span after install, the install day itself, for every ad place.
     */
    public static boolean isDuringSpecificTime(SPUtil spUtil, String adPlace) {
        return daysSinceInstall(spUtil) < 1;
    }

    /**
     * True from the third day after the install day on, when the interstitial may show.
     */
    public static boolean isShowCp(SPUtil spUtil) {
        return daysSinceInstall(spUtil) >= 3;
    }
}

/*
 * Checks, through the launched main screen, how ads depend on the number of days since install.
 * The install day shows no ads, and days one and two show only the bottom banner. From day three
 * the interstitial dialog shows as well. A tapped banner stays empty for 30 s before a new one
 * appears. Each case stores an install date the given number of days back, then launches the app
 * as its host would.
 */
package com.ixleto.flipcoin;

import static com.ixleto.flipcoin.Host.launch;
import static com.ixleto.flipcoin.Host.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static Activity launchInstalledDaysAgo(int days) throws Exception {
        Calendar installDay = Calendar.getInstance();
        installDay.add(Calendar.DAY_OF_MONTH, -days);
        // The date uses the same yyyy-MM-dd pattern that the app parses, so calendar days decide
        // the count, not hours.
        sp().setInstallDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(installDay.getTime()));
        return launch();
    }

    private static ViewGroup banner(Activity main) {
        return main.findViewById(R.id.my_bottom_ad_container);
    }

    @Test
    public void installDayRequestsNoAd() throws Exception {
        Activity main = launch();
        // No date was stored beforehand, so the launch itself must save today's date, which makes
        // this day 0.
        assertFalse(sp().isNeedSaveInstallDate());
        assertEquals(0, banner(main).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstTwoDaysAfterInstallShowTheBannerOnly() throws Exception {
        for (int days = 1; days <= 2; days++) {
            Activity main = launchInstalledDaysAgo(days);
            assertEquals(1, banner(main).getChildCount());
            assertEquals("AD", ((TextView) banner(main).getChildAt(0)).getText().toString());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void fromTheThirdDayTheInterstitialShowsToo() throws Exception {
        Activity main = launchInstalledDaysAgo(3);
        assertEquals(1, banner(main).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingTheBannerEmptiesItUntilANewOneComes30sLater() throws Exception {
        Activity main = launchInstalledDaysAgo(1);
        banner(main).getChildAt(0).performClick();
        assertEquals(0, banner(main).getChildCount());
        // At 29 s the banner must still be empty; the extra second then crosses the 30 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, banner(main).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, banner(main).getChildCount());
    }
}

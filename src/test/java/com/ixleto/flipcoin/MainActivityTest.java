/*
 * Drives the main screen under Robolectric the way a user would and checks the toss flow end to
 * end. The tests cover the labels and status bar at launch, the start button, coin-tap and shake
 * triggers, and the block on input while a coin is in the air. They also cover the reset
 * confirmation, pressing back twice to exit, and the history chart. Every test starts from a 1 s
 * toss, so waiting a little over a second lands the coin. Tosses are counted as the sum of the two
 * stored counters.
 */
package com.ixleto.flipcoin;

import static com.ixleto.flipcoin.Host.launch;
import static com.ixleto.flipcoin.Host.pass;
import static com.ixleto.flipcoin.Host.sp;
import static com.ixleto.flipcoin.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void oneSecondTosses() {
        // Index 0 selects the 1 s toss time, which the pass(1000) waits below rely on.
        sp().setAnimationTime(0);
    }

    private static String label(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int tosses() {
        // The sum of both counters stands for the number of landed tosses.
        return sp().getJineNumber() + sp().getGuohuiNumber();
    }

    @Test
    public void launchShowsBothCountsAndColoursTheStatusBar() throws Exception {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertEquals("0 次", label(main, R.id.tv_jine_number));
        assertEquals("0 次", label(main, R.id.tv_guohui_number));
        assertEquals(main.getResources().getColor(R.color.colorPrimary), main.getWindow().getStatusBarColor());
    }

    @Test
    public void savedSpinWayCentresTheCoinAtStart() throws Exception {
        // Way 1 is 原地转, which places the coin centred vertically instead of resting on the bottom.
        sp().setFlashWay(1);
        Activity main = launch();
        RelativeLayout.LayoutParams coin = (RelativeLayout.LayoutParams) main.findViewById(R.id.tiv).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, coin.getRule(RelativeLayout.CENTER_VERTICAL));
        assertEquals(0, coin.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void startButtonTossLandsAfterItsTimeAndCountsOnce() throws Exception {
        Activity main = launch();
        tap(main, R.id.iv_start);
        // One sound starts with the toss, and a second one, checked below, plays when it lands.
        assertEquals(1, Host.sounds);
        assertTrue(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // About 300 ms into a 1 s toss nothing may be counted yet; idle() runs only the tasks that
        // are already due.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tosses());
        pass(1000);
        assertEquals(1, tosses());
        assertEquals(2, Host.sounds);
        // The result is random, so the checks take the label and face from the stored entry: 1
        // expects the 金额 label and face, and anything else expects the 国徽 ones.
        int result = sp().getData().get(0);
        assertEquals(1, sp().getData().size());
        assertEquals("1 次", label(main, result == 1 ? R.id.tv_jine_number : R.id.tv_guohui_number));
        assertEquals("0 次", label(main, result == 1 ? R.id.tv_guohui_number : R.id.tv_jine_number));
        ImageView coin = main.findViewById(R.id.tiv);
        assertEquals(result == 1 ? R.drawable.coin_jine : R.drawable.coin_guohui,
                shadowOf(coin.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapsWhileTheCoinIsInTheAirStartNothing() throws Exception {
        Activity main = launch();
        // Each tap waits 510 ms, past the 500 ms fast-click window, so these taps are refused by
        // the in-air check rather than by double-click filtering.
        tap(main, R.id.iv_start);
        tap(main, R.id.iv_start);
        tap(main, R.id.tiv);
        tap(main, R.id.setting_iv);
        assertEquals("请耐心等待当前抛硬币结束哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        pass(1000);
        // Only the first tap's toss lands; the refused taps add neither counts nor history.
        assertEquals(1, tosses());
        assertEquals(1, sp().getData().size());
    }

    @Test
    public void coinTapTossesOnlyWhereEnabled() throws Exception {
        Activity main = launch();
        tap(main, R.id.tiv);
        pass(1000);
        assertEquals(1, tosses());
        // Turning the setting off after launch still stops the next tap, so the test expects the
        // app to honour the setting at tap time.
        sp().setSupportClickCoin(false);
        tap(main, R.id.tiv);
        pass(1000);
        assertEquals(1, tosses());
    }

    @Test
    public void oneHardShakeTossesOnceAndALightOneNone() throws Exception {
        Activity main = launch();
        SensorManager sensorManager = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A single light reading must not start a toss.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {9f, 9f, 9f}).build());
        pass(1000);
        assertEquals(0, tosses());
        // Three hard readings 100 ms apart must start no more than one toss.
        for (int i = 0; i < 3; i++) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {20f, 15f, 9.8f}).build());
            pass(100);
        }
        pass(1000);
        assertEquals(1, tosses());
    }

    @Test
    public void resetZeroesOnlyWhenConfirmed() throws Exception {
        sp().setJineNumber(2);
        sp().setGuohuiNumber(1);
        sp().setData(Arrays.asList(1, -1, 1));
        Activity main = launch();
        tap(main, R.id.iv_reset);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling must close the dialog and leave both the counts and the three-entry history
        // untouched.
        dialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("2 次", label(main, R.id.tv_jine_number));
        assertEquals(3, sp().getData().size());

        tap(main, R.id.iv_reset);
        // Confirming zeroes both labels and both stored counters and empties the stored history.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("0 次", label(main, R.id.tv_jine_number));
        assertEquals("0 次", label(main, R.id.tv_guohui_number));
        assertEquals(0, tosses());
        assertTrue(sp().getData().isEmpty());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        Activity main = launch();
        // The first press only warns with a toast; the second press, right after it, finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出抛硬币", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dataButtonWithoutHistoryOnlyToasts() throws Exception {
        Activity main = launch();
        // With no stored history the button shows a toast and starts no screen.
        tap(main, R.id.iv_data_show);
        assertEquals("当前无历史数据，请有数据后再试哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dataButtonShowsTheHistoryChart() throws Exception {
        Activity main = launch();
        tap(main, R.id.iv_start);
        pass(1000);
        tap(main, R.id.iv_start);
        pass(1000);
        tap(main, R.id.iv_data_show);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), intent.getComponent().getClassName());
        // Building ChartActivity from the captured intent checks that the view received the stored
        // list and that the totals line agrees with the counters.
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        assertEquals(sp().getData(), ((ChartActivity.ChartView) chart.findViewById(R.id.chart)).data);
        assertEquals("共 2 次    金额 " + sp().getJineNumber() + " 次    国徽 " + sp().getGuohuiNumber() + " 次",
                ((TextView) chart.findViewById(R.id.tv_totals)).getText().toString());
    }
}

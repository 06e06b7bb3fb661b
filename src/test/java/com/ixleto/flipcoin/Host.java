package com.ixleto.flipcoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.ixleto.flipcoin.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's host: what a phone gives it, and its start from the launch intent.
 */
class Host {
    /** Sounds the app has created since givePhone(). */
    static int sounds;

    /** What a phone gives the app: an accelerometer, and sounds that play. */
    static void givePhone() {
        SensorManager sensorManager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        sounds = 0;
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds++);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SPUtil sp() {
        return new SPUtil(context(), "flipcoin");
    }

    /** Starts the app the way its host does: the package's launch intent, set up and shown. */
    static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        givePhone();
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    static Activity launch() throws ClassNotFoundException {
        return start().get();
    }

    /** A user's tap, after the app's fast-click window has passed. */
    static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(510);
        activity.findViewById(id).performClick();
    }

    /** Lets the given time pass, for the app's worker threads and for its screen. */
    static void pass(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass until the condition holds, for at most five seconds. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            pass(20);
        }
        return false;
    }
}

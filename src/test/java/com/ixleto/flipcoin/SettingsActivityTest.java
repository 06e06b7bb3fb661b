/*
 * Robolectric tests that drive the settings screen the way a user reaches it, through the main
 * screen's button, and check what each choice changes: the saved preferences in sp(), how the next
 * toss behaves, and which screens or intents follow. Each test launches a fresh main activity
 * through Host and then builds SettingsActivity from the intent that tap recorded. The four share
 * tests go through share(), which clears FileProvider's static cache first. They then wait with
 * waitFor until the share work reports its result.
 */
package com.ixleto.flipcoin;

import static com.ixleto.flipcoin.Host.context;
import static com.ixleto.flipcoin.Host.launch;
import static com.ixleto.flipcoin.Host.pass;
import static com.ixleto.flipcoin.Host.sp;
import static com.ixleto.flipcoin.Host.tap;
import static com.ixleto.flipcoin.Host.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Opens settings from the main screen's button, as a user does. */
    private static ActivityController<SettingsActivity> openSettings(Activity main) throws Exception {
        tap(main, R.id.setting_iv);
        // Robolectric records started intents instead of starting them, so the intent is read back
        // here and setup() runs the settings activity through create, start and resume with it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private static int toggleImage(Activity settings, int id) {
        // Compares the drawable resource the toggle's background was loaded from, so the on and
        // off states can be checked without drawing anything.
        return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void choose(Activity settings, int row, int item) {
        settings.findViewById(row).performClick();
        // The row opens a list dialog, and clickOnItem picks a zero-based position, so item 1 on
        // the time row is the second entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void eachToggleFlipsItsImageAndItsSetting() throws Exception {
        Activity settings = openSettings(launch()).get();
        int[] toggles = {R.id.toggle_voice, R.id.toggle_vibrate, R.id.toggle_click_coin, R.id.toggle_shake};
        // Parallel to toggles: saved[i] reads the preference that toggles[i] writes, so both
        // arrays must stay in the same order.
        BooleanSupplier[] saved = {sp()::isPlaySound, sp()::isSupportVibrate, sp()::isSupportClickCoin,
                sp()::isSupportShake};
        for (int i = 0; i < toggles.length; i++) {
            // A fresh launch starts with all four settings on, so one click must turn each off and
            // a second click must turn it back on.
            assertEquals(R.drawable.toggle_on, toggleImage(settings, toggles[i]));
            settings.findViewById(toggles[i]).performClick();
            assertEquals(R.drawable.toggle_off, toggleImage(settings, toggles[i]));
            assertFalse(saved[i].getAsBoolean());
            settings.findViewById(toggles[i]).performClick();
            assertEquals(R.drawable.toggle_on, toggleImage(settings, toggles[i]));
            assertTrue(saved[i].getAsBoolean());
        }
    }

    @Test
    public void withSoundAndVibrationOffATossIsSilentAndStill() throws Exception {
        // Set before anything launches so the toss below uses time index 0, which the 1100 ms pass
        // is long enough to finish.
        sp().setAnimationTime(0);
        Activity main = launch();
        Activity settings = openSettings(main).get();
        settings.findViewById(R.id.toggle_voice).performClick();
        settings.findViewById(R.id.toggle_vibrate).performClick();
        settings.findViewById(R.id.back).performClick();
        tap(main, R.id.iv_start);
        pass(1100);
        // One stored result proves the toss really ran, so the zero sound count and the idle
        // vibrator come from the two toggles and not from a toss that never happened.
        assertEquals(1, sp().getData().size());
        assertEquals(0, Host.sounds);
        assertFalse(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void chosenTossTimeAndFlipWayAreSavedShownAndUsed() throws Exception {
        Activity main = launch();
        Activity settings = openSettings(main).get();
        choose(settings, R.id.rl_flash_time, 1);
        choose(settings, R.id.rl_flash_way, 1);
        assertEquals("2s", ((TextView) settings.findViewById(R.id.tv_flash_time_bottom)).getText().toString());
        // Index 1 of the time list shows as "2s" and is stored as 1. Index 1 of the way list shows
        // its label and is stored as 1.
        assertEquals("原地转", ((TextView) settings.findViewById(R.id.tv_flash_way_bottom)).getText().toString());
        assertEquals(1, sp().getAnimationTime());
        assertEquals(1, sp().getFlashWay());

        tap(main, R.id.iv_start);
        AnimationSet toss = (AnimationSet) main.findViewById(R.id.tiv).getAnimation();
        // With flip way 1 the toss is a single animation, and its 2000 ms length comes from time
        // index 1.
        assertEquals(1, toss.getAnimations().size());
        assertEquals(2000, toss.getAnimations().get(0).getDuration());
        pass(1300);
        // At 1300 ms into the 2000 ms toss nothing is saved yet. By 2300 ms one result is, so the
        // result is written only once the animation ends.
        assertTrue(sp().getData().isEmpty());
        pass(1000);
        assertEquals(1, sp().getData().size());
    }

    @Test
    public void changedFlipWayMovesTheCoinWhicheverWaySettingsIsLeft() throws Exception {
        // A controller, not just the activity, so main can be paused and resumed around settings
        // as real navigation does.
        ActivityController<? extends Activity> main = Host.start();
        ActivityController<SettingsActivity> settings = openSettings(main.get());
        main.pause();
        choose(settings.get(), R.id.rl_flash_way, 1);
        // The first change leaves settings by the system back and the second by the back view, so
        // both exits must hand the new way to main's resume.
        settings.get().onBackPressed();
        main.resume();
        RelativeLayout.LayoutParams coin =
                (RelativeLayout.LayoutParams) main.get().findViewById(R.id.tiv).getLayoutParams();
        // Way 1 centres the coin vertically and clears the bottom rule, and way 0 below does the
        // reverse. getRule returns 0 for a rule that is not set.
        assertEquals(RelativeLayout.TRUE, coin.getRule(RelativeLayout.CENTER_VERTICAL));
        assertEquals(0, coin.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        settings = openSettings(main.get());
        main.pause();
        choose(settings.get(), R.id.rl_flash_way, 0);
        settings.get().findViewById(R.id.back).performClick();
        assertTrue(settings.get().isFinishing());
        main.resume();
        coin = (RelativeLayout.LayoutParams) main.get().findViewById(R.id.tiv).getLayoutParams();
        assertEquals(0, coin.getRule(RelativeLayout.CENTER_VERTICAL));
        assertEquals(RelativeLayout.TRUE, coin.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAFilledOne() throws Exception {
        Activity settings = openSettings(launch()).get();
        settings.findViewById(R.id.setting_feedback).performClick();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.btn_send).performClick();
        // An empty text only toasts: nothing is started and the screen stays open.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("硬币很好用");
        feedback.findViewById(R.id.btn_send).performClick();
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser does, and
        // the typed text travels in EXTRA_TEXT.
        Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("硬币很好用", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void clauseAndPrivacyLinksOpenTheirScreens() throws Exception {
        Activity settings = openSettings(launch()).get();
        tap(settings, R.id.clause_btn);
        Activity clause = Robolectric.buildActivity(UserClauseActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(clause.getString(R.string.user_clause_text),
                ((TextView) clause.findViewById(R.id.tv_content)).getText().toString());
        tap(settings, R.id.privacy_btn);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        // Checks the target first, because buildActivity would build PolicyActivity from any
        // intent.
        assertEquals(PolicyActivity.class.getName(), privacy.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(PolicyActivity.class, privacy).setup().get();
        assertEquals(policy.getString(R.string.policy_text),
                ((TextView) policy.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The installed package, where the package manager says it is (the host's resource package). */
    private static byte[] installedPackage() throws Exception {
        // Reads the file at the package manager's sourceDir, which the shared copy must match byte
        // for byte.
        return Files.readAllBytes(new File(context().getPackageManager()
                .getPackageInfo(context().getPackageName(), 0).applicationInfo.sourceDir).toPath());
    }

    /**
     * Taps the share row. The FileProvider keeps the roots it first found for good, as on a phone;
     * the host gives each test a new external files folder, so they are forgotten first.
     */
    private static void share(Activity settings) throws Exception {
        // Found by reflection, so if the support library renames this field, getDeclaredField
        // throws and every share test fails before tapping.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        settings.findViewById(R.id.setting_send).performClick();
    }

    @Test
    public void shareCopiesThePackageAndOffersItThroughTheFileProvider() throws Exception {
        byte[] bytes = installedPackage();
        ComponentName taker = new ComponentName("com.example.taker", "com.example.taker.Receive");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(taker);
        // Registers one activity that accepts ACTION_SEND for the APK MIME type. Without it the
        // share falls into the no-app path tested below.
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(taker, filter);
        Activity settings = openSettings(launch()).get();
        share(settings);
        // Taken right after the tap, while the copy is still running, so it can be checked as
        // dismissed once the chooser arrives.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Intent[] chooser = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled. waitFor returns whether
        // the condition came true, because the chooser appears only after the copy finishes.
        assertTrue(waitFor(() -> (chooser[0] = shadowOf(settings).getNextStartedActivity()) != null));

        assertFalse(progress.isShowing());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixleto.flipcoin.myprovider", uri.getAuthority());
        // The copy goes under the external files folder, in apk/, with a fixed file name.
        File copy = new File(settings.getExternalFilesDir(null), "apk/抛硬币.apk");
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void shareWithNoAppToTakeItToasts() throws Exception {
        Activity settings = openSettings(launch()).get();
        share(settings);
        // No activity accepts the send here, so the share ends with this toast and starts nothing.
        assertTrue(waitFor(() -> "无可提供分享功能的应用".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void shareThatCannotCopyClosesItsDialogAndSaysSo() throws Exception {
        Activity settings = openSettings(launch()).get();
        // A plain file named apk sits where the copy needs a folder, so the copy fails. The assert
        // also shows that the folder is new for this test.
        assertTrue(new File(settings.getExternalFilesDir(null), "apk").createNewFile());
        share(settings);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // After a failed copy the progress dialog must still close before the failure toast.
        assertTrue(waitFor(() -> !progress.isShowing()));
        assertEquals("文件准备失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}

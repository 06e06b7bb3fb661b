/*
 * Builds the settings screen, loading each stored preference from the "flipcoin" store into toggle
 * icons and summary labels, and writing it back when the user taps or picks from a dialog. The
 * shared spUtil is the single place these values are read and written. A send row copies the
 * installed package into app-specific external storage on a background thread, then hands it to
 * other apps through a FileProvider content URI. The flip way is remembered in oriFlashWay when
 * the page opens, and onBackPressed compares it with the stored value to record a change.
 * shareDisposable ties the background copy to this activity's lifetime.
 */
package com.ixleto.flipcoin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleto.flipcoin.utils.FileUtils;
import com.ixleto.flipcoin.utils.IntentUtils;
import com.ixleto.flipcoin.utils.SPUtil;
import com.ixleto.flipcoin.utils.StatusBarUtils;
import com.ixleto.flipcoin.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SettingsActivity extends AppCompatActivity {

    private ImageView mBackIV;
    private ImageView mToggleSoundIV;
    private ImageView mToggleVibrateIV;
    private ImageView mToggleClickCoinIV;
    private ImageView mToggleShakeIV;
    private RelativeLayout mFlashTimeRL;
    private RelativeLayout mFlashWayRL;
    private RelativeLayout mSendRL;
    private TextView tvFlashTimeDesc;
    private TextView tvFlashWayDesc;

    public SPUtil spUtil = null;
    private boolean settingChangeable;
    /**
     * The running package copy, dropped when this page is destroyed.
     */
    private Disposable shareDisposable;

    private String quxiaoStr = "取消";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is in front, so the screen does not
        // dim while settings are open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_settings);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.sea_green);

        TextView title = findViewById(R.id.title);
        title.setText("设置");
        RelativeLayout rlfb = findViewById(R.id.setting_feedback);
        rlfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fbIntent = new Intent(SettingsActivity.this, FeedbackActivity.class);
                startActivity(fbIntent);
            }
        });

        // Must be created before the toggle and dialog setup below, since every initial state and
        // click handler reads and writes through this instance.
        spUtil = new SPUtil(this, "flipcoin");

        mBackIV = findViewById(R.id.back);
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.title)).setText("设置");

        ////////用户协议//////////
        TextView clauseBtn = findViewById(R.id.clause_btn);
        clauseBtn.setLinksClickable(true);
        clauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when Utils.isFastDoubleClick reports a repeat tap, so a quick
                // double tap does not open the clause page twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(SettingsActivity.this, UserClauseActivity.class);
                startActivity(intent);
            }
        });
        /////////隐私协议//////////
        TextView privacyBtn = findViewById(R.id.privacy_btn);
        privacyBtn.setLinksClickable(true);
        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Utils.isUseNewPolicy decides which of the two policy pages opens, and the check
                // is made on each tap rather than once at setup.
                Intent intent = Utils.isUseNewPolicy() ?
                        new Intent(SettingsActivity.this, PolicyActivity.class) :
                        new Intent(SettingsActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });

        // 声音设置
        mToggleSoundIV = findViewById(R.id.toggle_voice);
        // The icon starts from the stored value. The handler below rereads the store on every tap
        // instead of keeping a local flag, so icon and store stay in step. For example, stored
        // true shows toggle_on, and one tap switches the icon to toggle_off and stores false.
        if (!spUtil.isPlaySound()) {
            mToggleSoundIV.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleSoundIV.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleSoundIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!spUtil.isPlaySound()) {
                    mToggleSoundIV.setBackgroundResource(R.drawable.toggle_on);
                    spUtil.setPlaySound(true);
                } else {
                    mToggleSoundIV.setBackgroundResource(R.drawable.toggle_off);
                    spUtil.setPlaySound(false);
                }
            }
        });
        // 震动设置
        mToggleVibrateIV = findViewById(R.id.toggle_vibrate);
        // Same read-then-flip pattern as the sound toggle, applied to the vibrate flag.
        if (!spUtil.isSupportVibrate()) {
            mToggleVibrateIV.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleVibrateIV.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleVibrateIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!spUtil.isSupportVibrate()) {
                    mToggleVibrateIV.setBackgroundResource(R.drawable.toggle_on);
                    spUtil.setSupportVibrate(true);
                } else {
                    mToggleVibrateIV.setBackgroundResource(R.drawable.toggle_off);
                    spUtil.setSupportVibrate(false);
                }
            }
        });
        // 点击硬币设置
        mToggleClickCoinIV = findViewById(R.id.toggle_click_coin);
        // Same pattern for the click-coin flag; each tap inverts whatever is currently stored.
        if (!spUtil.isSupportClickCoin()) {
            mToggleClickCoinIV.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleClickCoinIV.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleClickCoinIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!spUtil.isSupportClickCoin()) {
                    mToggleClickCoinIV.setBackgroundResource(R.drawable.toggle_on);
                    spUtil.setSupportClickCoin(true);
                } else {
                    mToggleClickCoinIV.setBackgroundResource(R.drawable.toggle_off);
                    spUtil.setSupportClickCoin(false);
                }
            }
        });
        mToggleShakeIV = findViewById(R.id.toggle_shake);
        // Same pattern for the shake flag.
        if (!spUtil.isSupportShake()) {
            mToggleShakeIV.setBackgroundResource(R.drawable.toggle_off);
        } else {
            mToggleShakeIV.setBackgroundResource(R.drawable.toggle_on);
        }
        mToggleShakeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!spUtil.isSupportShake()) {
                    mToggleShakeIV.setBackgroundResource(R.drawable.toggle_on);
                    spUtil.setSupportShake(true);
                } else {
                    mToggleShakeIV.setBackgroundResource(R.drawable.toggle_off);
                    spUtil.setSupportShake(false);
                }
            }
        });

        tvFlashTimeDesc = findViewById(R.id.tv_flash_time_bottom);
        // The stored animation time is used directly as an index into this array, so it must lie
        // in 0–5. A stored 2, for example, shows "3s", and an index outside that range would throw
        // ArrayIndexOutOfBoundsException.
        final String[] itemsFlashTime = {"1s", "2s", "3s", "4s", "5s", "6s"};
        tvFlashTimeDesc.setText(itemsFlashTime[spUtil.getAnimationTime()]);
        mFlashTimeRL = findViewById(R.id.rl_flash_time);
        mFlashTimeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(SettingsActivity.this).setTitle("硬币动作时长")
                        .setNegativeButton(quxiaoStr, null)
                        .setSingleChoiceItems(itemsFlashTime, spUtil.getAnimationTime(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                spUtil.setAnimationTime(i);
                                tvFlashTimeDesc.setText(itemsFlashTime[i]);
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            }
        });

        // Captured before any dialog can change the stored way, so onBackPressed has the value the
        // page opened with.
        oriFlashWay = spUtil.getFlashWay();
        tvFlashWayDesc = findViewById(R.id.tv_flash_way_bottom);
        final String[] itemsFlashWay = {"向上抛", "原地转"};
        // The stored flip way indexes this two-item array, so only 0 and 1 are valid.
        tvFlashWayDesc.setText(itemsFlashWay[spUtil.getFlashWay()]);
        mFlashWayRL = findViewById(R.id.rl_flash_way);
        mFlashWayRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(SettingsActivity.this).setTitle("掷硬币动作")
                        .setNegativeButton(quxiaoStr, null)
                        .setSingleChoiceItems(itemsFlashWay, spUtil.getFlashWay(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                spUtil.setFlashWay(i);
                                tvFlashWayDesc.setText(itemsFlashWay[i]);
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            }
        });
        // 复制安装包并分享
        mSendRL = findViewById(R.id.setting_send);
        mSendRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The progress dialog is shown before subscribing and dismissed in both the
                // success and the error consumer, so it closes on either outcome.
                final ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this);
                progressDialog.setMessage("正在准备文件...");
                progressDialog.show();

                // Copying the installed package can be slow, so it runs on the io scheduler. The
                // result is delivered on the main thread, where the dialog and share intent must
                // be touched. A failed copy closes the dialog and says so.
                shareDisposable = Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                        PackageManager packageManager = getPackageManager();
                        PackageInfo packageInfo = null;
                        try {
                            // If the lookup fails, the exception is only printed, packageInfo
                            // stays null, and the copy below receives a null source file.
                            packageInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        File file = null;
                        if (packageInfo != null) {
                            // sourceDir is the path of the installed package file that gets
                            // copied.
                            file = new File(packageInfo.applicationInfo.sourceDir);
                        }
                        // Uses a fixed name under an apk subfolder of the app-specific external
                        // files directory. Any earlier copy is deleted first so each share starts
                        // from a fresh file.
                        File newFile = new File(getExternalFilesDir(null), "apk/" + getResources().getString(R.string.app_name) + ".apk");
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        // Creates the apk folder when it is missing, as on the first share.
                        if (!newFile.getParentFile().exists()) {
                            newFile.getParentFile().mkdirs();
                        }
                        FileUtils.copyFileUsingStream(file, newFile);
                        // Emits exactly one file and completes. Any exception thrown inside
                        // subscribe is routed by RxJava to the Throwable consumer instead.
                        emitter.onNext(newFile);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                progressDialog.dismiss();
                                // A null or missing file skips sharing silently; only the progress
                                // dialog closes.
                                if (file != null && file.exists()) {
                                    // The authority built from the package name plus ".myprovider"
                                    // has to match a FileProvider registered for this app.
                                    // Otherwise getUriForFile throws IllegalArgumentException.
                                    Uri uri = FileProvider.getUriForFile(SettingsActivity.this, getApplication().getPackageName() + ".myprovider", file);
                                    // A false result from IntentUtils.shareApkFile is treated as
                                    // no app being able to receive the share, and the user gets a
                                    // toast.
                                    boolean shareSuccess = IntentUtils.shareApkFile(SettingsActivity.this, uri);
                                    if (!shareSuccess) {
                                        Toast.makeText(SettingsActivity.this, "无可提供分享功能的应用", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Reached for any error from the copy chain, including exceptions
                                // thrown during the copy itself.
                                progressDialog.dismiss();
                                Toast.makeText(SettingsActivity.this, "文件准备失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a page closed without ever tapping send. Disposing keeps the
        // consumers from touching the dialog or context after the activity is destroyed.
        if (shareDisposable != null) shareDisposable.dispose();
    }

    /**
     * Flip way index, 0 or 1, read in onCreate and compared with the stored value on leaving.
     */
    int oriFlashWay;

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the rest of this method still runs, so
        // the store writes below take effect.
        super.onBackPressed();
        // Records a change only when the way actually flipped between entry and leaving, and
        // passes the original way. Picking the same way, or switching and switching back, records
        // nothing. The back icon leaves through here too, so both ways of leaving record it.
        if (oriFlashWay == 0) {
            // For example, a page opened with way 0 that is left with 1 stored calls
            // setFlashWayChange(0).
            if (spUtil.getFlashWay() == 1) {
                spUtil.setFlashWayChange(0);
            }
        } else {
            // The reverse case: a page opened with 1 and left with 0 stored calls
            // setFlashWayChange(1).
            if (spUtil.getFlashWay() == 0) {
                spUtil.setFlashWayChange(1);
            }
        }
    }
}

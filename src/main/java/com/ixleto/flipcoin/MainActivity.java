/*
 * Runs the coin-toss screen: a tap on the start button, a tap on the coin or a strong shake all
 * end in the iv_start branch of onClick, which picks a side at random, starts the TossImageView
 * spin (with a rise-and-fall translation in jump mode) and launches LagTask. LagTask sets
 * isFlashing, sleeps for about the animation's length, then on the main thread plays the landing
 * sound, bumps the matching counter, appends to the history in SPUtil, refreshes the counter text
 * and clears inShaking. While isFlashing is true, new tosses and the settings screen are refused.
 * Alongside, the activity loads an express banner into mContainer, with retries and a timed reload
 * after a dislike, and, when allowed, an interstitial that is shown as soon as it renders.
 */
package com.ixleto.flipcoin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixleto.flipcoin.csj.DislikeDialog;
import com.ixleto.flipcoin.csj.TTAdManagerHolder;
import com.ixleto.flipcoin.utils.AlertDialog;
import com.ixleto.flipcoin.utils.MyImageView;
import com.ixleto.flipcoin.utils.SPUtil;
import com.ixleto.flipcoin.utils.StatusBarUtils;
import com.ixleto.flipcoin.utils.TossImageView;
import com.ixleto.flipcoin.utils.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    TextView jineTv, guohuiTv;//金额、国徽显示
    MyImageView startIv, resetIv, settingIv, dataShowIv;//开始、重置、设置按钮
    private TossImageView mTossImageView;//钱币画布
    RelativeLayout imageRl;//钱币布局

    /**
     * 1 for the side counted by jineNumber, -1 for guohuiNumber; written when a toss starts and
     * read by LagTask.onPostExecute when it lands, so it has to stay unchanged while isFlashing is
     * true.
     */
    int coinResult;
    SPUtil spUtil;

    private Sensor sensor;
    private SensorManager sensorManager;
    private Vibrator vibrator;

    /**
     * Filled once in onCreate and not read again here; LagTask and the chart button ask
     * spUtil.getData() for the current history.
     */
    List<Integer> dataList;//数据

    /**
     * Milliseconds, circleCount * 1000; e.g. speed setting 2 gives circleCount 3 and 3000 ms. Both
     * the animation and LagTask's sleep use it.
     */
    int totalTime;//动画总时长

    /**
     * Set to true on LagTask's background thread and back to false in onPostExecute on the main
     * thread.
     */
    boolean isFlashing = false;//钱币是否还在飞
    RelativeLayout.LayoutParams tossImageParams;//钱币布局参数设置

    private static final int UPDATE_INTERVAL_TIME = 70;//定时检测晃动时间ms
    private long lastUpdateTime;//最后一次检测到晃动的时间
    /**
     * Set when a shake triggers a toss and cleared only in LagTask.onPostExecute, so further
     * shakes are ignored from the trigger until a toss lands.
     */
    private boolean inShaking = false;//是否在晃动过程中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // The "flipcoin" preferences hold the two counters, the result history and every setting
        // read below.
        spUtil = new SPUtil(this, "flipcoin");

        if (spUtil.isNeedSaveInstallDate()) {
            Utils.saveInstallData(spUtil);
        }

        mContainer = findViewById(R.id.my_bottom_ad_container);
        initTTSDKConfig();

        dataList = spUtil.getData();
        mTossImageView = findViewById(R.id.tiv);
        startIv = findViewById(R.id.iv_start);
        resetIv = findViewById(R.id.iv_reset);
        dataShowIv = findViewById(R.id.iv_data_show);
        imageRl = findViewById(R.id.rl_dashboard_view);
        settingIv = findViewById(R.id.setting_iv);
        jineTv = findViewById(R.id.tv_jine_number);
        guohuiTv = findViewById(R.id.tv_guohui_number);
        startIv.setOnClickListener(this);
        resetIv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        dataShowIv.setOnClickListener(this);
        mTossImageView.setOnClickListener(this);

        jineTv.setText(spUtil.getJineNumber() + " 次");
        guohuiTv.setText(spUtil.getGuohuiNumber() + " 次");

        //判断抛硬币的朝向，垂直为1
        if (spUtil.getFlashWay() == 1){
            // The layout's default is bottom-aligned for jump mode; flip mode (value 1) moves the
            // coin to the vertical centre, the same change onResume makes for a FlashWayChange of
            // 0.
            tossImageParams = (RelativeLayout.LayoutParams) mTossImageView.getLayoutParams();
            tossImageParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//去除水平约束
            tossImageParams.addRule(RelativeLayout.CENTER_VERTICAL);//垂直居中约束
            mTossImageView.setLayoutParams(tossImageParams);
        }

        // Ads are skipped while Utils.isDuringSpecificTime is true for the key
        // "main_bottom_banner"; the banner is requested at the full screen width in dp and 60 dp
        // high.
        if (Utils.isDuringSpecificTime(spUtil, "main_bottom_banner") == false){
            loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
            // This is the only place the interstitial is loaded, and it also needs Utils.isShowCp
            // to agree.
            if (Utils.isShowCp(spUtil))
                loadCpAd();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start://开始抛硬币
                if (Utils.isFastDoubleClick())
                    return;

                tossImageParams = (RelativeLayout.LayoutParams) mTossImageView.getLayoutParams();

                // getAnimationTime has to return 0 to 5, since it indexes speedList directly: 0
                // gives one second and 5 gives six.
                int speed = spUtil.getAnimationTime();
                int[] speedList = new int[]{1, 2, 3, 4, 5, 6};//钱币动画时长
                int circleCount = speedList[speed];
                totalTime = circleCount * 1000;

                // Checked after the fast-click test, so a blocked tap changes nothing except the
                // layout params reference read above.
                if (isFlashing)//正在抛硬币,return
                    return;
                // Clears the translations added by the previous jump toss, so ta1 and ta2 from
                // earlier runs are not played again with the new pair.
                mTossImageView.cleareOtherAnimation();
                Random r = new Random();
                // nextInt(2) returns 0 or 1 with equal odds, giving a 50/50 split between 1 and
                // -1.
                if (r.nextInt(2) == 0) {//0代表正面
                    coinResult = 1;
                } else
                    coinResult = -1;//1代表反面
                if (spUtil.getFlashWay() == 0) {//跳动
                    // Free space above the coin inside imageRl, e.g. 900 px container minus 300 px
                    // coin = 600 px.
                    int viewHeight = imageRl.getHeight() - mTossImageView.getHeight();
                    // Rises by viewHeight (-600 in the example) during the first half of totalTime.
                    TranslateAnimation ta1 = new TranslateAnimation(0f, 0f, 0f, -viewHeight);
                    ta1.setDuration(totalTime / 2);

                    // Waits totalTime / 2, then moves down by the same viewHeight over the second
                    // half, so rise and fall together fill totalTime.
                    TranslateAnimation ta2 = new TranslateAnimation(0f, 0f, 0f, viewHeight);
                    ta2.setDuration(totalTime / 2);
                    ta2.setStartOffset(totalTime / 2);

                    // Spins six turns per second of animation, e.g. 3000 ms gives 18; jump mode
                    // rotates about the X axis and flip mode about the Y axis, and both hand
                    // coinResult to setResult, the same value LagTask later counts.
                    mTossImageView.setInterpolator(new DecelerateInterpolator()).
                            setDuration(totalTime).setCircleCount(circleCount * 6)
                            .setXAxisDirection(1).setYAxisDirection(0).setZAxisDirection(0)
                            .setResult(coinResult);

                    mTossImageView.addOtherAnimation(ta1);
                    mTossImageView.addOtherAnimation(ta2);
                    mTossImageView.startToss();
                } else {
                    //翻转
                    mTossImageView.setInterpolator(new DecelerateInterpolator()).
                            setDuration(totalTime).setCircleCount(circleCount * 6)
                            .setXAxisDirection(0).setYAxisDirection(1).setZAxisDirection(0)
                            .setResult(coinResult).startToss();
                }

                // LagTask, not this method, sets isFlashing and records the result once its sleep
                // ends.
                new LagTask(this).execute();//处理抛硬币线程
                playSound(R.raw.paocoin);
                if (spUtil.isSupportVibrate()) {
                    // A 60 ms buzz, only when vibration is enabled in settings.
                    vibrator.vibrate(60);
                }
                break;
            case R.id.iv_reset://重置
                if (Utils.isFastDoubleClick())
                    return;
                // Confirming zeroes both counters, clears the stored history and redraws both
                // counts; cancelling does nothing.
                new AlertDialog(MainActivity.this).builder().setPrivacyAndUserClauseShow(false)
                        .setNewFormat()
                        .setTitle("温馨提示")
                        .setMsg("您确定重置历史计数吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                spUtil.setJineNumber(0);
                                spUtil.setGuohuiNumber(0);
                                spUtil.setData(null);
                                resetResult();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
                break;
            case R.id.setting_iv:
                if (Utils.isFastDoubleClick())
                    return;
                // Settings cannot be opened while a coin is in the air.
                if (isFlashing) {
                    Utils.popShortShow(MainActivity.this, "请耐心等待当前抛硬币结束哦！");
                    return;
                }
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;
            case R.id.tiv:
                // Taps on the coin only toss when the click-coin setting is on and no toss is
                // running.
                if (spUtil.isSupportClickCoin() == false)
                    return;
                if (isFlashing)
                    return;
                // Goes through the iv_start case, so it runs the same checks and animation as the
                // start button, the fast-click check among them: checking here too would count
                // this tap twice and stop it.
                startIv.performClick();
                break;
            case R.id.iv_data_show:
                if (Utils.isFastDoubleClick())
                    return;
                // The chart opens only when the stored history has at least one entry.
                if (spUtil.getData() == null || spUtil.getData().size() == 0){
                    Utils.popShortShow(MainActivity.this, "当前无历史数据，请有数据后再试哦~");
                    return;
                }
                startActivity(new Intent(MainActivity.this, ChartActivity.class));
                break;
            default:
                break;
        }
    }

    private MediaPlayer mp;//音效

    /**
     * 播放声音
     *
     * @param soundId 声音
     */
    public void playSound(int soundId) {
        // Each call creates its own MediaPlayer and its completion listener releases it, so
        // overlapping sounds each free their own player; the mp field keeps only the latest.
        if (spUtil.isPlaySound()) {
            mp = MediaPlayer.create(this, soundId);//重新设置要播放的音频
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    mp.release();
                }
            });
            mp.start();
        }
    }

    /**
     * Static, holding the activity through a WeakReference, so a pending sleep does not keep a
     * finished activity reachable.
     */
    private static class LagTask extends AsyncTask<Void, Integer, Boolean> {//繁重动画耗时
        final WeakReference<MainActivity> mActivity;

        LagTask(MainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            MainActivity mainActivity = mActivity.get();
            mainActivity.isFlashing = true;
            try {
                // Sleeps totalTime - 100 ms, e.g. 3000 gives 2900, so landing is handled 100 ms
                // before the animation ends.
                Thread.sleep(mainActivity.totalTime - 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            MainActivity mainActivity = mActivity.get();
            // If the activity is gone or finishing, the toss is dropped: no sound, no counter or
            // history update, and isFlashing is not cleared.
            if (mainActivity == null || mainActivity.isFinishing())
                return;
            mainActivity.playSound(R.raw.luodi);
            mainActivity.isFlashing = false;
            // A result of 1 adds to jineNumber; -1 adds to guohuiNumber.
            if (mainActivity.coinResult == 1) {
                mainActivity.spUtil.setJineNumber(mainActivity.spUtil.getJineNumber() + 1);
            } else {
                mainActivity.spUtil.setGuohuiNumber(mainActivity.spUtil.getGuohuiNumber() + 1);
            }
            // Appends this toss's 1 or -1 to the stored history and writes the list back.
            List<Integer> tempList = mainActivity.spUtil.getData();
            tempList.add(mainActivity.coinResult);
            mainActivity.spUtil.setData(tempList);
            // Redraws only the counter that just changed; inShaking is cleared last, which lets
            // shakes trigger tosses again.
            mainActivity.updateResultTv();
            mainActivity.inShaking = false;
        }
    }


    private void updateResultTv() {
        if (coinResult == 1) {
            jineTv.setText(spUtil.getJineNumber() + " 次");
        } else {
            guohuiTv.setText(spUtil.getGuohuiNumber() + " 次");
        }
    }

    private void resetResult() {
        jineTv.setText(spUtil.getJineNumber() + " 次");
        guohuiTv.setText(spUtil.getGuohuiNumber() + " 次");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FlashWayChange is 0 for a switch to centred (flip) layout and 1 for a switch back to
        // bottom-aligned (jump); after either change it is reset to -1 so the layout is changed
        // once per switch.
        if (spUtil.getFlashWayChange() == 0){//水平改为垂直
            tossImageParams = (RelativeLayout.LayoutParams) mTossImageView.getLayoutParams();
            tossImageParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//去除水平约束
            tossImageParams.addRule(RelativeLayout.CENTER_VERTICAL);//垂直居中约束
            mTossImageView.setLayoutParams(tossImageParams);
            spUtil.setFlashWayChange(-1);
        } else if (spUtil.getFlashWayChange() == 1){//垂直改为水平
            tossImageParams = (RelativeLayout.LayoutParams) mTossImageView.getLayoutParams();
            tossImageParams.removeRule(RelativeLayout.CENTER_VERTICAL);//去除垂直居中约束
            tossImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//底部约束
            mTossImageView.setLayoutParams(tossImageParams);
            spUtil.setFlashWayChange(-1);
        }
        // Registered here and unregistered in onPause, so shakes are only counted while the screen
        // is in front.
        if (sensorManager != null) {//注册监听器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {//取消监听器
            sensorManager.unregisterListener(sensorEventListener);
        }
    }


    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            //第一步先判断是否已经打开摇一摇(普通情况下这里就为true)
            if (!spUtil.isSupportShake()) {
                return;
            }
            //第二步判断距离上次是否超过70毫秒，如超过则开始。否则继续获取。
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - lastUpdateTime;
            // Samples less than 70 ms after the last accepted one are dropped, e.g. one at 1040 ms
            // after 1000 ms; lastUpdateTime moves only for accepted samples.
            if (timeInterval < UPDATE_INTERVAL_TIME) return;
            lastUpdateTime = currentUpdateTime;
            //第三步设置最新的摇一摇的各项参数。
            float x = event.values[0];
            float y = event.values[1];//获取Y轴上的加速度
            float z = event.values[2];
            // Sums the absolute accelerations in m/s² on the three axes; at rest gravity alone
            // gives about 9.8, so a reading such as x=15, y=12, z=8 (35) is needed to pass 30.
            if ((Math.abs(x) + Math.abs(y) + Math.abs(z) > 30) && !inShaking && startIv != null) {//检测x y z轴上的值来判定手机是否摇晃，30可调整
                inShaking = true;//标记在摇晃
                //在摇晃，调用点击开始抛硬币
                startIv.performClick();//模拟点击
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private long mBackPressedTime;

    //再按一次退出
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first exits, e.g. at t+1500; at t+2500 the toast
        // shows again and the two-second window starts over.
        if (mBackPressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Utils.popShortShow(MainActivity.this, "再按一次退出" + getResources().getString(R.string.app_name));
            mBackPressedTime = System.currentTimeMillis();
        }
    }

    private UnifiedBannerView banner = null;
    /**
     * Consecutive-failure count shared by both banner loaders; each resets it to 0 on success.
     */
    private int noAdCount = 0;
    private RelativeLayout mContainer;
    Point screenSize = new Point();

    private void showBannerAd() {
        banner = new UnifiedBannerView(MainActivity.this, "GDT_BANNER_POS_ID",
                new UnifiedBannerADListener() {
                    @Override
                    public void onADReceive() {
                        noAdCount = 0;
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // Retries after each failure until 30 consecutive failures, then stops.
                        if (++noAdCount <= 30) {
                            banner.loadAD();
                        }
                    }

                    @Override
                    public void onADExposure() {
                        // The container is white while the banner is shown and turns transparent
                        // when it is closed.
                        mContainer.setBackgroundColor(getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADClosed() {
                        mContainer.setBackgroundColor(getResources().getColor(R.color.trans));
                    }

                    @Override
                    public void onADLeftApplication() {
                    }
                });
        banner.loadAD();

        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Banner height is width / 6.4, e.g. 1080 px wide gives 168.75, rounded to 169 px.
        mContainer.getLayoutParams().height = Math.round(screenSize.x / 6.4f);
        mContainer.addView(banner, getUnifiedBannerLayoutParams());
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Gives the banner view the same width and height that were set on its container.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }


    int screenWidth;
    int screenWidthDp;
    float density;
    TTAdNative mTTAdNative;
    private boolean mHasShowDownloadActive = false;// 开始展示下载条的标记

    // 穿山甲初始化
    private void initTTSDKConfig() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density;
        // Converts pixels to dp, e.g. 1080 px at density 3.0 gives 360 dp.
        screenWidthDp = (int) (screenWidth / density);
        // mTTAdNative is created here and is needed by every loadExpressAd call.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    private TTNativeExpressAd mTTAd;
    // 穿山甲横幅广告
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Empties the container before each request, so the old banner is gone even if this one
        // fails.
        mContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mContainer.removeAllViews();

                // From a count of 0, a failure retries at 0 and again at 1, so at most two retries
                // follow; the count is the same noAdCount the other banner uses.
                if (noAdCount <= 1) {
                    noAdCount++;
                    loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the container empty and does not retry.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                noAdCount = 0;
                // Restores white and full opacity, undoing the alpha 0 set when a banner is
                // disliked.
                mContainer.setBackgroundColor(getResources().getColor(R.color.white));
                mContainer.setAlpha(1f);

                mTTAd = ads.get(0);
                // Rotates the banner's content every 30 seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render so that onRenderSuccess can put the view in
                // the container.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                if (mTTAd != null) {
                    mTTAd.render();
                }
            }
        });
    }

    private long startTime = 0;

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces anything still in the container.
                mContainer.removeAllViews();
                //返回view的宽高 单位 dp
                mContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // The download listener is attached only to ads whose interaction type is a download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Called with false in this activity, so the default dislike dialog is used; the custom
        // branch also needs at least one filter word, otherwise nothing is set.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后,移除广告展示
                    mContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(MainActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike removes the banner, hides the container with alpha 0 and schedules
                // runnable 30 seconds later to request a new banner, whose load restores the
                // alpha.
                mContainer.removeAllViews();
                mContainer.setAlpha(0);
                handler = new Handler();
                handler.postDelayed(runnable, 30 * 1000);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Created on the first dislike and kept so onDestroy can cancel the delayed reload.
     */
    Handler handler = null;
    /**
     * Reloads the banner with the same code id and size used in onCreate.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
        }
    };

    /**
     * Releases both banners and the interstitial, and drops any delayed banner reload so it cannot
     * run after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner != null) banner.destroy();
        if (mTTAd != null) mTTAd.destroy();
        if (cpAd != null) cpAd.destroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    /**
     * The activity itself receives the interstitial's ad and video callbacks; all of them do
     * nothing except onRenderSuccess, which shows the ad.
     */
    @Override
    public void onADReceive() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long videoDuration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    private UnifiedInterstitialAD cpAd;  // 插屏广告

    //加载插屏广告
    protected void loadCpAd() {
        // getIAD closes and destroys any earlier interstitial first; the video options are set
        // before loadAD.
        cpAd = getIAD();
        setVideoOption();
        cpAd.loadAD();
    }

    private void setVideoOption() {
        // Videos start muted and autoplay under every network condition, while the detail page
        // plays with sound.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)// 是否自动播放关声音
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)// 自动播放政策
                .setDetailPageMuted(false)
                .build();
        cpAd.setVideoOption(videoOption);
    }

    private UnifiedInterstitialAD getIAD() {
        if (this.cpAd != null) {
            this.cpAd.close();
            this.cpAd.destroy();
        }
        String cpPosId = getCpPosId();//广告位ID

        this.cpAd = new UnifiedInterstitialAD(this, cpPosId, this);
        this.cpAd.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
            }
        });
        this.cpAd.setMediaListener(this);
        return this.cpAd;
    }

    private void showAD() {
        // Shows the interstitial only if it exists and still reports itself valid.
        if (this.cpAd != null  && this.cpAd.isValid()) {
            this.cpAd.show();
        }
    }

    //渲染后立刻展示
    @Override
    public void onRenderSuccess() {
        showAD();
    }

    @Override
    public void onRenderFail() {

    }

    /**
     * The express banner code id used by every loadExpressAd call in this activity.
     */
    private String getCsjBannerId() {
        return "CSJ_BANNER_CODE_ID";
    }

    /**
     * The interstitial position id passed to UnifiedInterstitialAD in getIAD.
     */
    protected String getCpPosId() {
        return "GDT_INTERSTITIAL_POS_ID";
    }
}

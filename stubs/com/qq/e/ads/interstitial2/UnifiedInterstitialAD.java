/*
 * Stand-in for the GDT (Tencent) ad SDK, not the real service: only what the app calls.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

/**
 * A placeholder interstitial: loadAD() always receives and renders one; show() shows a plain dialog
 * with the word AD. It is valid from loading until it is shown, closed or destroyed.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Nobody can complain about a placeholder. */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    /** The placeholder holds no video. */
    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD() {
        valid = true;
        listener.onADReceive();
        listener.onRenderSuccess();
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        valid = false;
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinimumWidth(600);
        view.setMinimumHeight(500);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClosed();
            }
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        valid = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
    }
}

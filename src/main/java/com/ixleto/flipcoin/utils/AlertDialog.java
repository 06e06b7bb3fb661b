/*
 * Wraps a title-less Dialog, built from the dialog_alert layout, behind a chained builder.
 * builder() must run first, because it creates the dialog and looks up the views that every setter
 * writes to. Each setter returns this so calls can chain, and show() displays the finished dialog.
 * Each button wraps its listener so that the dialog is dismissed right after the listener runs.
 */
package com.ixleto.flipcoin.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixleto.flipcoin.R;

/**
 * The app's own dialog: a title, a message, a line about the user clause and the privacy policy,
 * and two buttons, each of which runs its listener and closes the dialog.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleTv;
    private TextView msgTv;
    private TextView clauseTv;
    private Button negBtn;
    private Button posBtn;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        dialog = new Dialog(context);
        // The window feature has to be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        titleTv = dialog.findViewById(R.id.tv_title);
        msgTv = dialog.findViewById(R.id.tv_msg);
        clauseTv = dialog.findViewById(R.id.tv_clause);
        negBtn = dialog.findViewById(R.id.btn_neg);
        posBtn = dialog.findViewById(R.id.btn_pos);
        return this;
    }

    public AlertDialog setPrivacyAndUserClauseShow(boolean show) {
        // GONE rather than INVISIBLE, so the hidden clause line takes up no space.
        clauseTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The newer look: the message is centred under the title.
     */
    public AlertDialog setNewFormat() {
        msgTv.setGravity(Gravity.CENTER);
        return this;
    }

    public AlertDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgTv.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(posBtn, text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negBtn, text, listener);
    }

    private AlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // Each call replaces the button's previous listener, so setting the same button twice
        // keeps only the last listener.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Sends user feedback through the system share chooser. The send button trims the typed text and
 * refuses empty input with a toast. Otherwise it hands the text to another app as a plain-text
 * message whose subject is the app name, then closes the form.
 */
package com.ixleto.flipcoin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixleto.flipcoin.utils.Utils;

/**
 * Feedback form. There is no server: the text goes out through a chooser of apps that can send it.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Utils.showTitleBar(this, "意见反馈");
        final EditText feedbackEt = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = feedbackEt.getText().toString().trim();
                // Whitespace-only input is trimmed to empty and stops here, and the form stays
                // open.
                if (TextUtils.isEmpty(text)) {
                    Utils.popShortShow(FeedbackActivity.this, "请输入反馈内容");
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " 意见反馈");
                send.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(send, "意见反馈"));
                // The form closes as soon as the chooser starts, whether or not the user picks an
                // app.
                finish();
            }
        });
    }
}

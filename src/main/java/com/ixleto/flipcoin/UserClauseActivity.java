package com.ixleto.flipcoin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixleto.flipcoin.utils.Utils;

/**
 * Shows the user clause under the shared title bar; PolicyActivity and PrivacyActivity show their
 * texts the same way.
 */
public class UserClauseActivity extends AppCompatActivity {
    protected int titleId = R.string.user_clause_title;
    protected int textId = R.string.user_clause_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        Utils.showTitleBar(this, getString(titleId));
        ((TextView) findViewById(R.id.tv_content)).setText(textId);
    }
}

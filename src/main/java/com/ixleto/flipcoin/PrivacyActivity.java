package com.ixleto.flipcoin;

/**
 * The older privacy policy, shown where Utils.isUseNewPolicy() is false.
 */
public class PrivacyActivity extends UserClauseActivity {
    public PrivacyActivity() {
        titleId = R.string.privacy_title;
        textId = R.string.privacy_text;
    }
}

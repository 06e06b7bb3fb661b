/*
 * Shows the current privacy policy on UserClauseActivity's shared text screen.
 */
package com.ixleto.flipcoin;

/**
 * The current privacy policy.
 */
public class PolicyActivity extends UserClauseActivity {
    public PolicyActivity() {
        titleId = R.string.policy_title;
        textId = R.string.policy_text;
    }
}

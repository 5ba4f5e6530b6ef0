/*
 * Shows the user agreement text on the scrolling page that PrivacyPolicyActivity.textPage builds.
 */
package org.renvora.sdk.privacy;

import android.app.Activity;
import android.os.Bundle;

import org.renvora.sdk.R;

/**
 * Shows the user agreement.
 */
public class TermsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PrivacyPolicyActivity.textPage(this, R.string.terms_text));
    }
}

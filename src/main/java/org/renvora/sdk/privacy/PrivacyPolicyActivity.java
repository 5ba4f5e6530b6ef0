/*
 * Shows the privacy policy text on a scrolling page. textPage builds that page and is shared with
 * TermsActivity, which passes its own text resource.
 */
package org.renvora.sdk.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import org.renvora.sdk.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(textPage(this, R.string.privacy_policy_text));
    }

    /** A scrolling page holding one text resource. */
    static ScrollView textPage(Activity activity, int textId) {
        TextView text = new TextView(activity);
        // setPadding takes pixels, while setTextSize with a single float uses scaled pixels.
        text.setPadding(32, 32, 32, 32);
        text.setTextSize(15);
        text.setText(textId);
        ScrollView page = new ScrollView(activity);
        page.addView(text);
        return page;
    }
}

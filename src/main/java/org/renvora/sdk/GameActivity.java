package org.renvora.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.renvora.sdk.privacy.PrivacyMainActivity;
import org.renvora.vivo.Plugin;

/**
 * The launcher: the game's activity. It puts the ad containers and the web view's container over
 * the game view and opens the launch gate, which starts the plugin.
 */
public class GameActivity extends Cocos2dxActivity {

    private FrameLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _xfxsdk.main_activity = this;
        _xfxsdk.plugin = Plugin.getInst();

        layout = new FrameLayout(this);
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        _xfxsdk.webViewLayout = new FrameLayout(this);
        addContentView(_xfxsdk.webViewLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        startActivity(new Intent(this, PrivacyMainActivity.class));
    }

    /**
     * The container over the game view that holds the ad slots.
     */
    public FrameLayout getLayout() {
        return layout;
    }

    @Override
    public void onBackPressed() {
        _xfxsdk.plugin.onExit();
    }
}

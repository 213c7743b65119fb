/*
 * Application subclass that installs MultiDex as soon as the base context is attached, so classes
 * outside the primary dex file can load, then starts Umeng game analytics and Adjust tracking with
 * the token and environment from string resources.
 */
package com.action.td.ghost.town.defense.free;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.redfish.lib.BaseApplication;
import com.umeng.analytics.game.UMGameAgent;

public class GameApplication extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMGameAgent.init(this);
        Adjust.onCreate(new AdjustConfig(this, getString(R.string.adjust_app_token), getString(R.string.adjust_environment)));
    }
}

package com.action.td.ghost.town.defense.free;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.redfish.lib.BaseApplication;

public class GameApplication extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

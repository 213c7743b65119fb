// Stand-in for outside start-up code that can't be had: it does nothing, and touches no network.
package com.game.plugin;

import android.app.Activity;

public class protocol {
    public static void r(Activity activity) {
    }
}

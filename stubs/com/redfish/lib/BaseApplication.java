// Stand-in for the ad SDK's (com.redfish.lib) application base class: a plain Application.
package com.redfish.lib;

import android.app.Application;

public class BaseApplication extends Application {
}

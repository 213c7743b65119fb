// Stand-in for the ad SDK's (com.redfish.lib) task reward listener.
package com.redfish.lib;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context context, int state);
}

// Stand-in for the ad SDK's (com.redfish.lib) ad listener.
package com.redfish.lib;

import com.redfish.lib.ads.model.AdBase;

public abstract class AdListener {
    public abstract void onAdLoadSucceeded(AdBase ad);

    public void onRewarded(AdBase ad) {
    }

    public abstract void onAdNoFound(AdBase ad);

    public abstract void onAdError(AdBase ad, String message, Exception e);
}

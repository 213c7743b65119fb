// Stand-in for the ad SDK (com.redfish.lib), an ad service not rebuilt: one rewarded video at a time,
// online parameters from online_params.properties beside this file, an exit dialog; no network.
package com.redfish.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.redfish.lib.ads.model.AdBase;

import java.util.ResourceBundle;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static AdListener adListener;
    private static AdBase video;

    public static void setDebug(boolean debug) {
        Log.d(TAG, "setDebug " + debug);
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
    }

    public static void setGDPRListener(GDPRListener listener) {
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static void onLoadAds(Activity activity) {
        video = new AdBase();
        adListener.onAdLoadSucceeded(video);
    }

    public static boolean hasVideo(String page) {
        return video != null;
    }

    public static void showVideo(String page) {
        final AdBase shown = video;
        if (shown == null) {
            adListener.onAdNoFound(new AdBase());
            return;
        }
        video = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onRewarded(shown);
            onLoadAds(null);
        });
    }

    public static String getOnlineParam(String key) {
        ResourceBundle params = ResourceBundle.getBundle("com.redfish.lib.online_params");
        return params.containsKey(key) ? params.getString(key) : null;
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> listener.onExit())
                .setNegativeButton(android.R.string.no, (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        activity.finish();
    }
}

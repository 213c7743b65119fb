// Stand-in for the Unity engine's player view (the engine is not rebuilt): it draws nothing and logs,
// under the tag "Unity", each call that it gets; UnitySendMessage lines are what the game's scripts receive.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        Log.i("Unity", "created");
    }

    /**
     * Only logged here; in Unity this calls the method on that game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", "UnitySendMessage " + gameObject + " " + method + " " + arg);
    }

    public void start() { Log.i("Unity", "start"); }
    public void stop() { Log.i("Unity", "stop"); }
    public void pause() { Log.i("Unity", "pause"); }
    public void resume() { Log.i("Unity", "resume"); }
    public void destroy() { Log.i("Unity", "destroy"); }
    public void lowMemory() { Log.i("Unity", "lowMemory"); }
    public void configurationChanged(Configuration config) { Log.i("Unity", "configurationChanged " + config); }
    public void windowFocusChanged(boolean hasFocus) { Log.i("Unity", "windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        Log.i("Unity", "injectEvent " + event);
        return true;
    }
}

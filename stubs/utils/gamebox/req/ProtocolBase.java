// Stand-in for outside request code that can't be had: it sends nothing, and touches no network.
package utils.gamebox.req;

import android.content.Context;

public class ProtocolBase {
    public static void postRequest(Context context) {
    }
}

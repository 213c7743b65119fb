// Stand-in for the ad SDK's (com.redfish.lib) exit dialog listener.
package com.redfish.lib;

public interface ExitListener {
    void onExit();

    void onNo();
}

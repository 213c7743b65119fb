// Stand-in for the ad SDK's (com.redfish.lib) GDPR consent listener.
package com.redfish.lib;

public interface GDPRListener {
    void agree();

    void disagree();
}

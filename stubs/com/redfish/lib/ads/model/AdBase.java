// Stand-in for the ad SDK's (com.redfish.lib) ad, as its listeners are told of it.
package com.redfish.lib.ads.model;

public class AdBase {
}

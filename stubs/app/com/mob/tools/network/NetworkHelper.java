// Stands in for MobTools' com.mob.tools.network.NetworkHelper (its HTTP helper); only the constructor is used.
package com.mob.tools.network;

public class NetworkHelper {
    public NetworkHelper() {
    }
}

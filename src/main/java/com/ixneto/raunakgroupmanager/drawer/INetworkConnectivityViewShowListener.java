/*
 * Declares one callback, evaluateNoConnectionView, returning a boolean to its caller.
 */
package com.ixneto.raunakgroupmanager.drawer;

public interface INetworkConnectivityViewShowListener {
    boolean evaluateNoConnectionView();
}

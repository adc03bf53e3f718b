/* Stand-in for Google Play services ConnectionResult (not served by any registry): the outcome of a failed client connection. */
package com.google.android.gms.common;

public final class ConnectionResult {

    /** Never made: the stand-in client connects nowhere, so no connection fails. */
    private ConnectionResult() {
    }

    public String getErrorMessage() {
        return null;
    }
}

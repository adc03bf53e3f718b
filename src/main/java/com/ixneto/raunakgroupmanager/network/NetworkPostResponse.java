/*
 * Success flag and server message from a reply; the message defaults to empty.
 */
package com.ixneto.raunakgroupmanager.network;

public class NetworkPostResponse {
    public boolean success;
    public String message = "";
}

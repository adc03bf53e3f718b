/* Stand-in for Twitter Kit's SessionManager (not served by any registry): holds the active session. */
package com.twitter.sdk.android.core;

public class SessionManager<T extends TwitterSession> {

    private volatile T activeSession;

    SessionManager() {
    }

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        this.activeSession = session;
    }

    public void clearActiveSession() {
        this.activeSession = null;
    }
}

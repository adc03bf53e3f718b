/* Stand-in for Twitter Kit's TwitterSession (not served by any registry): the signed-in user, as the login answered it. */
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;
    private final String email;

    /** Stand-in constructor: {@code email} is what a later email request answers with (null if none was given). */
    public TwitterSession(TwitterAuthToken authToken, long userId, String userName, String email) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
        this.email = email;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    String getEmail() {
        return email;
    }

    /** Stand-in helper for the auth client, in another package. */
    public static String emailOf(TwitterSession session) {
        return session == null ? null : session.getEmail();
    }

    @Override
    public String toString() {
        return "TwitterSession{userId=" + userId + ", userName=" + userName + "}";
    }
}

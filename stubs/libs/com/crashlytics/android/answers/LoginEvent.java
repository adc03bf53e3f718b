/* Stand-in for an Answers login event (not served by any registry). */
package com.crashlytics.android.answers;

/**
 * Method and success are only kept for toString, since Answers drops every event.
 */
public class LoginEvent extends AnswersEvent<LoginEvent> {

    private String method;
    private Boolean success;

    public LoginEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "LoginEvent{method=" + method + ", success=" + success + ", attributes=" + getCustomAttributes() + "}";
    }
}

/* Stand-in for an Answers login event (not served by any registry). */
package com.crashlytics.android.answers;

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

    /** Stand-in helper. */
    public String getMethod() {
        return method;
    }

    /** Stand-in helper: null when putSuccess was not called. */
    public Boolean getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "LoginEvent{method=" + method + ", success=" + success + ", attributes=" + getCustomAttributes() + "}";
    }
}

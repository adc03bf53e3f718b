/* Stand-in for Answers (not served by any registry): logged events are dropped; nothing is sent. */
package com.crashlytics.android.answers;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        checkEvent(event);
    }

    public void logLogin(LoginEvent event) {
        checkEvent(event);
    }

    private void checkEvent(AnswersEvent<?> event) {
        if (event == null) {
            throw new NullPointerException("event must not be null");
        }
    }
}

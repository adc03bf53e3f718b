/* Stand-in for an Answers custom event (not served by any registry). */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {

    private final String eventName;

    public CustomEvent(String eventName) {
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "CustomEvent{name=" + eventName + ", attributes=" + getCustomAttributes() + "}";
    }
}

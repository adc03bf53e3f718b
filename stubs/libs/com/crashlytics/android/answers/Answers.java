/* Stand-in for Answers (not served by any registry): keeps logged events in memory; nothing is sent. */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    private final List<AnswersEvent<?>> events = new ArrayList<>();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        record(event);
    }

    public void logLogin(LoginEvent event) {
        record(event);
    }

    private void record(AnswersEvent<?> event) {
        if (event == null) {
            throw new NullPointerException("event must not be null");
        }
        synchronized (events) {
            events.add(event);
        }
    }

    /** Stand-in helper: every event logged so far, oldest first. */
    public List<AnswersEvent<?>> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** Stand-in helper: the custom events logged so far. */
    public List<CustomEvent> getCustomEvents() {
        return eventsOf(CustomEvent.class);
    }

    /** Stand-in helper: the login events logged so far. */
    public List<LoginEvent> getLoginEvents() {
        return eventsOf(LoginEvent.class);
    }

    /** Stand-in helper: forgets the logged events. */
    public void clearLoggedEvents() {
        synchronized (events) {
            events.clear();
        }
    }

    private <E extends AnswersEvent<?>> List<E> eventsOf(Class<E> type) {
        List<E> result = new ArrayList<>();
        synchronized (events) {
            for (AnswersEvent<?> event : events) {
                if (type.isInstance(event)) {
                    result.add(type.cast(event));
                }
            }
        }
        return Collections.unmodifiableList(result);
    }
}

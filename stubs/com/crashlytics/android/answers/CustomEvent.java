// Stand-in for com.crashlytics.android.answers.CustomEvent (Answers, not served).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String eventName) {
        // A null name is kept here; the library throws NullPointerException.
        put("eventName", eventName);
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        return put(key, value);
    }
}

// Stand-in for com.crashlytics.android.answers.LoginEvent (Answers, not served).
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {
    public LoginEvent putSuccess(boolean loginSucceeded) {
        return put("success", loginSucceeded);
    }

    public LoginEvent putMethod(String loginMethod) {
        return put("method", loginMethod);
    }
}

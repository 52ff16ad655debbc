package com.client.irrigerconnect.navigator;

/**
 * The user's type may not use this app.
 */
public class UserTypeNotAuthorizedException extends Exception {

    public UserTypeNotAuthorizedException(String message) {
        super(message);
    }
}

package com.pelteto.appclone;

/** An error whose message is shown to the user as is and never reported. */
public class UserMessageException extends RuntimeException {
    public UserMessageException(String message) {
        super(message);
    }
}

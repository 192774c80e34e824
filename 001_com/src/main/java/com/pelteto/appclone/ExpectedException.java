package com.pelteto.appclone;

/** An error that may happen while cloning and is not reported. */
public class ExpectedException extends RuntimeException {
    public ExpectedException(String message) {
        super(message);
    }
}

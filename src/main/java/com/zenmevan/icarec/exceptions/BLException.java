package com.zenmevan.icarec.exceptions;

/**
 * A failure shown to the user through ServiceHelper.onFailure, by its reason.
 */
public class BLException extends Exception {

    public enum Reason {
        CONNECTION_ERROR,
        INVALID_HOST,
        INVALID_LOGIN
    }

    public Reason reason;

    public BLException(Reason reason) {
        super(String.valueOf(reason));
        this.reason = reason;
    }
}

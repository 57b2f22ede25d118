/*
 * A mutable pair of an error code and its message. Both fields are public and can change after
 * construction.
 */
package ru.prinotra.instaprice.error;

/**
 * Code and message of a service error, carried by ServiceException.
 */
public final class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

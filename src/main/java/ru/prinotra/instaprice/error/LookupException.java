/*
 * Checked exception for a failed lookup, with or without a message.
 */
package ru.prinotra.instaprice.error;

public final class LookupException extends Exception {

    public LookupException() {
    }

    public LookupException(String message) {
        super(message);
    }
}

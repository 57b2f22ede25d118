/*
 * Checked exception that carries an ErrorInfo made from a numeric code and a message. That message
 * also becomes the exception's own message, and a cause can be chained.
 */
package ru.prinotra.instaprice.error;

public final class ServiceException extends Exception {
    /**
     * Package-private, so code in the same package can read the code and message directly.
     */
    ErrorInfo error;

    private ServiceException(ErrorInfo error) {
        this(error, null);
    }

    public ServiceException(int errorCode, String message) {
        this(new ErrorInfo(errorCode, message));
    }

    /**
     * Every constructor ends here. A null cause leaves the exception without one.
     */
    private ServiceException(ErrorInfo error, Exception ex) {
        super(error.message, ex);
        this.error = error;
    }

    public ServiceException(int errorCode, String message, Exception ex) {
        this(new ErrorInfo(errorCode, message), ex);
    }

}

package com.b.b;

/**
 * Stands in for android-query's AjaxStatus (com.androidquery.callback.AjaxStatus): a is the
 * status code, b the message.
 */
public final class c {
    public final int a;
    public final String b;

    public c(int code, String message) {
        a = code;
        b = message;
    }
}

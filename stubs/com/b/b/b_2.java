package com.b.b;

/**
 * Stands in for android-query's AjaxCallback (com.androidquery.callback.AjaxCallback): a is
 * called on the main thread with the result (null when the request failed) and its status.
 */
public abstract class b_2 {
    public abstract void a(Object result, c status);
}

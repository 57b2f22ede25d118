package com.b;

import android.app.Activity;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.b.b.b_2;
import com.b.b.c;

/**
 * Stands in for android-query's AQuery (com.androidquery.AQuery), handing on to the served
 * android-query 0.25.9: a fetches url in the background and calls back on the main thread.
 */
public final class a_2 {
    private final AQuery query;

    public a_2(Activity activity) {
        query = new AQuery(activity);
    }

    // ajax
    public final <T> void a(String url, Class<T> type, final b_2 callback) {
        query.ajax(url, type, new AjaxCallback<T>() {
            @Override
            public void callback(String url, T result, AjaxStatus status) {
                callback.a(result, new c(status.getCode(), status.getMessage()));
            }
        });
    }
}

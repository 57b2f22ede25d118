package ru.prinotra.instaprice.task;

/**
 * The state of one HTTP request: its url, whether gzip is asked for, the status code (-1 until
 * a response comes), the body (null until read) and whether it failed.
 */
public final class SearchTask {

    public String body;
    public String url;
    public int statusCode;
    public boolean acceptGzip;

    public boolean failed = false;

    public SearchTask(String url) {

        this.url = url;
        this.acceptGzip = true;
        this.statusCode = -1;
    }
}

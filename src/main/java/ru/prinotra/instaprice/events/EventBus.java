/*
 * Keeps two parallel lists, where index i of receivers and index i of filters form one
 * registration. register appends to both and unregister removes from both at the same index, which
 * keeps them in step. Delivery uses the context from attachContext and is posted to the main
 * looper, even when send is called from another thread.
 */
package ru.prinotra.instaprice.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * In-process broadcasts: a sent Intent reaches, on the main thread, every receiver registered with
 * a filter holding its action. Unregistering a receiver that is not registered does nothing.
 */
public final class EventBus {

    /**
     * null until attachContext runs; every onReceive gets this value.
     */
    private static Context context;
    private static ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
    private static ArrayList<IntentFilter> filters = new ArrayList<IntentFilter>();

    /**
     * Starts an empty bus whose receivers are handed the given context.
     */
    public static void attachContext(Context appContext) {
        context = appContext;
        // Replacing the lists drops every earlier registration.
        receivers = new ArrayList<BroadcastReceiver>();
        filters = new ArrayList<IntentFilter>();
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Registering one receiver twice gives two entries, so it is called twice per matching
        // event.
        receivers.add(receiver);
        filters.add(filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        // Runs backwards so a removal does not skip the next entry, and it removes every entry of
        // the receiver. Example: [R, R, S] with R removed leaves [S].
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    /**
     * The receivers are chosen when the Intent is sent and called later on the main thread.
     */
    public static void send(final Intent intent) {
        // Taken as a snapshot, so a receiver unregistered before the post runs is still called for
        // this event.
        final ArrayList<BroadcastReceiver> targets = new ArrayList<BroadcastReceiver>();
        for (int i = 0; i < receivers.size(); i++) {
            if (filters.get(i).hasAction(intent.getAction())) {
                targets.add(receivers.get(i));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(context, intent);
                }
            }
        });
    }
}

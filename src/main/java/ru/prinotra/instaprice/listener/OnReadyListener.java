/*
 * Single no-argument callback; implementers put here whatever must wait for the ready signal.
 */
package ru.prinotra.instaprice.listener;

/**
 * Told once billing has been set up and what is owned has been recorded.
 */
public interface OnReadyListener {

    void onReady();
}

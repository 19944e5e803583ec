/*
 * Shared helpers for the Robolectric tests: one PlumtreeServer per JVM, row lookup in
 * RecyclerViews, and polling of the main looper. server starts the server on first use and sets
 * http.proxyPort on every call, row forces a full layout before asking for a holder, and idleUntil
 * runs queued main-thread work between its checks.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import plumtree.PlumtreeServer;

/** What the app's host gives it here: the plumtree stand-in, and time on the main looper. */
final class Host {

    private static PlumtreeServer server;
    private static int port;

    private Host() {
    }

    /**
     * The plumtree stand-in, started once on a free loopback port, and made the JVM's HTTP proxy
     * again, in case a test pointed the proxy elsewhere.
     */
    static synchronized PlumtreeServer server() throws IOException {
        // The null check inside a synchronized method means concurrent first calls start only one
        // server.
        if (server == null) {
            server = new PlumtreeServer(new File("stubs/plumtree"));
            port = server.start();
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
        return server;
    }

    /** The row at position of a list, laid out whole. */
    static View row(RecyclerView list, int position) {
        // A measure spec of 0 is UNSPECIFIED, so the list takes its full content height and every
        // row gets a holder; a position outside the adapter gives null and then a
        // NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper, as the device would, until done holds; fails after ten seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The pause lets work on other threads post its results before the next idle.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting on the main looper");
    }
}

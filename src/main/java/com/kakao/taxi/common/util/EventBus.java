/*
 * Wraps an Otto Bus that enforces the main thread. A post made on the main thread is delivered at
 * once; a post from another thread is queued on the main looper through mainHandler and delivered
 * later. register and unregister are passed straight through, so they must be called on the main
 * thread.
 */
package com.kakao.taxi.common.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events are delivered on the main thread, whichever thread posts them.
 */
public enum EventBus {
    INSTANCE;

    private final Bus bus = new Bus(ThreadEnforcer.MAIN);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}

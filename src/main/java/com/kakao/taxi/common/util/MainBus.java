package com.kakao.taxi.common.util;

/**
 * The bus the screens register with for pushes and location updates. It is the app's one
 * EventBus, so an event posted on either reaches the subscribers of both.
 */
public enum MainBus {
    INSTANCE;

    public void register(Object subscriber) {
        EventBus.INSTANCE.register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.INSTANCE.unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.INSTANCE.post(event);
    }
}

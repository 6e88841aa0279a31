package com.kakao.taxi.event;

/**
 * Posted on the EventBus when the screens showing pushed data should reload it.
 */
public class PushRefreshEvent {
    private final String msg;

    public PushRefreshEvent() {
        this(null);
    }

    /** msg: the pushed text (a driver's message), or null. */
    public PushRefreshEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

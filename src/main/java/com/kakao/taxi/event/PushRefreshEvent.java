package com.kakao.taxi.event;

/**
 * Posted on the EventBus when the screens showing pushed data should reload it.
 */
public class PushRefreshEvent {
}

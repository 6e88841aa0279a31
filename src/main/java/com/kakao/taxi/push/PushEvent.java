package com.kakao.taxi.push;

/**
 * A push about a call, posted on the EventBus when it arrives.
 */
public class PushEvent {
    public final PushType type;
    public final PushSendType sendType;
    public final long callId;
    private final String message;

    public PushEvent(PushType type, PushSendType sendType, long callId, String message) {
        this.type = type;
        this.sendType = sendType;
        this.callId = callId;
        this.message = message;
    }

    /**
     * The push's text, "" when it has none.
     */
    public String getPushMessageString() {
        return message == null ? "" : message;
    }
}

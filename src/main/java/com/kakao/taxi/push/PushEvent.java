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
    /** The meter's fare a FARE push carries (0 for other pushes). */
    public int fare;

    /** The push's other values as they came (e.g. "arrived"). */
    public android.os.Bundle bundle = new android.os.Bundle();

    public String getPushMessageString() {
        return message == null ? "" : message;
    }
}

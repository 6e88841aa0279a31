package com.kakao.taxi.session;

import com.kakao.taxi.model.Call;

/**
 * The call the passenger is following now (the target call); 0 when there is none.
 */
public final class CallManager {

    private static long targetCallId;
    private static Call targetCall;

    /**
     * The target call, when it was given with setTargetCall; null otherwise.
     */
    public static synchronized Call getTargetCall() {
        return targetCall;
    }

    /**
     * Makes the call the target (null: no target).
     */
    public static synchronized void setTargetCall(Call call) {
        targetCall = call;
        targetCallId = call == null ? 0 : call.id;
    }

    private CallManager() {
    }

    public static synchronized long getTargetCallId() {
        return targetCallId;
    }

    public static synchronized void setTargetCallId(long callId) {
        targetCallId = callId;
        if (targetCall != null && targetCall.id != callId) {
            targetCall = null;
        }
    }

    public static synchronized boolean isTargetCallId(long callId) {
        return targetCallId != 0 && targetCallId == callId;
    }

    /**
     * Forgets the target call.
     */
    public static synchronized void clear() {
        targetCallId = 0;
        targetCall = null;
    }
}

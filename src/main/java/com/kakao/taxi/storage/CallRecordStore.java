package com.kakao.taxi.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-call records kept while the app runs: the count of unread driver messages.
 */
public final class CallRecordStore {

    private static final Map<String, Integer> driverMessages = new HashMap<String, Integer>();

    private CallRecordStore() {
    }

    public static synchronized void addDriverMessage(String callId) {
        Integer count = driverMessages.get(callId);
        driverMessages.put(callId, count == null ? 1 : count + 1);
    }

    public static synchronized int getDriverMessageCount(String callId) {
        Integer count = driverMessages.get(callId);
        return count == null ? 0 : count;
    }

    /**
     * The driver's messages of the call have been read.
     */
    public static synchronized void resetDriverMessage(String callId) {
        driverMessages.remove(callId);
    }
}

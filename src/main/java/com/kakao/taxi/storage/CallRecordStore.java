package com.kakao.taxi.storage;

import java.util.HashSet;
import java.util.Set;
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

    /** The options chosen for the last call, as the call screens show them. */
    private static String optionString = "";
    private static final Map<Long, String> lastDriverMessages = new HashMap<Long, String>();
    private static final Set<Long> recentMessageCallIds = new HashSet<Long>();
    private static final Set<Long> recentChangedCallIds = new HashSet<Long>();
    private static final Set<Long> approachedCallIds = new HashSet<Long>();

    public static synchronized String getOptionString() {
        return optionString;
    }

    public static synchronized void setOptionString(String options) {
        optionString = options == null ? "" : options;
    }

    /** The last message the driver of the call sent, or null. */
    public static synchronized String getDriverMessage(long callId) {
        return lastDriverMessages.get(callId);
    }

    public static synchronized void setDriverMessage(long callId, String message) {
        lastDriverMessages.put(callId, message);
        recentMessageCallIds.add(callId);
        addDriverMessage(String.valueOf(callId));
    }

    public static synchronized boolean isRecentMessageCallId(long callId) {
        return recentMessageCallIds.contains(callId);
    }

    public static synchronized void removeRecentMessageCallId(long callId) {
        recentMessageCallIds.remove(callId);
    }

    public static synchronized void addRecentChangedCallId(long callId) {
        recentChangedCallIds.add(callId);
    }

    public static synchronized void clearRecentChangedCallIds() {
        recentChangedCallIds.clear();
    }

    /** Another call changed or got a message since the list was last seen: the add-taxi icon shows a dot. */
    public static synchronized boolean shouldShowRedDotIcon() {
        return !recentChangedCallIds.isEmpty() || !recentMessageCallIds.isEmpty();
    }

    /** The taxi of the call is about to arrive. */
    public static synchronized boolean isApproached(long callId) {
        return approachedCallIds.contains(callId);
    }

    public static synchronized void setApproached(long callId) {
        approachedCallIds.add(callId);
    }
}

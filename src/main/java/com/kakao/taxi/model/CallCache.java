/*
 * Keeps per-call counters and times for the whole process in one shared instance. Each entry is
 * stored in a map under the key "callId:kind", so one map serves every call and kind; for example,
 * call 42's hold messages live under "42:hold". The synchronized methods lock on this instance, so
 * different threads can share it. The home-screen fields are plain public fields that callers read
 * and write directly.
 */
package com.kakao.taxi.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts, per call, the chat messages the passenger sent, by kind (typed directly, or the preset
 * "waiting", "one minute", "five minutes" and "hold" messages).
 */
public class CallCache {

    private static final CallCache instance = new CallCache();

    /**
     * The key joins call and kind, so the same kind counts separately for each call.
     */
    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static CallCache getInstance() {
        return instance;
    }

    /**
     * The first add for a key stores 1 and later ones store count + 1, so three hold messages on
     * call 42 leave "42:hold" at 3.
     */
    private synchronized void add(String kind, long callId) {
        String key = callId + ":" + kind;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    /**
     * A key never added reads as 0, not as null.
     */
    public synchronized int getCount(String kind, long callId) {
        Integer count = counts.get(callId + ":" + kind);
        return count == null ? 0 : count;
    }

    public void addMessageDirectCount(long callId) {
        add("direct", callId);
    }

    public void addMessageWaitingCount(long callId) {
        add("waiting", callId);
    }

    public void addMessageOneCount(long callId) {
        add("one", callId);
    }

    public void addMessageFiveCount(long callId) {
        add("five", callId);
    }

    public void addMessageHoldCount(long callId) {
        add("hold", callId);
    }

    /**
     * Reports share the counter map, but getMessageCount leaves them out.
     */
    public void addReportCount(long callId) {
        add("report", callId);
    }

    /** Counters of the home screen's session (since it was shown last). */
    public long pivot_time;
    /**
     * None of these is reset by any method of this class.
     */
    public boolean isSendStart;
    public boolean isSendEnd;
    public boolean isSendCall;
    public int startSetCount;
    public int endSetCount;
    public int startMapCount;
    public int endMapCount;

    /**
     * Times use the same key form as the counts but sit in their own map, so "42:call" here and
     * any count under that key do not clash.
     */
    private final Map<String, Long> times = new HashMap<String, Long>();
    private final Map<Long, Boolean> receivedCancels = new HashMap<Long, Boolean>();

    /**
     * Setting the same kind again for a call overwrites the earlier time.
     */
    public synchronized void setTime(String kind, long callId, long time) {
        times.put(callId + ":" + kind, time);
    }

    /**
     * A time never set reads as 0, which the getters below pass on as unknown.
     */
    private synchronized long getTime(String kind, long callId) {
        Long time = times.get(callId + ":" + kind);
        return time == null ? 0L : time;
    }

    /** When the call was requested (ms), 0 when unknown. */
    public long getCallTime(long callId) {
        return getTime("call", callId);
    }

    public long getDispatchedTime(long callId) {
        return getTime("dispatched", callId);
    }

    public long getCompleteTime(long callId) {
        return getTime("complete", callId);
    }

    public synchronized boolean getReceiveCancel(long callId) {
        // A call with no stored flag reads as false, which avoids unboxing a null.
        Boolean received = receivedCancels.get(callId);
        return received != null && received;
    }

    public synchronized void setReceiveCancel(long callId, boolean received) {
        receivedCancels.put(callId, received);
    }

    public int getMessageDirectCount(long callId) {
        return getCount("direct", callId);
    }

    public int getMessageWaitingCount(long callId) {
        return getCount("waiting", callId);
    }

    public int getMessageOneCount(long callId) {
        return getCount("one", callId);
    }

    public int getMessageFiveCount(long callId) {
        return getCount("five", callId);
    }

    public int getMessageHoldCount(long callId) {
        return getCount("hold", callId);
    }

    /** All messages sent to the driver of the call. */
    public int getMessageCount(long callId) {
        // Sums only the five chat kinds; for example, 2 direct and 1 hold message give 3. Phone,
        // safe and report counts are not included.
        return getMessageDirectCount(callId) + getMessageWaitingCount(callId) + getMessageOneCount(callId)
                + getMessageFiveCount(callId) + getMessageHoldCount(callId);
    }

    /**
     * Phone counts are kept apart from the messages and so are not part of getMessageCount.
     */
    public void addPhoneCount(long callId) {
        add("phone", callId);
    }

    public int getPhoneCount(long callId) {
        return getCount("phone", callId);
    }

    public void addSafeCount(long callId) {
        add("safe", callId);
    }
}

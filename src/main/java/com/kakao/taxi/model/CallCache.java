package com.kakao.taxi.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts, per call, the chat messages the passenger sent, by kind (typed directly, or the preset
 * "waiting", "one minute", "five minutes" and "hold" messages).
 */
public class CallCache {

    private static final CallCache instance = new CallCache();

    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static CallCache getInstance() {
        return instance;
    }

    private synchronized void add(String kind, long callId) {
        String key = callId + ":" + kind;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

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

    public void addReportCount(long callId) {
        add("report", callId);
    }
}

// Stand-in for KinsightSession of the Kinsight analytics SDK (not served by any registry):
// only the session helper that runs an operation against a resolver, one at a time, and a session
// that records screens and events in memory (nothing is sent).
package com.kakao.kinsight.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KinsightSession {
    public static final SessionHelper sessionHelper = new SessionHelper();

    private final List<String> screens = new ArrayList<String>();
    private final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
    private boolean opened;

    private KinsightSession() {
    }

    public KinsightSession(Context context) {
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setCookie(String cookie) {
    }

    /** The advertising id the events carry (kept as given). */
    public void setADID(String adid) {
        this.adid = adid;
    }

    public void setDoNotTrackADID(boolean doNotTrack) {
        this.doNotTrackAdid = doNotTrack;
    }

    private String adid;
    private boolean doNotTrackAdid;

    public synchronized void tagScreen(String screen) {
        screens.add(screen);
    }

    public synchronized void addEvent(String event, Map<String, ?> attributes) {
        Map<String, Object> record = new HashMap<String, Object>();
        if (attributes != null) {
            record.putAll(attributes);
        }
        record.put("event", event);
        events.add(record);
    }

    public synchronized List<String> getTaggedScreens() {
        return Collections.unmodifiableList(new ArrayList<String>(screens));
    }

    public synchronized List<Map<String, Object>> getEvents() {
        return Collections.unmodifiableList(new ArrayList<Map<String, Object>>(events));
    }

    public static final class SessionHelper {
        public void transactOperation(KinsightResolver resolver, Runnable operation) {
            synchronized (resolver) {
                operation.run();
            }
        }
    }
}

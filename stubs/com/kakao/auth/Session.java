// Stand-in for the account login SDK's session (com.kakao.auth.Session), which no registry serves.
// It signs in no one: the session stays closed (not logged in) unless a test opens it with
// open(), or the setting app.login.user names an account, and then it reports to its callbacks.
package com.kakao.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session current = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<ISessionCallback>();
    private boolean opened;
    private String user;

    public static Session getCurrentSession() {
        return current;
    }

    public void addCallback(ISessionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return !opened;
    }

    /** Opens the session as the given account (a test's own call). */
    public void open(String user) {
        opened = user != null && !user.isEmpty();
        this.user = opened ? user : null;
        notifyCallbacks();
    }

    /** The token the open session is known by to the app's servers (the account here); null while it is closed. */
    public String getAccessToken() {
        return getUser();
    }

    /** The account the session is open for; null while it is closed. */
    public String getUser() {
        return opened ? user : null;
    }

    /** Opens only when a saved sign-in (the setting app.login.user) is there; reports nothing otherwise. */
    public boolean checkAndImplicitOpen() {
        String user = System.getProperty("app.login.user");
        if (opened || (user != null && !user.isEmpty())) {
            if (!opened) {
                this.user = user;
            }
            opened = true;
            notifyCallbacks();
            return true;
        }
        return false;
    }

    public void implicitOpen() {
        String user = System.getProperty("app.login.user");
        if (user != null && !user.isEmpty()) {
            this.user = user;
            opened = true;
        }
        notifyCallbacks();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void close() {
        opened = false;
        user = null;
    }

    private void notifyCallbacks() {
        for (ISessionCallback callback : new ArrayList<ISessionCallback>(callbacks)) {
            if (opened) {
                callback.onSessionOpened();
            } else {
                callback.onSessionOpenFailed(null);
            }
        }
    }
}

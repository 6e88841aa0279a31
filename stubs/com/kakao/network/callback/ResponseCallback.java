/* Stand-in for the messenger SDK (friends API), which no registry serves. */
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

/**
 * Stand-in for the messenger SDK's answer callback (not served by any registry). A request whose
 * session is closed goes to onSessionClosed, an account not signed up to the app to
 * onNotSignedUp, other errors to onFailure.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T result);

    public void onFailure(ErrorResult errorResult) {
    }

    public void onSessionClosed(ErrorResult errorResult) {
    }

    public void onNotSignedUp() {
    }
}

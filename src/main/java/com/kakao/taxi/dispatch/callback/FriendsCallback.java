package com.kakao.taxi.dispatch.callback;

import com.kakao.friends.response.FriendsResponse;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.taxi.common.util.Logger;

/**
 * The answer to a friends request: errors are logged; the screen says what it shows.
 */
public abstract class FriendsCallback extends ResponseCallback<FriendsResponse> {

    @Override
    public void onFailure(ErrorResult errorResult) {
        Logger.e(this, "friends request failed: " + (errorResult == null ? null : errorResult.getErrorMessage()));
    }

    @Override
    public void onSessionClosed(ErrorResult errorResult) {
        Logger.e(this, "friends request: session closed");
    }
}

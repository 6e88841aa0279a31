/* Stand-in for the messenger SDK (friends API), which no registry serves. */
package com.kakao.friends;

import com.kakao.auth.ErrorCode;
import com.kakao.auth.Session;
import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the messenger SDK's friends service (not served by any registry). There is no
 * messenger here: the signed-in account's friends are the ones a test gives with setFriends
 * (none by default); a closed session answers onSessionClosed. Pages follow the context's offset
 * and limit.
 */
public final class FriendsService {

    private static final List<FriendInfo> friends = new ArrayList<FriendInfo>();
    private static boolean messengerUser = true;

    private FriendsService() {
    }

    public static synchronized void setFriends(List<FriendInfo> list, boolean isMessengerUser) {
        friends.clear();
        if (list != null) {
            friends.addAll(list);
        }
        messengerUser = isMessengerUser;
    }

    public static void requestFriends(ResponseCallback<FriendsResponse> callback, FriendContext context) {
        if (!Session.getCurrentSession().isOpened()) {
            callback.onSessionClosed(new ErrorResult(ErrorCode.INVALID_TOKEN_CODE.getErrorCode(), "session closed"));
            return;
        }
        if (!messengerUser) {
            callback.onFailure(new ErrorResult(ErrorCode.NOT_EXIST_KAKAOTALK_USER_CODE.getErrorCode(), "not a messenger user"));
            return;
        }
        List<FriendInfo> page;
        int total;
        synchronized (FriendsService.class) {
            total = friends.size();
            int from = Math.min(context.getOffset(), total);
            int to = Math.min(from + Math.max(context.getLimit(), 0), total);
            page = new ArrayList<FriendInfo>(friends.subList(from, to));
        }
        context.advance(page.size(), total);
        callback.onSuccess(new FriendsResponse(page, total));
    }
}

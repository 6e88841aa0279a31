/* Stand-in for the messenger SDK (friends API), which no registry serves. */
package com.kakao.friends.request;

/**
 * Stand-in for the messenger SDK's friends request (not served by any registry): only the kinds
 * of friend list, filter and order the app names.
 */
public final class FriendsRequest {

    public enum FriendType {
        KAKAO_TALK,
        KAKAO_STORY,
        KAKAO_TALK_AND_STORY
    }

    public enum FriendFilter {
        NONE,
        REGISTERED,
        INVITABLE
    }

    public enum FriendOrder {
        NICKNAME,
        AGE,
        FAVORITE
    }

    private FriendsRequest() {
    }
}

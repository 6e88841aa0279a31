package com.kakao.taxi.dispatch;

/**
 * The passenger agrees to the optional messenger-friend term.
 */
public class TalkFriendAgreeTask extends ApiRequest {
    public TalkFriendAgreeTask() {
        super("POST", "/terms/talk_friend");
    }
}

/* Stand-in for the messenger SDK (friends API), which no registry serves. */
package com.kakao.friends.response;

import com.kakao.friends.response.model.FriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the messenger SDK's answer to a friends request (not served by any registry): one
 * page of friends and the total count.
 */
public class FriendsResponse {

    private final List<FriendInfo> friends;
    private final int totalCount;

    public FriendsResponse(List<FriendInfo> friends, int totalCount) {
        this.friends = Collections.unmodifiableList(new ArrayList<FriendInfo>(friends));
        this.totalCount = totalCount;
    }

    public List<FriendInfo> getFriendInfoList() {
        return friends;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

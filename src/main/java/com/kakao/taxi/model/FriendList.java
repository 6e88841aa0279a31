package com.kakao.taxi.model;

import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends loaded so far: each page of the answer is added to the list.
 */
public class FriendList {

    private final List<FriendInfo> friendInfoList = new ArrayList<FriendInfo>();
    private int totalCount;

    public void clear() {
        friendInfoList.clear();
        totalCount = 0;
    }

    public void set(FriendsResponse response) {
        friendInfoList.addAll(response.getFriendInfoList());
        totalCount = response.getTotalCount();
    }

    public List<FriendInfo> getFriendInfoList() {
        return friendInfoList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

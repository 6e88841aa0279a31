/* Stand-in for the messenger SDK (friends API), which no registry serves. */
package com.kakao.friends;

import com.kakao.friends.request.FriendsRequest;

/**
 * Stand-in for the messenger SDK's friend paging context (not served by any registry): what
 * list is asked for, and where the next page starts.
 */
public class FriendContext {

    private final FriendsRequest.FriendType type;
    private final FriendsRequest.FriendFilter filter;
    private final FriendsRequest.FriendOrder order;
    private final boolean secureResource;
    private final int limit;
    private final String sort;
    private int offset;
    private boolean hasNext = true;

    private FriendContext(FriendsRequest.FriendType type, FriendsRequest.FriendFilter filter, FriendsRequest.FriendOrder order,
                          boolean secureResource, int offset, int limit, String sort) {
        this.type = type;
        this.filter = filter;
        this.order = order;
        this.secureResource = secureResource;
        this.offset = offset;
        this.limit = limit;
        this.sort = sort;
    }

    public static FriendContext createContext(FriendsRequest.FriendType type, FriendsRequest.FriendFilter filter,
                                              FriendsRequest.FriendOrder order, boolean secureResource, int offset, int limit,
                                              String sort) {
        return new FriendContext(type, filter, order, secureResource, offset, limit, sort);
    }

    public FriendsRequest.FriendType getFriendType() {
        return type;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    /** True while a further page of friends is there to be asked for. */
    public boolean hasNext() {
        return hasNext;
    }

    void advance(int count, int total) {
        offset += count;
        hasNext = offset < total;
    }
}

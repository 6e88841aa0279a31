/* Stand-in for the messenger SDK (friends API), which no registry serves. */
package com.kakao.friends.response.model;

/**
 * Stand-in for the messenger SDK's friend entry (not served by any registry).
 */
public class FriendInfo {

    private final long id;
    private final String uuid;
    private final String profileNickname;
    private final String profileThumbnailImage;

    public FriendInfo(long id, String uuid, String profileNickname, String profileThumbnailImage) {
        this.id = id;
        this.uuid = uuid;
        this.profileNickname = profileNickname;
        this.profileThumbnailImage = profileThumbnailImage;
    }

    public long getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    public String getProfileNickname() {
        return profileNickname;
    }

    public String getProfileThumbnailImage() {
        return profileThumbnailImage;
    }
}

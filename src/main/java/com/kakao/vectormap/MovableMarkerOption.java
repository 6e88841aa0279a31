/*
 * Describes one movable marker: id, position, rank, anchor points, a symbol from either a resource
 * id or a bitmap, and an optional list of badges. Badges are cloned on each way in (addBadge,
 * setBadges, updateBadge and clone), so the option owns its badge objects. clone rebuilds only the
 * badge list and shares the other referenced objects, such as the bitmap and the position.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class MovableMarkerOption implements Cloneable {
    private double horizontalAnchorPoint = 0.0;
    private double verticalAnchorPoint = 0.0;
    private double xCoordWTM = 0.0;
    private double yCoordWTM = 0.0;
    private int rank = 1;
    private String id;
    private MapPoint position = null;
    private Bitmap symbolBitmap = null;
    private String symbolAssetId = null;
    private int symbolResourceId = 0;
    /**
     * Stays null until addBadge or setBadges is called. Readers treat null as no badges: the count
     * is 0 and hasBadge gives false.
     */
    private ArrayList<BadgeData> badges = null;

    public MovableMarkerOption() {
    }

    /**
     * Badges whose clone returns null are left out, so the copy can be shorter than the input.
     */
    private ArrayList<BadgeData> copyBadgeList(ArrayList<BadgeData> badges) {
        ArrayList<BadgeData> copiedBadges = new ArrayList<>();

        for (BadgeData data : badges) {
            BadgeData copiedData = data.clone();
            if (copiedData != null) {
                copiedBadges.add(copiedData);
            }
        }

        return copiedBadges;
    }

    public void addBadge(BadgeData data) {
        if (this.badges == null) {
            this.badges = new ArrayList<>();
        }

        BadgeData copiedData = data.clone();
        if (copiedData != null) {
            this.badges.add(copiedData);
        }
    }

    /**
     * super.clone copies the fields shallowly, and only the badge list is rebuilt from cloned
     * badges. Returns null if cloning throws CloneNotSupportedException.
     */
    @Override
    public MovableMarkerOption clone() {
        try {
            MovableMarkerOption option4Copy = (MovableMarkerOption) super.clone();
            option4Copy.badges = this.badges == null ? null : this.copyBadgeList(this.badges);
            return option4Copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }

    }

    /**
     * Returns null when no list exists. With a list, an out-of-range idx throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public BadgeData getBadgeAt(int idx) {
        return this.badges == null ? null : this.badges.get(idx);
    }

    public int getBadgeCount() {
        return this.badges == null ? 0 : this.badges.size();
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this option.
     */
    public ArrayList<BadgeData> getBadges() {
        return this.badges;
    }

    public double getHorizontalAnchorPoint() {
        return this.horizontalAnchorPoint;
    }

    public String getId() {
        return this.id;
    }

    public MapPoint getPosition() {
        return this.position;
    }

    public int getRank() {
        return this.rank;
    }

    public String getSymbolAssetId() {
        return this.symbolAssetId;
    }

    public Bitmap getSymbolBitmap() {
        return this.symbolBitmap;
    }

    public int getSymbolResourceId() {
        return this.symbolResourceId;
    }

    public double getVerticalAnchorPoint() {
        return this.verticalAnchorPoint;
    }

    public boolean hasBadge(String badgeName) {
        if (this.badges == null) {
            return false;
        } else {
            for (int i = 0; i < this.badges.size(); ++i) {
                if (this.badges.get(i).getName().equals(badgeName)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * badges must be non-null because copyBadgeList iterates it. Pass an empty list to drop all
     * badges.
     */
    public void setBadges(ArrayList<BadgeData> badges) {
        this.badges = this.copyBadgeList(badges);
    }

    public MovableMarkerOption setHorizontalAnchorPoint(double horizontalAnchorPoint) {
        this.horizontalAnchorPoint = horizontalAnchorPoint;
        return this;
    }

    public MovableMarkerOption setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Stores a copy of the point and caches its WTM x and y. When getWTMCoord returns null, the
     * previously cached values stay.
     */
    public MovableMarkerOption setPosition(MapPoint position) {
        this.position = MapPoint.newCopy(position);
        PlainCoordinate wtmCoord = this.position.getWTMCoord();
        if (wtmCoord != null) {
            this.xCoordWTM = wtmCoord.x;
            this.yCoordWTM = wtmCoord.y;
        }

        return this;
    }

    public MovableMarkerOption setRank(int rank) {
        this.rank = rank;
        return this;
    }

    /**
     * Each setSymbol keeps a single source: a resource id with no bitmap, or a bitmap with
     * resource id 0. symbolAssetId is derived from that source by AssetIdMaker.
     */
    public MovableMarkerOption setSymbol(int resId) {
        this.symbolAssetId = AssetIdMaker.make(resId);
        this.symbolResourceId = resId;
        this.symbolBitmap = null;
        return this;
    }

    public MovableMarkerOption setSymbol(Bitmap bitmap) {
        this.symbolAssetId = AssetIdMaker.make(bitmap);
        this.symbolResourceId = 0;
        this.symbolBitmap = bitmap;
        return this;
    }

    public MovableMarkerOption setVerticalAnchorPoint(double verticalAnchorPoint) {
        this.verticalAnchorPoint = verticalAnchorPoint;
        return this;
    }

    /**
     * Replaces the first badge with the same name by a clone of data and returns true. Returns
     * false when there is no list, no name matches, or the clone is null.
     */
    public boolean updateBadge(BadgeData data) {
        if (this.badges == null) {
            return false;
        } else {
            boolean isUpdated = false;

            for (int i = 0; i < this.badges.size(); ++i) {
                if (this.badges.get(i).getName().equals(data.getName())) {
                    BadgeData copiedData = data.clone();
                    if (copiedData != null) {
                        this.badges.set(i, copiedData);
                        isUpdated = true;
                        break;
                    }

                    return false;
                }
            }

            return isUpdated;
        }
    }
}

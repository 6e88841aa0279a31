/*
 * Keeps, for one PoiType, a registry of marker groups by group id plus a separate map per group of
 * markers keyed by marker id. A group's id must be registered, through the constructor or
 * addGroup, before markers can be stored under it. Lookups by marker id scan every group. Removals
 * empty marker maps but leave the groups themselves registered.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.Marker;
import com.kakao.vectormap.MarkerGroup;
import com.kakao.vectormap.PoiType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class MarkerData {

    PoiType poiType;
    Map<Integer, MarkerGroup> groupMap;
    Map<Integer, Map<String, Marker>> markerMap;

    MarkerData(PoiType poiType, MarkerGroup group) {
        this.poiType = poiType;
        groupMap = new HashMap<>();
        groupMap.put(group.getGroupId(), group);

        markerMap = new HashMap<>();
        markerMap.put(group.getGroupId(), new HashMap<String, Marker>());
    }

    /**
     * Overwrites any group with the same id and gives it a fresh empty marker map, so re-adding an
     * existing group drops its markers.
     */
    void addGroup(MarkerGroup group){
        groupMap.put(group.getGroupId(), group);
        markerMap.put(group.getGroupId(), new HashMap<String, Marker>());
    }

    /**
     * Markers for a group id that was never added are dropped without error; a marker whose id is
     * already in the group replaces the old entry.
     */
    void addMarker(int groupId, Marker marker) {
        if (markerMap.containsKey(groupId)) {
            markerMap.get(groupId).put(marker.getId(), marker);
        }
    }

    void addMarker(int groupId, Map<String, Marker> markers) {
        if (markerMap.containsKey(groupId)) {
            markerMap.get(groupId).putAll(markers);
        }
    }

    MarkerGroup getGroup(int groupId) {
        return groupMap.get(groupId);
    }

    int getGroupSize() {
        return groupMap.values().size();
    }

    /**
     * Scans every group's map. If one id sits in several groups, which marker comes back follows
     * HashMap iteration order. Returns null when no group holds the id.
     */
    Marker getMarker(String markerId) {
        for (Map<String, Marker> value : markerMap.values()) {
            if (value.containsKey(markerId)) {
                return value.get(markerId);
            }
        }
        return null;
    }

    /**
     * Returns the map's live values view rather than a copy, so later adds and removes show
     * through it; returns null for an unknown group.
     */
    Collection<Marker> getMarker(int groupId){
        if (markerMap.containsKey(groupId)) {
            return markerMap.get(groupId).values();
        }
        return null;
    }

    PoiType getPoiType() {
        return poiType;
    }

    /**
     * Empties each group's markers but keeps the groups, so getGroupSize is unchanged afterwards.
     */
    void removeAll() {
        for (Map<String, Marker> value : markerMap.values()) {
            value.clear();
        }
    }

    void removeMarker(int groupId) {
        if (markerMap.containsKey(groupId)) {
            markerMap.get(groupId).clear();
        }
    }

    void removeMarker(int groupId, Marker marker) {
        if (markerMap.containsKey(groupId) && marker != null) {
            // markers are keyed by their id
            markerMap.get(groupId).remove(marker.getId());
        }
    }
}

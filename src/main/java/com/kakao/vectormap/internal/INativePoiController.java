/*
 * Declares operations on points of interest, each scoped by the guiId passed first. Poi types are
 * created from a PoiStrategy with an icon id and anchor, then looked up, shown or hidden, animated
 * and removed by poiTypeId. Markers and marker groups are created, found and repositioned under a
 * type, while font scale and language apply to the whole gui.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.Marker;
import com.kakao.vectormap.MarkerGroup;
import com.kakao.vectormap.MarkerGroupOptions;
import com.kakao.vectormap.MarkerOptions;
import com.kakao.vectormap.PoiAnimator;
import com.kakao.vectormap.PoiStrategy;
import com.kakao.vectormap.PoiType;

import java.util.Collection;
import java.util.List;

/**
 * native Poi 갱신을 위한 Controller Interface
 */

public interface INativePoiController {
    List<String> getAllPoiStrategy(String guiId);

    void removePoiType(String guiId, String poiTypeId);

    void removeAllPoi(String guiId);

    PoiType addPoiStrategy(String guiId, PoiStrategy poiStrategy, String iconId, String iconAnchor);

    PoiType getPoiType(String guiId, String poiTypeId);

    void setPoiTypeVisible(String guiId, String poiTypeId, boolean visible);

    void setPoiLanguage(String guiId, String languageInfo);

    void setPoiAnimator(String guiId, String poiTypeId, PoiAnimator poiAnimator);

    void addMarker(String guiId, String poiTypeId, int indexToShow);

    /**
     * Each add and remove overload pair differs only in the trailing Marker argument; the
     * interface does not fix a range for indexToShow or indexToRemove.
     */
    void addMarker(String guiId, String poiTypeId, int indexToShow, Marker marker);

    void removeMarker(String guiId, String poiTypeId, int indexToRemove);

    void removeMarker(String guiId, String poiTypeId, int indexToRemove, Marker marker);

    void updatePoi(String guiId, Marker marker, String cur, boolean force);

    Marker getMarker(String guiId, String poiTypeId);

    /**
     * A lookup by poiTypeId yields one Marker and a lookup by userDataIndex yields a list;
     * newMarker likewise returns one Marker for one options object and a list for a collection.
     */
    List<Marker> getMarker(String guiId, int userDataIndex);

    Marker newMarker(String guiId, String poiTypeId, int indexToShow, MarkerOptions markerOptions);

    List<Marker> newMarker(String guiId, String poiTypeId, int indexToShow, Collection<MarkerOptions> markerOptionsList);

    void updatePosition(String guiId, Marker marker);

    MarkerGroup addMarkerGroup(String guiId, String poiTypeId, MarkerGroupOptions markerGroupOptions);

    MarkerGroup getMarkerGroup(String guiId, String poiTypeId, int userDataIndex);

    void setGroupVisible(String guiId, String poiTypeId, int userDataIndex, boolean isVisible);

    String getMarkerId(String guiId);

    void setFontScale(String guiId, float fontScale);

    void setPoiTextVisible(String guiId, String poiTypeId, boolean isVisible);

    float getFontScale(String guiId);
}

/*
 * Declares polyline operations per gui id: styles are registered from style and pattern sets and
 * answered with a string, and shown polylines are then hidden, highlighted, queried or removed by
 * int id.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.Polyline;
import com.kakao.vectormap.PolylinePattern;
import com.kakao.vectormap.PolylineStyle;

import java.util.Set;

public interface IPolylineDelegate {

    void removePolyline(String guiId, int id);

    void removeAllPolyline(String guiId);

    void hidePolyline(String guiId, int id);

    void showPolyline(String guiId, String elementName, Polyline polyline);

    boolean isVisible(String guiId, int id);

    void setHighlight(String guiId, boolean isHighlighted, int id);

    String addStyle(String guiId, Set<PolylineStyle> polylineStyleSet, Set<PolylinePattern> polylinePatternSet);

    int getId();

    void setOrder(String guiId);
}

/*
 * Collects MarkerText lines in insertion order and hands them out as an array. Null items and
 * items with empty text are dropped on entry, so getLineCount counts only the lines that were
 * kept.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.VectorUtils;

import java.util.ArrayList;

public class MarkerTextBuilder {
    private final ArrayList<MarkerText> markerTexts = new ArrayList<>();

    public MarkerTextBuilder() {

    }

    public MarkerTextBuilder(MarkerText markerText) {
        if (markerText != null && VectorUtils.isNotEmpty(markerText.getText())) {
            markerTexts.add(markerText);
        }
    }

    public MarkerTextBuilder(String text) {
        if (VectorUtils.isNotEmpty(text)) {
            markerTexts.add(new MarkerText(text));
        }
    }

    public MarkerTextBuilder append(MarkerText markerText) {
        if (markerText != null && VectorUtils.isNotEmpty(markerText.getText())) {
            markerTexts.add(markerText);
        }
        return this;
    }

    public void clear() {
        markerTexts.clear();
    }

    public int getLineCount() {
        return markerTexts.size();
    }

    /**
     * Builds a new array on each call, but its elements are the same MarkerText objects the
     * builder holds.
     */
    public MarkerText[] toMapText() {
        return markerTexts.toArray(new MarkerText[markerTexts.size()]);
    }
}

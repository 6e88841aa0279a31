/*
 * Keeps a Java-side registry of markers by id and turns each Marker into the flat arguments that
 * the native POI calls take. showPoi registers a marker once and creates it natively, and
 * updatePoi re-sends a marker's current state. removePoi and removeAllPoi remove natively before
 * dropping registry entries. parsePoiContent supplies coordinates, the icon asset id, per-line
 * text styling and decoration assets for both create and update. Every public method except
 * getPoiId and onMapDestroy first checks that the mediator is initialized and throws a
 * RuntimeException carrying a StackTrace log if it is not.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.MapDestroyable;
import android.annotation.SuppressLint;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

class NativePoiController implements INativePoiController, MapDestroyable {
    private final String ID_PREFIX = "poi_";
    /**
     * Matches LF or CRLF, so each line of a marker text becomes its own array entry.
     */
    private final String REGEX = "\\r?\\n";
    private IMediator mediator;
    /**
     * Markers that showPoi has accepted, keyed by marker id. getMarker reads it, removal and
     * destroy shrink it, and updatePoi neither reads nor writes it.
     */
    private Map<String, Marker> markerMap;
    private int poiId = 1000;

    public NativePoiController(IMediator mediator) {
        this.mediator = mediator;
        markerMap = new HashMap<>();
    }

    /**
     * The post-increment returns the current counter and then advances it. Starting from 1000, the
     * first call yields "poi_1000" and the second "poi_1001". This method makes no initialization
     * check.
     */
    @Override
    public String getPoiId() {
        return String.valueOf(ID_PREFIX + (poiId++));
    }

    /**
     * A marker whose id is already registered is ignored, so showing it again neither changes nor
     * re-creates it; changes go through updatePoi. A marker whose position type is Undefined is
     * logged and not registered. Otherwise the marker is registered before the native create call,
     * and visible is passed to that call.
     */
    @Override
    public void showPoi(String mapLabel, Marker marker, boolean visible) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        if (markerMap.containsKey(marker.getId()) == false) {
            if (marker.getPosition().getType() == MapCoordType.Undefined) {
                Log.w("VectorMap", "show Marker Failed. MapPoint is invalid.");
            } else {
                markerMap.put(marker.getId(), marker);
                PoiContent poiContent = parsePoiContent(marker);
                // Text markers need the per-line arrays from parsePoiContent, so they use
                // createTextPoi; other markers use createPoi without those arrays.
                if (marker.hasText()) {
                    createTextPoi(
                            mediator.getAppEngineHandle(),
                            mapLabel,
                            marker.getId(),
                            marker.getPoiType(),
                            poiContent.assetId,
                            marker.getRank(),
                            marker.getHorizontalAnchorPoint(),
                            marker.getVerticalAnchorPoint(),
                            poiContent.x,
                            poiContent.y,
                            marker.getDecoration(),
                            poiContent.textArray,
                            poiContent.fontSizeArray,
                            poiContent.colorArray,
                            poiContent.strokeColorArray,
                            poiContent.strokeWidthArray,
                            visible);
                } else {
                    createPoi(
                            mediator.getAppEngineHandle(),
                            mapLabel,
                            marker.getId(),
                            marker.getPoiType(),
                            poiContent.assetId,
                            marker.getRank(),
                            marker.getHorizontalAnchorPoint(),
                            marker.getVerticalAnchorPoint(),
                            poiContent.x,
                            poiContent.y,
                            marker.getDecoration(),
                            visible);
                }
            }
        }
    }

    /**
     * Calls the native overload of the same name with the marker's id and POI type, then drops the
     * id from the registry. An id that was never shown still reaches the native call and leaves
     * the registry unchanged.
     */
    @Override
    public void removePoi(String mapLabel, Marker marker) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        removePoi(mediator.getAppEngineHandle(), mapLabel, marker.getId(), marker.getPoiType());
        markerMap.remove(marker.getId());
    }

    /**
     * The native removal for mapLabel runs first. markerMap is then emptied, so getMarker returns
     * null for every earlier id.
     */
    @Override
    public void removeAllPoi(String mapLabel) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        removeAllPoi(mediator.getAppEngineHandle(), mapLabel);
        markerMap.clear();
    }

    /**
     * Re-sends position, icon, text and decorations for the native object with this id. It skips
     * showPoi's duplicate check and registry, so a marker that is updated without being shown is
     * not returned by getMarker. Each call runs parsePoiContent again, which passes the icon to
     * addToAsset again.
     */
    @Override
    public void updatePoi(String mapLabel, Marker marker, boolean visible) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        if (marker.getPosition().getType() == MapCoordType.Undefined) {
            Log.w("VectorMap", "show Marker Failed. MapPoint is invalid.");
        } else {
            PoiContent poiContent = parsePoiContent(marker);
            if (marker.hasText()) {
                updateTextPoi(
                        mediator.getAppEngineHandle(),
                        mapLabel,
                        marker.getId(),
                        marker.getPoiType(),
                        poiContent.assetId,
                        marker.getRank(),
                        marker.getHorizontalAnchorPoint(),
                        marker.getVerticalAnchorPoint(),
                        poiContent.x,
                        poiContent.y,
                        marker.getDecoration(),
                        poiContent.textArray,
                        poiContent.fontSizeArray,
                        poiContent.colorArray,
                        poiContent.strokeColorArray,
                        poiContent.strokeWidthArray,
                        visible);
            } else {
                updatePoi(
                        mediator.getAppEngineHandle(),
                        mapLabel,
                        marker.getId(),
                        marker.getPoiType(),
                        poiContent.assetId,
                        marker.getRank(),
                        marker.getHorizontalAnchorPoint(),
                        marker.getVerticalAnchorPoint(),
                        poiContent.x,
                        poiContent.y,
                        marker.getDecoration(),
                        visible);
            }
        }
    }

    /**
     * Passes the font scale for mapLabel to the native call once the initialization check passes.
     */
    @Override
    public void setFontScale(String mapLabel, float scale) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        setFontScale(mediator.getAppEngineHandle(), mapLabel, scale);
    }

    @Override
    public float getFontScale(String mapLabel) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        return getFontScale(mediator.getAppEngineHandle(), mapLabel);
    }

    /**
     * Changes visibility by POI type through the native setMarkerTypeVisible, not marker by
     * marker.
     */
    @Override
    public void setPoiTypeVisible(String mapLabel, String poiType, boolean visible) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        setMarkerTypeVisible(mediator.getAppEngineHandle(), mapLabel, poiType, visible);
    }

    /**
     * Asks the native side rather than markerMap. poiTag goes where the native call takes a marker
     * id.
     */
    @Override
    public boolean hasMarker(String mapLabel, String poiTag, String poiType) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        return hasPoi(mediator.getAppEngineHandle(), mapLabel, poiTag, poiType);
    }

    /**
     * Reads only the Java registry, so it returns null for ids that were never shown, were
     * removed, or were cleared.
     */
    @Override
    public Marker getMarker(String markerId) {
        if (mediator.isInitialized() == false) {
            @SuppressLint("DefaultLocale")
            String log = StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.");
            throw new RuntimeException(log);
        }

        return markerMap.get(markerId);
    }

    /**
     * Clears the registry without making any native removal calls.
     */
    @Override
    public void onMapDestroy() {
        markerMap.clear();
    }

    /**
     * Builds the argument bundle shared by create and update. The position is always read as WTM
     * coordinates. An icon is registered through the mediator's asset store and its returned id is
     * kept; without an icon, assetId keeps its initializer. The text arrays are allocated only for
     * text markers, so they stay null otherwise.
     */
    private PoiContent parsePoiContent(Marker marker) {
        PoiContent poiContent = new PoiContent();

        PlainCoordinate wtmCoord = marker.getPosition().getWTMCoord();
        poiContent.x = wtmCoord.getX();
        poiContent.y = wtmCoord.getY();

        if (marker.hasIcon()) {
            // All three icon sources are set on one AssetOptions; AssetOptions and addToAsset
            // decide which one applies.
            String assetId = mediator.addToAsset(new AssetOptions()
                    .setSource(marker.getIconResourceId())
                    .setSource(marker.getIconAssetPath())
                    .setSource(marker.getIconBitmap()));
            poiContent.assetId = assetId;
        }

        if (marker.hasText()) {
            // All five arrays share the length taken from getText(), and index i walks them
            // together across every MarkerText.
            int lineNumber = marker.getText().size();
            poiContent.textArray = new String[lineNumber];
            poiContent.fontSizeArray = new int[lineNumber];
            poiContent.colorArray = new int[lineNumber];
            poiContent.strokeColorArray = new int[lineNumber];
            poiContent.strokeWidthArray = new int[lineNumber];

            int i = 0;
            for (MarkerText mapText : marker.getMapText()) {
                // One MarkerText can hold several lines. For example, "top\nbottom" yields two
                // entries with the same font size, colors and stroke. String.split drops trailing
                // empty pieces, so "A\n" yields only "A".
                String[] splitText = mapText.getText().split(REGEX);
                for (String str : splitText) {
                    poiContent.textArray[i] = str;
                    poiContent.fontSizeArray[i] = mapText.getFontSize();
                    poiContent.colorArray[i] = mapText.getTextColor();
                    poiContent.strokeColorArray[i] = mapText.getStrokeColor();
                    poiContent.strokeWidthArray[i] = mapText.getStrokeThickness();
                    ++i;
                }
            }
        }

        // Each non-text decoration receives the mediator through setAssetId before the native call
        // is given the marker's decoration array. Text decorations are left untouched.
        if (marker.hasDecoration()) {
            for (MarkerDecoration decoration : marker.getDecoration()) {
                if (!decoration.isText()) {
                    decoration.setAssetId(mediator);
                }
            }
        }

        return poiContent;
    }

    // native 메서드에 전달할 poi 요소들
    class PoiContent {
        /**
         * These defaults remain for any part that parsePoiContent does not fill: a marker without
         * an icon keeps assetId, and a marker without text keeps the arrays null.
         */
        String assetId = "";
        String[] textArray = null;
        double x;
        double y;
        int[] fontSizeArray = null;
        int[] colorArray = null;
        int[] strokeColorArray = null;
        int[] strokeWidthArray = null;
    }

    /**
     * Each native call takes the engine handle and the map label first. The text variants add five
     * parallel per-line arrays of equal length.
     */
    native void createPoi(long appEngineHandle, String mapLabel, String markerId, String poiType, String assetTag, int rank, double horizontalAnchor, double verticalAnchor, double x, double y, MarkerDecoration[] decorations, boolean visible);

    @SuppressWarnings("SameParameterValue")
    native void createTextPoi(long appEngineHandle, String mapLabel, String markerId, String poiType, String assetTag, int rank, double horizontalAnchor, double verticalAnchor, double x, double y, MarkerDecoration[] decorations, String[] text, int[] fontSize, int[] color, int[] strokeColor, int[] strokeWidth, boolean visible);

    @SuppressWarnings("SameParameterValue")
    native boolean hasPoi(long appEngineHandle, String mapLabel, String markerId, String poiType);

    native void setMarkerTypeVisible(long appEngineHandle, String mapLabel, String poiType, boolean visible);

    @SuppressWarnings("SameParameterValue")
    native void setFontScale(long appEngineHandle, String mapLabel, float scale);

    native float getFontScale(long appEngineHandle, String mapLabel);

    @SuppressWarnings("SameParameterValue")
    native void updatePoi(long appEngineHandle, String mapLabel, String markerId, String poiType, String assetTag, int rank, double horizontalAnchor, double verticalAnchor, double x, double y, MarkerDecoration[] decorations, boolean visible);

    @SuppressWarnings("SameParameterValue")
    native void updateTextPoi(long appEngineHandle, String mapLabel, String markerId, String poiType, String assetTag, int rank, double horizontalAnchor, double verticalAnchor, double x, double y, MarkerDecoration[] decorations, String[] text, int[] fontSize, int[] color, int[] strokeColor, int[] strokeWidth, boolean visible);

    @SuppressWarnings("SameParameterValue")
    native void removePoi(long appEngineHandle, String mapLabel, String poiTag, String poiType);

    @SuppressWarnings("SameParameterValue")
    native void removeAllPoi(long appEngineHandle, String mapLabel);
}

/*
 * Bridges polyline styles and polylines on a map layer to the native engine through the engine
 * handle. addStyle flattens a set of PolylineStyle into jagged int arrays, registers the pattern
 * assets and caches the style list under an id taken from the list's hash. showPolyline uses that
 * id to turn each segment's normal and highlight style into indexes into the cached list before
 * the native addLine call. polylineMap keeps shown polylines in insertion order, so showPolyline
 * can tell a first show from a re-show and setOrder can sort their ids by rank. Each method that
 * reaches the native side first checks that the engine is alive and otherwise throws a
 * RuntimeException.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.MapPoint;
import com.kakao.vectormap.PlainCoordinate;
import com.kakao.vectormap.Polyline;
import com.kakao.vectormap.PolylinePattern;
import com.kakao.vectormap.PolylineSegment;
import com.kakao.vectormap.PolylineStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PolylineController implements IPolylineDelegate, MapDestroyable {
    /**
     * Used only as the initial capacity of polylineMap; nothing here limits how many polylines are
     * stored.
     */
    private static final int MAX_POLYLINE_COUNT = 8;
    private IMapInternalDelegate mapDelegate;
    /**
     * Style id to the ordered style list sent under that id; addStyle reuses entries from it and
     * addLine resolves segment styles by their position in a list.
     */
    private Map<String, List<PolylineStyle>> builtStyleMap;
    /**
     * Polylines already sent to the native side, keyed by id, in insertion order; compare() starts
     * from this order and only reorders by rank.
     */
    private LinkedHashMap<Integer, Polyline> polylineMap;
    /**
     * Static, so ids are shared by every controller instance in the process; getId hands out 3000,
     * 3001, 3002 and so on.
     */
    private static int polylineId = 3000;

    public PolylineController(IMapInternalDelegate mapDelegate)
    {
        this.mapDelegate = mapDelegate;

        this.builtStyleMap = new HashMap();
        this.polylineMap = new LinkedHashMap(MAX_POLYLINE_COUNT);
    }

    public String addStyle(String layerId, Set<PolylineStyle> styles, Set<PolylinePattern> resources) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // An empty set registers nothing and returns the empty string as its id.
        if(styles.isEmpty()) {
            return "";
        }

        // A cached list that contains every requested style is reused even if it holds more, so a
        // request for {A} returns the id cached for [A, B] without a native call.
        if(!builtStyleMap.isEmpty()) {
            for (Map.Entry<String, List<PolylineStyle>> s : builtStyleMap.entrySet()) {
                if (s.getValue().containsAll(styles)) {
                    return s.getKey();
                }
            }
        }

        // Copying fixes an order; a style's position in this list is the index the native side
        // uses and that addLine later looks up.
        List<PolylineStyle> polyLineStyles  = new ArrayList(styles);
        List<PolylinePattern> polylineResources = new ArrayList(resources);
        int count = polyLineStyles.size();
        int lineStylesCount = 0;
        int pattenStylesCount = 0;

        // Each style's base width and color travel as a one-element row, while stroke and pattern
        // rows are sized per style, so the arrays are jagged.
        int[][] baseLineWidth = new int[count][ 1];
        int[][] baseLineColor = new int[count][ 1];

        int[][] lineWidth = new int[count][];
        int[][] lineColor = new int[count][];
        int[][] pattenId = new int[count][];

        for(int index = 0; index < polyLineStyles.size(); ++index) {
            PolylineStyle style = polyLineStyles.get(index);
            lineStylesCount = style.strokeList.size();
            pattenStylesCount = style.patternList.size();

            baseLineWidth[index][0] = style.width;
            baseLineColor[index][0] = style.color;

            lineWidth[index] = new int[lineStylesCount];
            lineColor[index] = new int[lineStylesCount];
            pattenId[index] = new int[pattenStylesCount];

            for(int stylesIndex = 0; stylesIndex < lineStylesCount; ++stylesIndex) {
                lineWidth[index][stylesIndex] = style.strokeList.get(stylesIndex).width;
                lineColor[index][stylesIndex] = style.strokeList.get(stylesIndex).color;
            }

            for(int resourceIndex = 0; resourceIndex < pattenStylesCount; ++resourceIndex) {
                PolylinePattern pattern = style.patternList.get(resourceIndex);
                // Pattern ids are positions in the resources list; a pattern that is not in
                // resources gets -1 from indexOf.
                pattenId[index][resourceIndex] =  polylineResources.indexOf(pattern);
            }
        }

        // Every pattern is registered as an asset before the native style call that refers to
        // patterns by index.
        for(PolylinePattern item : polylineResources) {
            MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()),
                    item.getAssetId(), item.resourceId, null, null);
        }

        PolylinePattern[] pattern = new PolylinePattern[ polylineResources.size()];
        polylineResources.toArray(pattern);

        // Equal style lists in the same order give the same id, and put then replaces the cached
        // list under that id.
        String styleId = String.valueOf(polyLineStyles.hashCode());
        addStyle(this.mapDelegate.getEngine().getHandle(), layerId, styleId, count, baseLineWidth, baseLineColor
                , lineWidth, lineColor, pattenId, pattern);
        builtStyleMap.put(styleId, polyLineStyles);

        return styleId;
    }

    public int getId() {
        // Returns the current value, then increments it for the next call.
        return polylineId++;
    }

    public void setOrder(String layerId) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // compare() supplies the stored ids sorted by ascending rank.
        setOrder(this.mapDelegate.getEngine().getHandle(), layerId, compare());
    }

    public void showPolyline(String layerId, String styleId, Polyline polyline) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // A known id only calls showLines; geometry and styles are not resent, so changes to a
        // polyline already in the map are not pushed by this call.
        if(polylineMap.containsKey(polyline.getId())) {
            showLines(this.mapDelegate.getEngine().getHandle(), layerId, polyline.getId());
        } else {
            addLine(layerId, styleId, polyline);
            polylineMap.put(polyline.getId(), polyline);
        }
    }

    public void removePolyline(String layerId, int polylineId) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        removeLines(this.mapDelegate.getEngine().getHandle(), layerId, polylineId);
        // Dropping the entry makes a later showPolyline for this id add the line again instead of
        // just showing it.
        polylineMap.remove(polylineId);
    }

    public void hidePolyline(String layerId, int polylineId) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // Hidden lines stay in polylineMap, so they still take part in setOrder and a later
        // showPolyline only shows them again.
        hideLines(this.mapDelegate.getEngine().getHandle(), layerId, polylineId);
    }

    public void removeAllPolyline(String layerId) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        removeAllLine(this.mapDelegate.getEngine().getHandle(), layerId);
        polylineMap.clear();
    }

    public void setHighlight(String layerId, boolean enable, int polylineId) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setHighlight(this.mapDelegate.getEngine().getHandle(), layerId, polylineId, enable);
    }

    public boolean isVisible(String layerId, int polylineId) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        return isVisible(this.mapDelegate.getEngine().getHandle(), layerId, polylineId);
    }

    public void onMapDestroy() {
        // Only the polyline map is cleared; builtStyleMap keeps its entries.
        polylineMap.clear();
    }

    native void addStyle(long handle, String layerId, String styleId, int count, int[][] baseLineWidth
            , int[][] baseLineColor, int[][] lineWidth, int[][] lineColor, int[][] patternIds, PolylinePattern[] res);

    /**
     * Converts each segment into WTM x and y rows plus per-segment style indexes and a line type
     * code for the native addLine call.
     */
    private void addLine(String layerId, String mapStyleId, Polyline polyline) {
        List<PolylineSegment> segments = polyline.getSegments();
        int segmentsCount = segments.size();
        double[][] x = new double[segmentsCount][];
        double[][] y = new double[segmentsCount][];

        int[][] baseLineWidth = new int[segmentsCount][ 1];
        int[][] baseLineColor = new int[segmentsCount][ 1];
        int[][] baseStyleStyleIds = new int[segmentsCount][ 1];

        for(int index = 0; index < segmentsCount; ++index) {
            PolylineSegment segment = segments.get(index);
            // If mapStyleId is not cached the rows stay 0; a style not in the cached list gives
            // -1. The normal style index goes into baseLineWidth and the highlight index into
            // baseLineColor, which are then passed as normalStyleIds and highlightStyleIds.
            if (builtStyleMap.containsKey(mapStyleId)) {
                List<PolylineStyle> style = builtStyleMap.get(mapStyleId);
                baseLineWidth[index][ 0]= style.indexOf(segment.getNormalStyle());
                baseLineColor[index][ 0]= style.indexOf(segment.getHighlightStyle());
            }

            List<MapPoint> mapPoints = segment.getMapPoints();
            int pointCount = mapPoints.size();
            x[index] = new double[pointCount];
            y[index] = new double[pointCount];

            // Points are converted to WTM plane coordinates, one x row and one y row per segment,
            // each as long as that segment's point list.
            for(int pointIndex = 0; pointIndex < pointCount; ++pointIndex) {
                MapPoint mapPoint = mapPoints.get(pointIndex);
                PlainCoordinate p = mapPoint.getWTMCoord();
                x[index][pointIndex] = p.x;
                y[index][pointIndex] = p.y;
            }

            // Each segment's line type is sent as its integer value in a one-element row.
            baseStyleStyleIds[index][0] = segment.getLineType().getValue();
        }

        this.addLine(this.mapDelegate.getEngine().getHandle(), layerId, polyline.getId(), segmentsCount, x, y
                , mapStyleId, baseLineColor, baseLineWidth, baseStyleStyleIds);
    }

    native void addLine(long handle, String layerId, int polylineId, int segmentsCount, double[][] x
            , double[][] y, String styleId, int[][] highlightStyleIds, int[][] normalStyleIds, int[][] lineTypes);

    native void removeLines(long handle, String layerId, int polylineId);

    native void removeAllLine(long handle, String layerId);

    native void hideLines(long handle, String layerId, int polylineId);

    native void showLines(long handle, String layerId, int polylineId);

    native void setHighlight(long handle, String layerId, int polylineId, boolean enable);

    native boolean isVisible(long handle, String layerId, int polylineId);

    native void setOrder(long handle, String layerId, int[] polylineIds);

    /**
     * Returns the polyline ids sorted by ascending rank; equal ranks are not swapped. Example with
     * insertion order A(5), B(2), C(7): comparing A with B swaps to B, A, C; B with C and then A
     * with C leave it, giving B, A, C. An empty map gives an empty array.
     */
    private int[] compare() {
        int size = this.polylineMap.keySet().size();
        // A single entry is returned directly without sorting.
        if(size == 1 ) {
            for (Polyline item : polylineMap.values()) {
                return new int[]{item.getId()};
            }
        }

        int[] idIndex = new int[size];
        int index = 0;
        for(Integer item : this.polylineMap.keySet()) {
            idIndex[index] = item;
            index++;
        }

        for(int i = 0; i < size; ++i) {
            for(int j = i + 1; j < size; ++j) {
                // Both polylines are re-read on every pass because a swap changes which id sits at
                // position i.
                Polyline first = this.polylineMap.get(idIndex[i]);
                Polyline second = this.polylineMap.get(idIndex[j]);

                if(first.getRank() > second.getRank()) {
                    int temp = idIndex[i];
                    idIndex[i] = idIndex[j];
                    idIndex[j] = temp;
                }
            }
        }

        return idIndex;
    }
}

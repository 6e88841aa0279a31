/*
 * Keeps a Java-side registry of the polylines shown in one engine and forwards create, show, hide,
 * update and remove requests to native methods, keyed by polyline id and view name. Each public
 * method except getId first checks that the mediator is initialized. If it is not, the method
 * throws a RuntimeException that carries the caller's location. showPolyline is the only path that
 * registers a polyline: the first call for an id flattens its segments into parallel arrays for
 * createLines, and later calls only unhide it. updatePolyline sends every registered id ordered by
 * rank, so the registry must match what the engine holds.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.MapDestroyable;
import java.util.LinkedHashMap;
import java.util.List;

class NativePolylineController implements INativePolylineDelegate, MapDestroyable {
    /**
     * Used only as the initial capacity of polylineMap; nothing in this class stops the map from
     * growing past it.
     */
    private static final int MAX_POLYLINE_COUNT = 8;

    private IMediator mediator = null;

    /**
     * Registered polylines by id, in insertion order; compare() reads it to build the rank order
     * sent on every update.
     */
    private LinkedHashMap<Integer, Polyline> polylineMap = null;

    /**
     * Next id handed out by getId, starting at 3000.
     */
    private int polylineId = 3000;

    public NativePolylineController(IMediator mediator) {
        this.mediator = mediator;
        polylineMap = new LinkedHashMap<Integer, Polyline>(MAX_POLYLINE_COUNT);
    }

    @Override
    public void removePolyline(String viewName, int polylineId) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // The native line is removed first and the registry entry second, so if the native call
        // throws, the entry stays.
        removeLines(mediator.getAppEngineHandle(), viewName, polylineId);
        polylineMap.remove(polylineId);
    }

    @Override
    public void removeAllPolyline(String viewName) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        removeAllLine(mediator.getAppEngineHandle(), viewName);
        polylineMap.clear();
    }

    @Override
    public void showPolyline(String viewName, Polyline polyline) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // An id that is already registered is only made visible again; style or point changes made
        // to the Polyline after its first show are not sent here.
        if (polylineMap.containsKey(polyline.getId())) {
            showLines(mediator.getAppEngineHandle(), viewName, polyline.getId());
        } else {
            createLine(viewName, polyline);
            // The polyline is registered only after createLine returns, so a failed create leaves
            // no entry and the next show retries creation.
            polylineMap.put(polyline.getId(), polyline);
        }
    }

    @Override
    public void hidePolyline(String viewName, int polylineId) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Hiding leaves the registry entry in place, so a later showPolyline takes the showLines
        // branch.
        hideLines(mediator.getAppEngineHandle(), viewName, polylineId);
    }

    @Override
    public void updatePolyline(String viewName, Polyline polyline) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Along with this polyline's highlight flag, the engine receives all registered ids sorted
        // by rank from compare(); a polyline that was never shown is absent from that list.
        updateLine(mediator.getAppEngineHandle(), viewName, polyline.getId(), polyline.isHighlighted(), compare());
    }

    @Override
    public boolean isVisible(String viewName, int polylineId) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return isVisible(mediator.getAppEngineHandle(), viewName, polylineId);
    }

    /**
     * Post-increment, so the first call returns 3000 and the next 3001; removing a polyline does
     * not give its id back.
     */
    @Override
    public int getId() {
        return polylineId++;
    }

    /**
     * Builds one slot per segment in parallel arrays and hands them all to createLines in one
     * native call. Each slot holds the WTM point coordinates, the normal style's asset, color
     * flag, color and width, the same four for the highlight style, and the line type.
     */
    private void createLine(String viewName, Polyline polyline) {
        int n = 0;
        List<PolylineSegment> segments = polyline.getSegments();

        int segmentCount = segments.size();

        double[][] xs = new double[segmentCount][];
        double[][] ys = new double[segmentCount][];

        String[] aId = new String[segmentCount];
        boolean[] uNC = new boolean[segmentCount];
        int[] cNC = new int[segmentCount];
        int[] wNC = new int[segmentCount];

        String[] aId2 = new String[segmentCount];
        boolean[] uHC = new boolean[segmentCount];
        int[] cHC = new int[segmentCount];
        int[] wHC = new int[segmentCount];
        int[] st = new int[segmentCount];

        for (int i = 0; i < segmentCount; ++i) {
            PolylineSegment segment = segments.get(i);

            // Each segment may have a different point count, so the coordinate arrays are jagged;
            // a segment with two points gives xs[i] and ys[i] of length 2.
            n = segment.getMapPoints().size();
            xs[i] = new double[n];
            ys[i] = new double[n];

            for (int j = 0; j < n; ++j) {
                PlainCoordinate pc = segment.getMapPoints().get(j).getWTMCoord();
                xs[i][j] = pc.x;
                ys[i][j] = pc.y;
            }

            PolylineStyle lineStyle = segment.getNormalStyle();
            // A segment without a normal style gets a default one from PolylineStyleBuilder, so
            // every slot has a normal asset, color and width.
            if (lineStyle == null) lineStyle = new PolylineStyleBuilder().build();
            PolylineStyle highlightStyle = segment.getHighlightStyle();

            // All three image sources of the style are set on one AssetOptions, and the id
            // returned by addToAsset is what is passed to the native side.
            aId[i] = mediator.addToAsset(new AssetOptions().
                setSource(lineStyle.getImageResourceId()).
                setSource(lineStyle.getImageAssetPath()).
                setSource(lineStyle.getImageBitmap()));
            uNC[i] = lineStyle.useNormalColor;
            cNC[i] = lineStyle.getColor();
            wNC[i] = lineStyle.getWidth();


            if (highlightStyle != null) {
                aId2[i] = mediator.addToAsset(new AssetOptions().
                    setSource(highlightStyle.getImageResourceId()).
                    setSource(highlightStyle.getImageAssetPath()).
                    setSource(highlightStyle.getImageBitmap()));
                uHC[i] = highlightStyle.useNormalColor;
                cHC[i] = highlightStyle.getColor();
                wHC[i] = highlightStyle.getWidth();
            } else {
                aId2[i] = aId[i];
                uHC[i] = uNC[i];
                cHC[i] = cNC[i];
                wHC[i] = wNC[i];
            }

            st[i] = segment.getLineType().getValue();
        }

        // The last argument, the per-segment line type index array, is passed as null.
        createLines(mediator.getAppEngineHandle(), viewName, polyline.getId(), segmentCount, xs, ys,
            aId, uNC, cNC, wNC, aId2, uHC, cHC, wHC, st, null);
    }

    /**
     * Returns the registered ids sorted by ascending rank, exchanging pairs in place with two map
     * lookups per comparison. Example: ids 3000 with rank 5 and 3001 with rank 2 start as [3000,
     * 3001]; since 5 > 2 they swap, giving [3001, 3000]. With one entry the id is read from the
     * single value; with none the result is an empty array.
     */
    private int[] compare() {
        int[] runningIds = null;

        int n = polylineMap.keySet().size();

        if (n == 1) {
            runningIds = new int[1];
            runningIds[0] = polylineMap.values().iterator().next().getId();
        } else {
            runningIds = new int[n];
            int count = 0;
            for (Integer key : polylineMap.keySet()) {
                runningIds[count] = key;
                ++count;
            }

            // order the ids by ascending rank
            for (int i = 0; i < n; ++i) {
                for (int j = i + 1; j < n; ++j) {
                    Polyline lhs = polylineMap.get(runningIds[i]);
                    Polyline rhs = polylineMap.get(runningIds[j]);
                    if (lhs.getRank() > rhs.getRank()) {
                        int temp = runningIds[i];
                        runningIds[i] = runningIds[j];
                        runningIds[j] = temp;
                    }
                }
            }
        }

        return runningIds;
    }

    @Override
    public void onMapDestroy() {
        // After this the registry is null, and any later call that reads polylineMap would fail,
        // so this must be the last call on the controller.
        polylineMap.clear();
        polylineMap = null;
    }

    /**
     * Native entry points; each takes the engine handle from the mediator plus the view name, and
     * the polyline ids are the same keys used in polylineMap.
     */
    native void createLines(long appEngineHandle, String viewName, int polylineId, int segmentCount, double[][] xs, double[][] ys,
            String[] attachmentIds, boolean[] useAttachmentNormalColors, int[] attachmentsColors, int[] attachmentsWidths,
            String[] attachmentIds2, boolean[] useAttachmentHighlightColors, int[] attachmentsHighlightColors, int[] attachmentsHighlightWidths,
            int[] segmentLineStyleTypes, int[] segmentLineStyleTypeIndexes);
    native void removeLines(long appEngineHandle, String viewName, int polylineId);
    native void removeAllLine(long appEngineHandle, String viewName);
    native void hideLines(long appEngineHandle, String viewName, int polylineId);
    native void showLines(long appEngineHandle, String viewName, int polylineId);
    native void updateLine(long appEngineHandle, String viewName, int polylineId, boolean highlight, int[] runningLineIdOrder);
    native boolean isVisible(long appEngineHandle, String viewName, int polylineId);
}

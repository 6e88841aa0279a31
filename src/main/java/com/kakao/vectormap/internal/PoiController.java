/*
 * Bridges the public marker API to native map-engine calls and keeps a Java-side registry of
 * markers for each POI type, keyed by strategy name. addPoiStrategy must run first: it registers
 * the strategy natively and creates the MarkerData entry that marker groups and markers are stored
 * under. newMarker only records markers, and addMarker later converts them through parseMarker
 * into WTM coordinates, an asset id and parallel text arrays before handing them to native code
 * with the engine handle. Most public methods that reach native code first check that the engine
 * is alive and throw a RuntimeException if it is not. Removal methods clear native state before
 * the Java records.
 */
package com.kakao.vectormap.internal;

import android.util.Log;

import com.kakao.vectormap.MapCoordType;
import com.kakao.vectormap.Marker;
import com.kakao.vectormap.MarkerGroup;
import com.kakao.vectormap.MarkerGroupOptions;
import com.kakao.vectormap.MarkerOptions;
import com.kakao.vectormap.PlainCoordinate;
import com.kakao.vectormap.PoiAnimator;
import com.kakao.vectormap.PoiCompetition;
import com.kakao.vectormap.PoiIconStrategy;
import com.kakao.vectormap.PoiStrategy;
import com.kakao.vectormap.PoiTextLayout;
import com.kakao.vectormap.PoiTextStrategy;
import com.kakao.vectormap.PoiType;
import com.kakao.vectormap.TextOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PoiController implements INativePoiController, MapDestroyable {

    /**
     * Static counter shared by every PoiController instance; getMarkerId post-increments it, so
     * the first generated id is "marker_1000" and the next is "marker_1001".
     */
    private static int defaultId = 1000;
    static final String ID_PREFIX = "marker_";


    /**
     * Per-marker values derived by parseMarker. x and y are WTM coordinates, and assetId is the id
     * returned when an icon is registered ("" when the marker has no icon). The five arrays are
     * index-aligned, with one slot per text entry, and stay null when the marker has no text.
     */
    class PoiContent {
        double x;
        double y;

        String assetId = "";

        String[] textArray = null;
        int[] textSizeArray = null;
        int[] colorArray = null;
        int[] strokeColorArray = null;
        int[] strokeSizeArray = null;
    }


    /**
     * Source of the native engine handle, the engine's alive state, the Android context lookup key
     * and the object factory used to build markers, groups and POI types.
     */
    private IMapInternalDelegate mapDelegate;

    // controller 내 가지고 있는 marker data
    // key: poiType
    private Map<String, MarkerData> markerData;


    /**
     * markerData starts empty, so lookups by POI type find nothing until addPoiStrategy registers
     * a type.
     */
    public PoiController(IMapInternalDelegate mapDelegate) {
        this.mapDelegate = mapDelegate;
        markerData = new HashMap<>();
    }

    /**
     * Batch display: every marker fills slot i of each parallel array in the collection's
     * iteration order, and one showGroupPoies call sends them all. Example: three markers give
     * arrays of length 3, and the second marker's x is at xArray[1]. The asset id slot comes from
     * marker.getAssetId(), while parseMarker still runs for each marker to register its icon and
     * decoration assets and to compute coordinates.
     */
    private void addMarker(String layerId, String poiType, int groupId, Collection<Marker> markers) {

        int count = markers.size();
        // An empty group returns here, so no native call is made with zero-length arrays.
        if (count == 0) {
            return;
        }

        String[] idArray = new String[count];
        String[] assetIdArray = new String[count];
        int[] rankArray = new int[count];
        double[] horizontalAnchorArray = new double[count];
        double[] verticalAnchorArray = new double[count];
        double[] xArray = new double[count];
        double[] yArray = new double[count];
        IMarkerDecoration[][] decorationArray = new IMarkerDecoration[count][];
        String[][] textArray = new String[count][];
        int[][] textSizeArray = new int[count][];
        int[][] colorArray = new int[count][];
        int[][] strokeColorArray = new int[count][];
        int[][] strokeSizeArray = new int[count][];
        boolean[] autoMoveArray = new boolean[count];

        int i = 0;
        for (Marker marker : markers) {
            PoiContent content = parseMarker(marker);

            idArray[i] = marker.getId();
            assetIdArray[i] = marker.getAssetId();
            rankArray[i] = marker.getRank();
            horizontalAnchorArray[i] = marker.getHorizontalAnchorPoint();
            verticalAnchorArray[i] = marker.getVerticalAnchorPoint();
            xArray[i] = content.x;
            yArray[i] = content.y;
            decorationArray[i] = marker.getDecorations();
            autoMoveArray[i] = marker.isAutoMove();

            // Text rows are filled only for markers with text; the other rows stay null in the
            // outer arrays passed to native code.
            if (marker.hasText()) {
                textArray[i] = content.textArray;
                textSizeArray[i] = content.textSizeArray;
                colorArray[i] = content.colorArray;
                strokeColorArray[i] = content.strokeColorArray;
                strokeSizeArray[i] = content.strokeSizeArray;
            }

            i++;
        }

        // The argument order puts stroke colour before stroke size, matching the showGroupPoies
        // signature, which differs from addPoi and updatePoi.
        showGroupPoies(
                mapDelegate.getEngine().getHandle(),
                layerId,
                poiType,
                groupId,
                idArray,
                assetIdArray,
                rankArray,
                horizontalAnchorArray,
                verticalAnchorArray,
                xArray,
                yArray,
                decorationArray,
                textArray,
                textSizeArray,
                colorArray,
                strokeColorArray,
                strokeSizeArray,
                autoMoveArray);
    }

    /**
     * Converts the marker's position to WTM. If the marker has an icon, it registers that icon
     * through MapEngineController.addToAsset using the context found for the engine handle and
     * keeps the returned id. Each text entry idx is spread so its string goes to textArray[idx]
     * and its TextOptions fields go to the matching slots; for example, two entries give arrays of
     * length 2. Non-text decorations are also registered as assets, but the ids returned for them
     * are not kept.
     */
    private PoiContent parseMarker(Marker marker) {

        PoiContent poiContent = new PoiContent();

        PlainCoordinate position = marker.getPosition().getWTMCoord();
        poiContent.x = position.x;
        poiContent.y = position.y;

        if (marker.hasIcon()) {
            poiContent.assetId = MapEngineController.addToAsset(
                    MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()),
                    marker.getAssetId(), marker.getIconResourceId(), marker.getIconAssetPath(), marker.getIconBitmap());
        }

        if (marker.hasText()) {
            List<Map.Entry<String, TextOptions>> text = marker.getText();
            int textCount = text.size();
            poiContent.textArray = new String[textCount];
            poiContent.textSizeArray = new int[textCount];
            poiContent.colorArray = new int[textCount];
            poiContent.strokeColorArray = new int[textCount];
            poiContent.strokeSizeArray = new int[textCount];
            for (int idx = 0; idx < text.size(); idx++) {
                Map.Entry<String, TextOptions> textData = text.get(idx);
                poiContent.textArray[idx] = textData.getKey();
                poiContent.textSizeArray[idx] = textData.getValue().textSize;
                poiContent.colorArray[idx] = textData.getValue().textColor;
                poiContent.strokeSizeArray[idx] = textData.getValue().strokeWidth;
                poiContent.strokeColorArray[idx] = textData.getValue().strokeColor;
            }
        }

        IMarkerDecoration[] decorations = marker.getDecorations();
        // The for-each loop needs getDecorations to return a non-null array; an empty array simply
        // registers nothing.
        for (IMarkerDecoration decoration : decorations) {
            if (!decoration.isText()) {
                MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()),
                        decoration.getAssetId(), decoration.getResourceId(), decoration.getAssetPath(), decoration.getBitmap());
            }
        }

        return poiContent;
    }

    native void addGroup(long ptr, String layerId, String poiType, int groupId, int lodType, float thresholds);

    /**
     * Shows every marker already stored for this type and group. An unknown POI type, or a group
     * with no stored collection, returns silently without touching the engine.
     */
    @Override
    public void addMarker(String layerId, String poiType, int groupId) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        if (markerData.containsKey(poiType)) {
            Collection<Marker> markers = markerData.get(poiType).getMarker(groupId);
            if (markers != null) {
                addMarker(layerId, poiType, groupId, markers);
            }
        }
    }

    /**
     * Shows a single marker right away. The parsed asset id is passed as the style id, and the
     * marker's isAutoMove value goes into the native passOverlap parameter. Stroke size precedes
     * stroke colour here, as in the addPoi signature.
     */
    @Override
    public void addMarker(String layerId, String poiType, int groupId, Marker poi) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        PoiContent content = parseMarker(poi);

        addPoi(
                mapDelegate.getEngine().getHandle(),
                layerId,
                poiType,
                groupId,
                poi.getId(),
                content.assetId,
                poi.getRank(),
                poi.getHorizontalAnchorPoint(),
                poi.getVerticalAnchorPoint(),
                content.x,
                content.y,
                poi.getDecorations(),
                content.textArray,
                content.textSizeArray,
                content.colorArray,
                content.strokeSizeArray,
                content.strokeColorArray,
                poi.isAutoMove()
        );
    }

    /**
     * Creates a new group natively and then records it in Java. An unregistered POI type throws
     * before any native call, and if the native call throws, no group is recorded.
     */
    @Override
    public MarkerGroup addMarkerGroup (String layerId, String poiType, MarkerGroupOptions markerGroupOptions) {

        if (!markerData.containsKey(poiType)) {
            throw new RuntimeException(StackTrace.getLog("addMarkerGroup failed. PoiType is invalid."));
        }

        // The id is read before the new group is added at the end of this method, so it depends on
        // that order and on getGroupSize at this moment.
        int groupId = markerData.get(poiType).getGroupSize();

        addGroup(
                mapDelegate.getEngine().getHandle(),
                layerId,
                poiType,
                groupId,
                markerGroupOptions.lodType.getValue(),
                markerGroupOptions.thresholds
        );

        // 위 작업이 성공하면 markerGroup을 만들어준다.
        MarkerGroup markerGroup = mapDelegate.getObjectFactory().newMarkerGroup(groupId, layerId, poiType, this);
        markerData.get(poiType).addGroup(markerGroup);

        return markerGroup;
    }

    native void addPoi(long ptr,
                       String layerId,
                       String poiType,
                       int groupId,
                       String id,
                       String styleId,
                       int rank,
                       double horizontalAnchor,
                       double verticalAnchor,
                       double x,
                       double y,
                       IMarkerDecoration[] iconStyles,
                       String[] text,
                       int[] textSize,
                       int[] color,
                       int[] strokeSize,
                       int[] strokeColor,
                       boolean passOverlap);

    /**
     * Registers a POI strategy natively, then creates its PoiType and a default group with id 0
     * and stores both in a new MarkerData under strategy.name. Because HashMap.put replaces any
     * existing entry, re-registering a name drops the markers previously tracked for it on the
     * Java side. There is no engine-alive check here.
     */
    @Override
    public PoiType addPoiStrategy(String layerId, PoiStrategy strategy, String assetId, String poiAnimationAssetId) {

        // Text layouts are passed as their integer values in the same order; when no layouts are
        // set, null is passed instead of an empty array.
        int[] layout = null;
        if (strategy.poiTextStrategy.layouts != null) {
            layout = new int[strategy.poiTextStrategy.layouts.length];
            for (int idx = 0; idx < strategy.poiTextStrategy.layouts.length; idx++) {
                layout[idx] = strategy.poiTextStrategy.layouts[idx].getValue();
            }
        }

        // Null asset ids are replaced with "" so the native side always receives a string.
        if (assetId == null) {
            assetId = "";
        }

        if (poiAnimationAssetId == null) {
            poiAnimationAssetId = "";
        }

        addStrategy(
                mapDelegate.getEngine().getHandle(),
                layerId,
                strategy.name,
                strategy.poiCompetition.type.getValue(),
                strategy.poiCompetition.iconFirst ? 1 : 0,
                strategy.poiCompetition.orderingType,
                assetId,
                poiAnimationAssetId,
                strategy.clickable,
                strategy.poiIconStrategy.poiAnimation.getValue(),
                strategy.poiIconStrategy.showMaxLevel,
                strategy.poiIconStrategy.showMinLevel,
                strategy.poiIconStrategy.paddingX,
                strategy.poiIconStrategy.paddingY,
                strategy.poiTextStrategy.poiAnimation.getValue(),
                strategy.poiTextStrategy.showMaxLevel,
                strategy.poiTextStrategy.showMinLevel,
                strategy.poiTextStrategy.paddingX,
                strategy.poiTextStrategy.paddingY,
                strategy.poiTextStrategy.maxWidth,
                strategy.poiTextStrategy.visible,
                layout
        );

        // The object factory receives this controller, so the returned PoiType and group can call
        // back into it.
        PoiType poiType = mapDelegate.getObjectFactory().newPoiType(layerId, strategy.name, this);
        MarkerGroup group = mapDelegate.getObjectFactory().newMarkerGroup(0, layerId, strategy.name, this);
        markerData.put(strategy.name, new MarkerData(poiType, group));
        return poiType;
    }

    native void addStrategy(long ptr,
                            String layerId,
                            String id,
                            int zOrderType,
                            int displayFirstInt,
                            int dpCompetitionOrder,
                            String iconAssetId,
                            String defaultAnimationId,
                            boolean isClickable,
                            int iconAnimationIdInt,
                            int iconMaxZoomInt,
                            int iconMinZoomInt,
                            float iconPaddingWidthFloat,
                            float iconPaddingHeightFloat,
                            int textAnimationIdInt,
                            int textMaxLevelInt,
                            int textMinLevelInt,
                            float textPaddingWidthFloat,
                            float textPaddingHeightFloat,
                            int textMaxWidth,
                            boolean textVisible,
                            int[] layoutTypeInt);

    /**
     * A null result from native code becomes an empty mutable list; otherwise Arrays.asList
     * returns a fixed-size list backed by the native array. There is no engine-alive check here.
     */
    @Override
    public List<String> getAllPoiStrategy(String layerId) {
        String [] poiStrategyList = getAllPoiStrategy(mapDelegate.getEngine().getHandle(), layerId);
        if (poiStrategyList != null) {
            return Arrays.asList(poiStrategyList);
        } else {
            return new ArrayList<>();
        }
    }

    native String [] getAllPoiStrategy(long ptr, String name);

    native float getFontScale(long ptr, String layerId);

    /**
     * Reads the layer's font scale from the engine, after the alive check.
     */
    @Override
    public float getFontScale(String layerId) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        return getFontScale(mapDelegate.getEngine().getHandle(), layerId);
    }

    /**
     * Looks up a marker by id within its POI type; returns null when the type is not registered.
     */
    @Override
    public Marker getMarker(String poiType, String poiId) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        if (markerData.containsKey(poiType)) {
            return markerData.get(poiType).getMarker(poiId);
        }
        return null;
    }

    /**
     * Returns a new ArrayList copy, so callers can change it without affecting the stored
     * collection. It returns an empty list when the type or group is unknown.
     */
    @Override
    public List<Marker> getMarker(String poiType, int groupId) {

        if (markerData.containsKey(poiType)) {
            Collection<Marker> markers = markerData.get(poiType).getMarker(groupId);
            if (markers != null) {
                return new ArrayList<>(markers);
            }
        }

        return new ArrayList<>();
    }

    /**
     * The lookup uses only poiType and groupId; it returns null when the type is not registered.
     */
    @Override
    public MarkerGroup getMarkerGroup(String layerId, String poiType, int groupId) {

        if (markerData.containsKey(poiType)) {
            return markerData.get(poiType).getGroup(groupId);
        }

        return null;
    }

    /**
     * An id that VectorUtils.isEmpty reports as empty is replaced with the prefix plus the shared
     * counter; any other id is kept as given, including one that repeats an existing id.
     */
    @Override
    public String getMarkerId (String id) {
        String makerId;
        if (VectorUtils.isEmpty(id)) {
            makerId = ID_PREFIX + defaultId++;
        } else {
            makerId = id;
        }
        return makerId;
    }

    /**
     * Returns the PoiType stored by addPoiStrategy, or null for an unregistered name.
     */
    @Override
    public PoiType getPoiType(String layerId, String poiType) {
        if (markerData.containsKey(poiType)) {
            return markerData.get(poiType).getPoiType();
        }

        return null;
    }

    /**
     * Builds the marker with a resolved id and records it only if the type is registered. The
     * marker is returned either way but is not drawn until addMarker is called for its group.
     */
    @Override
    public Marker newMarker(String layerId, String poiType, int groupId, MarkerOptions options) {
        Marker marker = mapDelegate.getObjectFactory().newMarker(this, layerId, getMarkerId(options.getPoiId()), groupId, poiType, options);
        if (markerData.containsKey(poiType)) {
            markerData.get(poiType).addMarker(groupId, marker);
        }
        return marker;
    }

    /**
     * Returns an empty list without creating any marker when the type is unregistered. The stored
     * map is keyed by marker id, so two options with the same id in one batch both appear in the
     * returned list, but only the later one is kept in the map.
     */
    @Override
    public List<Marker> newMarker(String layerId, String poiType, int groupId, Collection<MarkerOptions> optionsList) {

        List<Marker> markers = new ArrayList<>();
        if (markerData.containsKey(poiType) == false) {
            return markers;
        }

        Map<String, Marker> markerCollection = new HashMap<>();

        for (MarkerOptions options : optionsList) {
            Marker marker = mapDelegate.getObjectFactory().newMarker(this, layerId, getMarkerId(options.getPoiId()), groupId, poiType, options);
            markers.add(marker);
            markerCollection.put(marker.getId(), marker);
        }

        markerData.get(poiType).addMarker(groupId, markerCollection);
        return markers;
    }

    @Override
    public void onMapDestroy() {

    }

    native void removeAllPoi(long ptr, String layerId);

    /**
     * The native call clears the given layer, but the loop clears the markers of every registered
     * type, whatever layer they were added under.
     */
    @Override
    public void removeAllPoi(String layerId) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        removeAllPoi(mapDelegate.getEngine().getHandle(), layerId);

        for (MarkerData data : markerData.values()) {
            data.removeAll();
        }
    }

    native void removeGroupPoies(long ptr, String layerId, String poiType, int groupId);

    /**
     * The native removal runs even when the type is not tracked in Java; afterwards the group's
     * stored markers are dropped.
     */
    @Override
    public void removeMarker(String layerId, String poiType, int groupId) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        removeGroupPoies(mapDelegate.getEngine().getHandle(), layerId, poiType, groupId);

        if (markerData.containsKey(poiType)) {
            markerData.get(poiType).removeMarker(groupId);
        }
    }

    /**
     * Removes one marker natively by id, then from the group's stored markers.
     */
    @Override
    public void removeMarker(String layerId, String poiType, int groupId, Marker marker) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        removePoi(mapDelegate.getEngine().getHandle(), layerId, poiType, groupId, marker.getId());
        if (markerData.containsKey(poiType)) {
            markerData.get(poiType).removeMarker(groupId, marker);
        }
    }

    native void removePoi(long ptr, String layerId, String poiType, int groupId, String id);

    native void removePoiType(long ptr, String layerId, String id);

    /**
     * Removes the type natively and clears its markers, but the MarkerData entry stays in the map,
     * so getPoiType still returns the old PoiType.
     */
    @Override
    public void removePoiType(String layerId, String poiType) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        removePoiType(mapDelegate.getEngine().getHandle(), layerId, poiType);

        if (markerData.containsKey(poiType)) {
            markerData.get(poiType).removeAll();
        }
    }

    native void removePoies(long ptr, String layerId, String poiType, int groupId, String[] idArray);

    native void setFontScale(long ptr, String layerId, float fontScale);

    /**
     * Passes the scale to the engine for the layer; nothing is stored in Java.
     */
    @Override
    public void setFontScale(String layerId, float fontScale) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setFontScale(mapDelegate.getEngine().getHandle(), layerId, fontScale);
    }

    native void setGroupVisible(long ptr, String layerId, String poiType, int groupId, boolean visible);

    /**
     * Toggles a group's visibility only in the engine; stored markers are unchanged.
     */
    @Override
    public void setGroupVisible(String layerId, String poiType, int groupId, boolean visible) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setGroupVisible(mapDelegate.getEngine().getHandle(), layerId, poiType, groupId, visible);
    }

    native void setMarkerTypeVisible(long ptr, String layerId, String id, boolean visible);

    native void setPoiAnimDuration(long ptr,
                                   String layerId,
                                   String poiType,
                                   int iconShowDuraion,
                                   int iconRemoveDuration,
                                   int textShowDuration,
                                   int textRemoveDuration);

    /**
     * Sends the animator's four durations (icon show and remove, text show and remove) in that
     * order.
     */
    @Override
    public void setPoiAnimator(String layerId, String poiType, PoiAnimator animator) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setPoiAnimDuration(
                mapDelegate.getEngine().getHandle(),
                layerId,
                poiType,
                animator.iconShowDuration,
                animator.iconRemoveDuration,
                animator.textShowDuration,
                animator.textRemoveDuration);
    }

    native void setPoiLanguage(long ptr, String layerId, String language);

    /**
     * Forwards the language string to the engine for the layer.
     */
    @Override
    public void setPoiLanguage(String layerId, String language) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setPoiLanguage(mapDelegate.getEngine().getHandle(), layerId, language);
    }

    native void setPoiTextVisible(long ptr, String layerId, String poiType, boolean visible);

    /**
     * Toggles only the text of the type's POIs in the engine.
     */
    @Override
    public void setPoiTextVisible(String layerId, String poiType, boolean visible) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setPoiTextVisible(mapDelegate.getEngine().getHandle(), layerId, poiType, visible);
    }

    /**
     * Delegates to the native setMarkerTypeVisible with the type name as the id.
     */
    @Override
    public void setPoiTypeVisible (String layerId, String poiType, boolean visible) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setMarkerTypeVisible(mapDelegate.getEngine().getHandle(), layerId, poiType, visible);
    }

    /**
     * Every array is indexed by marker position in the batch built by the private addMarker; the
     * rows of the two-dimensional arrays are per-marker text or decoration lists and may be null.
     */
    native void showGroupPoies(long ptr,
                               String layerId,
                               String poiType,
                               int groupId,
                               String[] idArray,
                               String[] styleIdArray,
                               int[] rankArray,
                               double[] horizontalAnchorArray,
                               double[] verticalAnchorArray,
                               double[] xArray,
                               double[] yArray,
                               IMarkerDecoration[][] iconStylesArray,
                               String[][] textArray,
                               int[][] textSizeArray,
                               int[][] colorArray,
                               int[][] strokeColorArray,
                               int[][] strokeSizeArray,
                               boolean[] autoMoveArray);

    native void updatePoi(long ptr,
                          String layerId,
                          String poiType,
                          int groudId,
                          String id,
                          String styleId,
                          int rank,
                          double horizontalAnchor,
                          double verticalAnchor,
                          double x,
                          double y,
                          IMarkerDecoration[] iconStyles,
                          String[] text,
                          int[] textSize,
                          int[] color,
                          int[] strokeSize,
                          int[] strokeColor,
                          boolean autoMove);

    /**
     * Re-sends a marker's full appearance. The POI type and group id come from the marker itself,
     * and the caller's passOverlap flag is passed in place of the marker's isAutoMove value.
     */
    @Override
    public void updatePoi(String layerId, Marker poi, String poiType, boolean passOverlap) {

        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // A marker with an undefined coordinate type only logs a warning, so no asset registration
        // or native update happens.
        if( poi.getPosition().getType() == MapCoordType.Undefined ){
            Log.w("K3fAApi", "show Marker Failed. MapPoint is invalid.");
            return;
        }

        PoiContent content = parseMarker(poi);

        updatePoi(mapDelegate.getEngine().getHandle(),
                layerId,
                poi.getPoiType(),
                poi.getGroupId(),
                poi.getId(),
                content.assetId,
                poi.getRank(),
                poi.getHorizontalAnchorPoint(),
                poi.getVerticalAnchorPoint(),
                content.x,
                content.y,
                poi.getDecorations(),
                content.textArray,
                content.textSizeArray,
                content.colorArray,
                content.strokeSizeArray,
                content.strokeColorArray,
                passOverlap
        );
    }

    native void updatePosition(long ptr,
                               String layerId,
                               String poiType,
                               int groupId,
                               String id,
                               double x,
                               double y);

    /**
     * Sends only the new WTM coordinates, so icons and text are not parsed or re-registered.
     */
    @Override
    public void updatePosition(String layerId, Marker poi) {
        if (mapDelegate.getEngine().isAlive() == false) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        PlainCoordinate position = poi.getPosition().getWTMCoord();
        updatePosition(mapDelegate.getEngine().getHandle(), layerId, poi.getPoiType(), poi.getGroupId(), poi.getId(), position.x, position.y);
    }

    native void updateRank(long ptr, String layerId, String poitType, String id, int groupId, boolean ranking);

}

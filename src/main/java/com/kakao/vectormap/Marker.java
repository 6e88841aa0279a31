/*
 * Represents a point of interest drawn by the native poi controller. The marker keeps its state
 * locally and pushes it to the engine only when asked. Setters for icon, text, rank and snippet
 * change fields only. show adds the marker, invalidate sends its current look with an asset id
 * built from the icon source, moveTo sends a new position, and remove takes it off. Each of these
 * four engine calls catches RuntimeException and logs it. Text is kept as ordered lines, each with
 * its own TextOptions.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.kakao.vectormap.internal.IMarkerDecoration;
import com.kakao.vectormap.internal.INativePoiController;
import com.kakao.vectormap.internal.StackTrace;
import com.kakao.vectormap.internal.VectorUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Marker {
    /**
     * Holds the pattern that the text methods split on: a line break with an optional carriage
     * return before it.
     */
    public static final String NEW_LINE = "\\r?\\n";
    private INativePoiController delegate;
    /**
     * Both decoration getters return copies of this list, so callers cannot change it through the
     * arrays they receive.
     */
    final List<IMarkerDecoration> decorations;
    final int groupId;
    final String poiId;
    private double bgHorizontalAnchorPoint;
    private double bgVerticalAnchorPoint;
    private boolean autoMove;
    private int rank;
    private String iconAssetPath;
    private int iconResId;
    private Bitmap iconBitmap;
    private MapPoint position;
    private Object snippet;
    /**
     * Keys are the text lines and values are their styles. Insertion order is kept, and a repeated
     * line keeps one entry in its first position with the newest options.
     */
    private LinkedHashMap<String, TextOptions> textLineMap;
    private String viewName;
    private String poiType;

    Marker(INativePoiController nativePoiController, String viewName, String poiId, String poiType, int groupId, MarkerOptions markerOptions) {
        this.delegate = nativePoiController;
        this.viewName = viewName;
        this.groupId = groupId;
        this.poiId = poiId;
        this.poiType = poiType;
        this.rank = markerOptions.rank;
        this.position = markerOptions.mapPoint;
        this.snippet = markerOptions.snippet;
        this.autoMove = markerOptions.autoMove;
        this.iconResId = markerOptions.resourceId;
        this.iconAssetPath = markerOptions.assetPath;
        this.iconBitmap = markerOptions.bitmap;
        // The collections are new ones filled from the options, so text or decorations added to
        // the options later do not reach this marker.
        this.textLineMap = new LinkedHashMap<>();
        this.textLineMap.putAll(markerOptions.textLineMap);
        this.decorations = new ArrayList<>();
        this.decorations.addAll(markerOptions.decorations);
        this.bgHorizontalAnchorPoint = markerOptions.horizontalAnchorPoint;
        this.bgVerticalAnchorPoint = markerOptions.verticalAnchorPoint;
    }

    /**
     * A marker of the viewport map: its calls go to the viewport engine's poi controller. Such
     * markers belong to no group.
     */
    Marker(com.kakao.vectormap.INativePoiController nativePoiController, String viewName, String poiId, MarkerOptions markerOptions) {
        // The poi type is read from the options here rather than passed as an argument.
        this(new PoiControllerBridge(nativePoiController), viewName, poiId, markerOptions.poiType, 0, markerOptions);
    }

    /**
     * Each overload adds an image decoration with one source set, drawn at the given offset.
     */
    public void addImageDecoration(int i, Point point) {
        this.decorations.add(new MarkerDecoration(point, i, "", null));
    }

    public void addImageDecoration(Bitmap bitmap, Point point) {
        this.decorations.add(new MarkerDecoration(point, 0, "", bitmap));
    }

    public void addImageDecoration(String str, Point point) {
        this.decorations.add(new MarkerDecoration(point, 0, str, null));
    }

    public void addText(String str) {
        addText(str, TextOptions.create());
    }

    public void addText(String str, TextOptions textOptions) {
        if (VectorUtils.isNotEmpty(str)) {
            // Example: "Open\r\nDaily\n" adds "Open" and "Daily", because String.split drops
            // trailing empty strings. A blank line in the middle becomes an empty key. Null or
            // empty input adds nothing, and new lines are added after the existing text.
            for (String line : str.split("\\r?\\n")) {
                this.textLineMap.put(line, textOptions);
            }
        }
    }

    public void addTextDecoration(String str, Point point) {
        addTextDecoration(str, TextOptions.create(), point);
    }

    public void addTextDecoration(String str, TextOptions textOptions, Point point) {
        this.decorations.add(new MarkerDecoration(point, str, textOptions));
    }

    public void clearDecorations() {
        this.decorations.clear();
    }

    public String getAssetId() {
        // Built from whichever icon source is set, the same value that invalidate sends.
        return AssetIdMaker.make(this.iconResId, this.iconAssetPath, this.iconBitmap);
    }

    public IMarkerDecoration[] getDecorations() {
        List<IMarkerDecoration> list = this.decorations;
        return list.toArray(new IMarkerDecoration[list.size()]);
    }

    /**
     * The decorations as the engine takes them, in the order they were added; a new array each
     * time.
     */
    MarkerDecoration[] getDecoration() {
        List<MarkerDecoration> list = new ArrayList<>();
        for (IMarkerDecoration decoration : this.decorations) {
            if (decoration instanceof MarkerDecoration) {
                list.add((MarkerDecoration) decoration);
            }
        }
        return list.toArray(new MarkerDecoration[list.size()]);
    }

    public boolean hasDecoration() {
        return !this.decorations.isEmpty();
    }

    /**
     * One MarkerText per text line, styled by the line's options, in line order.
     */
    public List<MarkerText> getMapText() {
        List<MarkerText> list = new ArrayList<>();
        for (Map.Entry<String, TextOptions> entry : this.textLineMap.entrySet()) {
            TextOptions options = entry.getValue();
            list.add(new MarkerText(entry.getKey(), options.textSize, options.textColor, options.strokeColor, options.strokeWidth));
        }
        return list;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public double getHorizontalAnchorPoint() {
        return this.bgHorizontalAnchorPoint;
    }

    public String getIconAssetPath() {
        return this.iconAssetPath;
    }

    public Bitmap getIconBitmap() {
        return this.iconBitmap;
    }

    public int getIconResourceId() {
        return this.iconResId;
    }

    public String getId() {
        return this.poiId;
    }

    public String getPoiType() {
        return this.poiType;
    }

    public MapPoint getPosition() {
        return this.position;
    }

    public int getRank() {
        return this.rank;
    }

    public Object getSnippet() {
        return this.snippet;
    }

    public List<Map.Entry<String, TextOptions>> getText() {
        // Returns a new list of the entries, so adding to it or removing from it leaves the
        // marker's lines alone.
        return new ArrayList<>(this.textLineMap.entrySet());
    }

    public double getVerticalAnchorPoint() {
        return this.bgVerticalAnchorPoint;
    }

    public boolean hasIcon() {
        // Evaluates to true if any icon source is set: a positive resource id, a non-empty asset
        // path or a bitmap.
        return this.iconResId > 0 || VectorUtils.isNotEmpty(this.iconAssetPath) || this.iconBitmap != null;
    }

    public boolean hasText() {
        return !this.textLineMap.isEmpty();
    }

    public void invalidate() {
        invalidate(false);
    }

    /**
     * Sends the current fields and the icon asset id to the controller. Call this after the
     * setters, since they change local state only. The flag is passed through unchanged.
     */
    public void invalidate(boolean z) {
        try {
            this.delegate.updatePoi(this.viewName, this, AssetIdMaker.make(this.iconResId, this.iconAssetPath, this.iconBitmap), z);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public boolean isAutoMove() {
        return this.autoMove;
    }

    public void moveTo(MapPoint mapPoint) {
        try {
            // The position is stored before the engine call, so it is kept even if that call
            // fails.
            this.position = mapPoint;
            this.delegate.updatePosition(this.viewName, this);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void remove() {
        try {
            // The type and group are passed with the marker, the same keys that show uses.
            this.delegate.removeMarker(this.viewName, this.poiType, this.groupId, this);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void setIcon(int i) {
        // Ids of zero or less are ignored, leaving the icon and anchors as they were. A valid id
        // clears the path and bitmap, so only one icon source stays set.
        if (i > 0) {
            this.iconAssetPath = "";
            this.iconBitmap = null;
            this.iconResId = i;
        }
    }

    public void setIcon(int i, double horizontalAnchorPoint, double verticalAnchorPoint) {
        if (i > 0) {
            this.iconAssetPath = "";
            this.iconBitmap = null;
            this.iconResId = i;
            // Anchors change only together with a valid icon.
            this.bgHorizontalAnchorPoint = horizontalAnchorPoint;
            this.bgVerticalAnchorPoint = verticalAnchorPoint;
        }
    }

    public void setIcon(Bitmap bitmap) {
        // A null bitmap is ignored; otherwise the resource id and the path are cleared.
        if (bitmap != null) {
            this.iconResId = 0;
            this.iconAssetPath = "";
            this.iconBitmap = bitmap;
        }
    }

    public void setIcon(Bitmap bitmap, double horizontalAnchorPoint, double verticalAnchorPoint) {
        if (bitmap != null) {
            this.iconResId = 0;
            this.iconAssetPath = "";
            this.iconBitmap = bitmap;
            this.bgHorizontalAnchorPoint = horizontalAnchorPoint;
            this.bgVerticalAnchorPoint = verticalAnchorPoint;
        }
    }

    public void setIcon(String str) {
        // An empty or null path is ignored; otherwise the id and the bitmap are cleared.
        if (VectorUtils.isNotEmpty(str)) {
            this.iconResId = 0;
            this.iconBitmap = null;
            this.iconAssetPath = str;
        }
    }

    public void setIcon(String str, double horizontalAnchorPoint, double verticalAnchorPoint) {
        if (VectorUtils.isNotEmpty(str)) {
            this.iconResId = 0;
            this.iconBitmap = null;
            this.iconAssetPath = str;
            this.bgHorizontalAnchorPoint = horizontalAnchorPoint;
            this.bgVerticalAnchorPoint = verticalAnchorPoint;
        }
    }

    public void setRank(int i) {
        this.rank = i;
    }

    public void setSnippet(Object obj) {
        this.snippet = obj;
    }

    public void setText(String str) {
        setText(str, TextOptions.create());
    }

    public void setText(String str, TextOptions textOptions) {
        // Unlike addText, this drops the old lines first, so a null or empty string leaves the
        // marker with no text.
        this.textLineMap.clear();
        if (VectorUtils.isNotEmpty(str)) {
            for (String line : str.split("\\r?\\n")) {
                this.textLineMap.put(line, textOptions);
            }
        }
    }

    public void show() {
        show(false);
    }

    public void show(boolean autoMove) {
        try {
            // autoMove is recorded before adding, so isAutoMove reflects the latest show call even
            // if adding fails.
            this.autoMove = autoMove;
            this.delegate.addMarker(this.viewName, this.poiType, this.groupId, this);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }
}

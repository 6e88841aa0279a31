/*
 * Renders a navigation map into an off-screen RGB_565 bitmap and overlays pins on it:
 * RouteDestination pins in the two beehive modes and PoiItem category results in around mode. It
 * also handles pan, pinch-zoom, long-press and taps. Touch events go to TouchController for one
 * pointer or to ScaleGestureDetector for several, and MapGestureListener turns them into offset
 * and scale state, then calls requestMap or refreshMap. Those set needsRedraw, and onDraw then
 * paints through run(). A tap collects the pins under the point into tappedItems; the view then
 * either fits the map to a crowded group with setOneShotScale or selects or edits one pin and
 * reports it to MainMapListener. Callbacks are skipped while no listener is set.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import i.f.a.a.b.PoiItem;
import i.f.a.a.b.RouteDestination;
import navi.sdk.core.data.listener.DrawListener;
import navi.sdk.core.data.listener.MainMapListener;
import navi.sdk.core.data.listener.MapDataListener;
import navi.sdk.core.map.around.KatechManager;
import navi.sdk.core.engine.map.MapConfig;
import navi.sdk.core.map.render.MapData;
import navi.sdk.core.map.render.view.MapView;
import i.f.a.KNSdk;
import rf.DimenRes;
import i.f.a.p.ErrorLogger;
import i.f.a.p.GeometryUtil;
import navi.sdk.core.util.MapBounds;
import navi.sdk.core.util.MapUtils;
import navi.sdk.core.ui.touch.TouchController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements Runnable so that this view's own run() is the drawThread target. onDraw calls the
 * thread's run(), which invokes this run() on the calling thread.
 */
public class KNNaviViewComponent_MainMapView
        extends View
        implements Runnable
{
    private ScaleGestureDetector scaleDetector = null;
    private MapGestureListener gestureListener = null;
    private TouchController touchController = null;
    private MapView          mapView        = null;

    /**
     * Set to 2 by onTouchEvent when more than one pointer is down, to 1 by onScroll, to 3 by
     * onScaleEnd, and back to 0 by onDown.
     */
    private int touchState = 0; // 0:IDLE, 1:Translating, 2:Scaling, 3:Scale completed
    /**
     * The detector's scale factor at onScaleBegin; onScale divides by it so scaleFactor starts at
     * 1 for each pinch.
     */
    private float scaleBase;
    /**
     * Live pinch factor that run() applies as a canvas scale around scaleCenter to the cached
     * bitmap; run() resets it to 1 after a full redraw.
     */
    private float scaleFactor;

    private Thread      drawThread   = null;
    /**
     * The Canvas from the latest onDraw; run() paints onto it and returns without drawing while it
     * is null.
     */
    private Canvas      canvas       = null;
    /**
     * Cached map image that each full redraw renders into, recreated by updateBitmapSize; run()
     * also uses it as its lock object.
     */
    private Bitmap      mapBitmap    = null;
    private Canvas      bitmapCanvas = null;
    /**
     * Set by refreshMap and requestMap; run() renders into the bitmap again only while it is true,
     * otherwise it repaints the cached bitmap.
     */
    private boolean     needsRedraw  = false;
    private int         width        = 0;
    private int         height       = 0;
    private MapConfig   mapConfig    = null;
    /**
     * Pan distance in pixels from the touch-down point. It is applied as a canvas translation so
     * dragging moves the cached bitmap without rendering it again.
     */
    private Point       mapOffset    = new Point(0, 0);
    private Point       touchDownPoint = new Point(0, 0);
    /**
     * Screen center of the view, set in onSizeChanged; it is the pinch pivot and the reference for
     * turning a pan into a new mapCenter.
     */
    private Point       scaleCenter  = new Point(0, 0);
    private Point       originPoint  = null;
    private int         mapRotation  = 0;
    /**
     * Current map scale. Larger values show a wider area: onScaleEnd divides it by the pinch
     * factor, so spreading the fingers lowers it. It is compared against the MapConfig LEVEL
     * thresholds to choose pin and bubble behaviour.
     */
    private float       mapScale     = 1f;
    /**
     * Map coordinate shown at the view center; it starts at the last GPS position and is replaced
     * by pans and by setOneShotScale.
     */
    private Point       mapCenter    = new Point();
    private boolean     nightMode    = false;
    private boolean     trafficMode  = false;

    private MapViewMode         mapMode      = MapViewMode.MAPVIEWMODE_BEEHIVE;
    /**
     * All pins of the current list, ordered by sortPinsByY; entries hold RouteDestination objects
     * in beehive modes and PoiItem objects in around mode, and the casts throughout depend on
     * that.
     */
    private ArrayList<PinItem>  pinItems     = null;
    /**
     * Pins whose rects overlap another pin, as rebuilt by updateBubblePins.
     */
    private ArrayList<RouteDestination> beehivePins = null;
    /**
     * Pins whose rects overlap no other pin. They are rebuilt by updateBubblePins, get their own
     * bubble at low scale, and handleInfoTap hit-tests them.
     */
    private ArrayList<RouteDestination> bubblePins = null;

    /**
     * Set to true when the user pans or pinches and to false by setOneShotScale;
     * onConfigurationChanged re-requests the map after layout only while it is false.
     */
    private boolean isUserMoving = false;
    private ViewTreeObserver viewTreeObserver = null;

    /**
     * Currently selected pin. clear() resets only its overlap data, so the wrapped pin object
     * stays; handlePinTap replaces the whole item on a new selection.
     */
    private PinItem              selectedItem     = new PinItem();
    /**
     * Pin that a multi-pin list was last opened for; getSelectPointRect returns its screen rect.
     */
    private PinItem              topPinItem       = null;
    /**
     * Edit-mode entries: toggled pins with bubbles, plus at most one list-anchor entry
     * (mIsListShowing) created when several pins were tapped at once.
     */
    private ArrayList<EditPoint> editPoints       = new ArrayList<>();
    /**
     * Pins under the last tap or in the last overlap group, sorted by sortPinsByY so the pin with
     * the smallest map y is last.
     */
    private ArrayList<PinItem>   tappedItems      = new ArrayList<>();
    private MainMapListener      mainMapListener  = null;


    /**
     * BEEHIVE shows destination pins with bubbles, BEEHIVE_EDIT lets pins be marked for removal,
     * and AROUND shows PoiItem results of a category; setMapMode passes a different map type to
     * MapData for the beehive modes and for AROUND.
     */
    public enum MapViewMode
    {
        MAPVIEWMODE_BEEHIVE,
        MAPVIEWMODE_BEEHIVE_EDIT,
        MAPVIEWMODE_AROUND
    }


    /**
     * Wraps one pin object together with the overlap grouping that updateOverlapGroups builds in
     * around mode.
     */
    public class PinItem
    {
        /**
         * Marks a pin absorbed into another pin's group; grouping skips it, and hasVisiblePin and
         * handleAroundTap do not count it as visible.
         */
        public static final int OVERLAP = -1;
        public static final int OVERLAP_NONE = 0;

        private Object               pin          = null;
        /**
         * Holds OVERLAP, OVERLAP_NONE, or for a group head the size of overlapList; it is also
         * passed to getAroundPinPointRect when the pin rect is computed.
         */
        private int                  overlapCount = 0;
        private ArrayList<PinItem>   overlapList  = null;

        /**
         * Same effect as resetOverlap; the wrapped pin is kept.
         */
        public void clear()
        {
            overlapCount = 0;
            overlapList = null;
        }

        /**
         * Delegates to the pin's equals only when the pin is a RouteDestination or a PoiItem, and
         * returns false otherwise. An item wrapping null is therefore not equal even to itself,
         * which affects contains and indexOf on pin lists.
         */
        @Override
        public boolean equals(Object object)
        {
            if (object instanceof PinItem) {
                PinItem pinItem = (PinItem)object;

                if (pin != null) {
                    if (pin instanceof RouteDestination)
                        return pin.equals(pinItem.getPin());
                    else if (pin instanceof PoiItem)
                        return pin.equals(pinItem.getPin());
                }
            }

            return false;
        }

        public int getOverlapCount() { return overlapCount; }
        public ArrayList<PinItem> getOverlapList() { return overlapList; }
        public Object getPin() { return pin; }

        /**
         * Matches equals: the pin's hash for the two known pin types, the identity hash otherwise.
         */
        @Override
        public int hashCode()
        {
            if (pin != null) {
                if (pin instanceof RouteDestination)
                    return pin.hashCode();
                else if (pin instanceof PoiItem)
                    return pin.hashCode();
            }

            return super.hashCode();
        }

        public void resetOverlap()
        {
            overlapCount = OVERLAP_NONE;
            overlapList = null;
        }

        public void setOverlapCount(int count) { overlapCount = count; }
        public void setOverlapList(ArrayList<PinItem> pinItems) { overlapList = pinItems; }
        public void setPin(Object object) { pin = object; }

        public PinItem(Object object)
        {
            pin = object;
            overlapCount = OVERLAP_NONE;
            overlapList = null;
        }

        public PinItem()
        {
            pin = null;
            overlapCount = OVERLAP_NONE;
            overlapList = null;
        }
    }


    public void clearListTopPin() { topPinItem = null; }
    /**
     * Empties pinItems in place; the list is created in initView, so this must not run before the
     * constructor finishes.
     */
    public void clearPinList() { pinItems.clear(); }


    /**
     * Rebuilds tappedItems with every pin whose on-screen rect contains the point. Beehive modes
     * use the pin rect, sized for edit mode when in BEEHIVE_EDIT. Around mode skips null pins and
     * also requires KatechManager to report the POI position in range. The result is sorted by
     * sortPinsByY.
     */
    private void collectPinsAt(final Point point)
    {
        tappedItems.clear();

        for (int i = 0; i < pinItems.size(); ++i) {
            PinItem pin = pinItems.get(i);

            switch (getMapMode()) {
                case MAPVIEWMODE_BEEHIVE_EDIT:
                case MAPVIEWMODE_BEEHIVE:
                    if (MapUtils.isPointInRect(point, mapView.getMainMapPinRect( (RouteDestination)pin.getPin(),
                            (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT) ))) {
                        tappedItems.add(pin);
                    }
                    break;

                case MAPVIEWMODE_AROUND:
                    if (pin.getPin() == null) continue;
                    PoiItem poiItem = (PoiItem)pin.getPin();
                    Rect rect = mapView.getAroundPinPointRect(poiItem,
                            pin.getOverlapCount(),
                            ( getMapMode() == MapViewMode.MAPVIEWMODE_AROUND ) ? 3 : 2);

                    if (MapUtils.isPointInRect(point, rect) &&
                            KatechManager.getInstance().isInRange(poiItem.mKatechPoint)) {
                        tappedItems.add(pin);
                    }
                    break;
            }
        }
        sortPinsByY(tappedItems);
    }


    /**
     * True only in around mode with a category other than none and the four station codes. Only
     * then are overlap groups built and reset, and only then does hasVisiblePin ignore OVERLAP
     * pins.
     */
    private boolean isCategoryFilterActive()
    {
        return (getMapMode() == MapViewMode.MAPVIEWMODE_AROUND) &&
                (categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_None) &&
                (categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_OilSt) &&
                (categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_GasSt) &&
                (categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_PowSt) &&
                (categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_ChargeSt);
    }


    /**
     * Returns true when it consumes the tap. No pins means deselection: a refresh, plus a
     * nonSelect callback except in edit mode. Too many pins means a zoom-to-fit: at least 10 in
     * beehive modes, or more than one in around mode. For example, 12 pins tapped in BEEHIVE with
     * one visible lead to setOneShotScale over those 12. The fit happens only while mapScale is
     * above MapUtils.setScale(0.0f); otherwise it returns false so the caller carries on.
     */
    private boolean handleSelectionZoom()
    {
        if (tappedItems.isEmpty()) {
            selectedItem.clear();
            refreshMap();
            if (getMapMode() != MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT) {
                if (mainMapListener != null) mainMapListener.mainMapPointNonSelect();
            }
            return true;
        } else {
            boolean move = (((getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE) ||
                    (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT)) &&
                    (tappedItems.size() >= 10)) ||
                    ((getMapMode() == MapViewMode.MAPVIEWMODE_AROUND) &&
                            (tappedItems.size() > 1));

            if ( (hasVisiblePin(tappedItems)) && (move) ) {
                if (mapScale > MapUtils.setScale(0.0f))
                {
                    setOneShotScale(tappedItems);
                    if (mainMapListener != null) mainMapListener.mainMapPointNonSelect();
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Rewrites each entry's beehiveColor in place, turning the listed ARGB values into small index
     * codes, and returns the same list. For opaque white the code comes from the first keyword
     * group found in the name, and 0 when none matches; the name must then be non-null. Other
     * values stay unchanged.
     */
    private ArrayList<RouteDestination> assignBeehiveColors(ArrayList<RouteDestination> list)
    {
        for (int i = 0; i < list.size(); ++i) {
            switch (list.get(i).beehiveColor) {
                case -16145489:
                    list.get(i).beehiveColor = 4;
                    break;
                case -1272570:
                    list.get(i).beehiveColor = 2;
                    break;
                case -1673358:
                    list.get(i).beehiveColor = 3;
                    break;
                case -9855386:
                    list.get(i).beehiveColor = 1;
                    break;
                case -7112247:
                    list.get(i).beehiveColor = 5;
                    break;
                case 0xffFFFFFF:
                    String name = list.get(i).name;
                    if ((name.contains("펜션")) || (name.contains("리조트")) || (name.contains("캠핑장"))) {
                        list.get(i).beehiveColor = 6;
                    } else if (name.contains("공항")) {
                        list.get(i).beehiveColor = 7;
                    } else if ((name.contains("예시회사")) || (name.contains("예시타워")) || (name.contains("회사"))) {
                        list.get(i).beehiveColor = 8;
                    } else if (name.contains("학교")) {
                        list.get(i).beehiveColor = 9;
                    } else if (name.contains("백화점")) {
                        list.get(i).beehiveColor = 10;
                    } else if ((name.contains("박물관")) || (name.contains("미술관"))) {
                        list.get(i).beehiveColor = 11;
                    } else if (name.contains("공원")) {
                        list.get(i).beehiveColor = 12;
                    } else if (name.contains("마트")) {
                        list.get(i).beehiveColor = 13;
                    } else if (name.contains("우리집")) {
                        list.get(i).beehiveColor = 14;
                    } else {
                        list.get(i).beehiveColor = 0;
                    }
                    break;
                default:
                    ;
            }
        }
        return (list);
    }


    /**
     * Splits pinItems into bubblePins (pin rect overlaps no other pin's rect) and beehivePins (the
     * rest), each sorted by RouteDestination's natural order. It compares every pair, so the cost
     * grows with the square of the pin count. For example, if A and B overlap and C is apart,
     * bubblePins is {C} and beehivePins is {A, B}.
     */
    private void updateBubblePins()
    {
        if (beehivePins == null) beehivePins = new ArrayList<>();
        if (bubblePins == null) bubblePins = new ArrayList<>();
        beehivePins.clear();
        bubblePins.clear();

        Rect rect0 = new Rect();
        Rect rect1 = new Rect();
        ArrayList<PinItem> list = new ArrayList<>();
        // The inner loop reads this copy so it walks the same pins as the outer loop.
        list.addAll(pinItems);

        // Build bubblePins from pins that overlap no other pin
        for (int i = pinItems.size() - 1; i >= 0; --i) {
            boolean overlapping = false;
            RouteDestination pin1 = (RouteDestination) pinItems.get(i).getPin();
            if (pin1 == null) continue;

            Rect rect = mapView.getMainMapPinRect(pin1, false);

            for (int j = list.size() - 1; j >= 0; --j) {
                RouteDestination pin0 = (RouteDestination) list.get(j).getPin();
                if (pin0 == null) continue;

                // Entries with the same destinationId are never treated as overlapping each other,
                // which also skips the pin itself.
                if (pin1.destinationId.equals( pin0.destinationId )) continue;

                if (MapUtils.isPinOverlapping(rect, mapView.getMainMapPinRect(pin0, false))) {
                    // overlapping.
                    overlapping = true;
                    break;
                }
            }

            if (!overlapping) bubblePins.add(pin1);
        }

        Collections.sort(bubblePins);

        // Every pin not found in bubblePins by destinationId goes to beehivePins, so the two lists
        // together cover pinItems.
        for (int i = 0; i < pinItems.size(); ++i) {
            boolean beehive = true;
            RouteDestination pin = (RouteDestination) pinItems.get(i).getPin();

            if (pin != null) {
                for (int j = 0; j < bubblePins.size(); ++j) {
                    if (pin.destinationId.equals( bubblePins.get(j).destinationId )) {
                        beehive = false;
                        break;
                    }
                }
            }
            if (beehive) beehivePins.add(pin);
        }

        Collections.sort(beehivePins);
    }


    public MapViewMode getMapMode()
    {
        return (mapMode);
    }


    /**
     * A zero dimension is ignored, so the previous bitmap stays in use. The old bitmap is recycled
     * before a new one is allocated. RGB_565 uses 2 bytes per pixel, so 1080 by 1920 takes
     * 4,147,200 bytes. The canvas is clipped to the bitmap bounds and MapView gets the new size.
     */
    private void updateBitmapSize(int newWidth, int newHeight)
    {
        if (newWidth == 0 || newHeight == 0) return;

        width = newWidth;
        height = newHeight;

        if (mapBitmap != null) {
            mapBitmap.recycle();
            mapBitmap = null;
        }
        mapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        if (bitmapCanvas != null) {
            bitmapCanvas = null;
        }
        bitmapCanvas = new Canvas(mapBitmap);
        bitmapCanvas.clipRect(new Rect(0, 0, width, height));

        if (width != 0 && height != 0) {
            mapView.setViewSize(newWidth, newHeight);
        }
    }


    /**
     * True when any edit point is checked; it drives the mainMapPointDeleteEnable callback.
     */
    private boolean getEditCheckPoint()
    {
        boolean ret = false;

        for (int i = 0; i < editPoints.size(); ++i) {
            if (editPoints.get(i).mIsChecked)
            {
                ret = true;
                break;
            }
        }

        return ret;
    }


    /**
     * Describes what run() asks MapView to draw. setMapMode sets its map type, and run() clears it
     * at the start of each frame.
     */
    private MapData                     mapData                 = null;
    /**
     * Registered as the MapConfig listener in initView and onAttachedToWindow; DrawReady starts a
     * new map request.
     */
    private DrawListener drawListener = new DrawListener()
    {
        public void DrawReady()
        {
            requestMap();
        }
    };

    /**
     * Passed to MapView. A received map triggers requestMap, which reloads with the current
     * parameters and rebuilds overlap groups; traffic and load-complete events only repaint
     * through refreshMap. Failures are ignored.
     */
    private MapDataListener mapDataListener = new MapDataListener()
    {
        public void MapFailed(int mode)
        {

        }

        public void MapReceived()
        {
            requestMap();
        }


        public void MapTrafficInfoReceived()
        {
            refreshMap();
        }

        // 지도 데이터 읽어오기 완료.
        public void MapDataLoadComplete()
        {
            refreshMap();
        }
    };


    /**
     * Order matters here. mapConfig must be set before setMapScale, which reads its limits, and
     * mapView must exist before anything calls it. The thread is started here, but run() returns
     * at once while mapBitmap or canvas is null.
     */
    private void initView(Context context)
    {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        pinItems = new ArrayList<>();
        setMapMode(MapViewMode.MAPVIEWMODE_BEEHIVE);
        mapConfig = MapConfig.getInstance();
        Point gpsPos = KNSdk.getInstance().getKNGPSManager().lastGpsData.pos;
        mapCenter.set(gpsPos.x, gpsPos.y);

        mapView = new MapView(getContext(), mapDataListener);
        mapView.setMapStyle(0);


        drawThread = new Thread(this);
        drawThread.start();
        // The clamped LEVEL_3 scale is replaced a few lines below by the scale saved in the SDK
        // configuration, which requestMap writes back and which does not go through this clamp.
        setMapScale(MapConfig.getInstance().LEVEL_3_SCALE);

        gestureListener = new MapGestureListener();
        touchController = new TouchController(context, gestureListener);
        scaleDetector = new ScaleGestureDetector(context, gestureListener);

        MapConfig.getInstance().setListener(drawListener);
        mapScale = KNSdk.getInstance().getKNConfiguration().mainmapScale;
        KatechManager.getInstance().clearRange();

        // A new MapData replaces the one made by the first setMapMode, so setMapMode runs again to
        // set the map type on this instance.
        mapData = new MapData();
        setMapMode(mapMode);
    }


    public KNNaviViewComponent_MainMapView(final Context context)
    {
        super(context);

        initView(context);
    }


    /**
     * Acts on the chosen pin by mode. In BEEHIVE and AROUND, one tapped pin becomes selectedItem
     * and is reported; several tapped pins are reported as a list anchored at the chosen pin's
     * rect. In BEEHIVE_EDIT, one pin toggles an EditPoint; several replace the list-anchor entry
     * and report a delete list.
     */
    private void handlePinTap(final PinItem pinItem)
    {
        if (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE ||
                getMapMode() == MapViewMode.MAPVIEWMODE_AROUND) {
            editPoints.clear();

            if (tappedItems.size() == 1) {
                if (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE) {
                    // At mapScale below LEVEL_2_SCALE no selection is made, because run() then
                    // draws bubbles for every isolated pin anyway; the map is only refreshed.
                    if (mapScale >= MapConfig.getInstance().LEVEL_2_SCALE) {
                        // Re-tapping the selected pin sends no second select callback.
                        if ((selectedItem.getPin() == null) || (selectedItem.getPin().equals(pinItem.getPin()) == false)) {
                            selectedItem = pinItem;
                            if (mainMapListener != null) mainMapListener.mainMapPointSelect(pinItem.getPin());
                            refreshMap();
                        }
                    }  else  {
                        refreshMap();
                    }
                } else {
                    if (selectedItem.getPin() == null || selectedItem.getPin().equals(pinItem.getPin()) == false) {
                        selectedItem = pinItem;
                    }

                    if (selectedItem.getPin() != null) {
                        if (mainMapListener != null) mainMapListener.mainMapPointSelect(selectedItem.getPin());
                    }
                    refreshMap();
                }
            } else {
                ArrayList<Object> list = new ArrayList<>();
                for (int j = 0; j < tappedItems.size(); ++j) list.add(tappedItems.get(j).getPin());

                // Remembered so that getSelectPointRect can give the list's anchor rect later.
                topPinItem = pinItem;
                if (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE) {
                    RouteDestination pin = (RouteDestination)pinItem.getPin();
                    if (mainMapListener != null) mainMapListener.mainMapPointSelectList(list, mapView.setMainMapSelectPointRect(pin));
                } else {
                    PoiItem pin = (PoiItem)pinItem.getPin();
                    if (mainMapListener != null) mainMapListener.mainMapPointSelectList(list, mapView.getAroundPinPointRect(pin, pinItem.getOverlapCount(), 3));
                }
                refreshMap();
            }
        } else {  // MAPVIEWMODE_BEEHIVE_EDIT
            if (tappedItems.size() == 1) {
                if (mainMapListener != null) {
                    boolean duplicated = false;
                    int index = 0;
                    for (int i = 0; i < editPoints.size(); ++i) {
                        // A pin already among editPoints is removed instead of added, so tapping
                        // the same pin twice leaves no entry.
                        if (editPoints.get(i).mPoi.equals(pinItem.getPin())) {
                            duplicated = true;
                            index = i;
                            break;
                        }
                    }

                    if (!duplicated) {
                        EditPoint editPoint = new EditPoint((RouteDestination) pinItem.getPin());
                        editPoints.add(editPoint);
                    } else {
                        editPoints.remove(index);
                    }

                    mainMapListener.mainMapPointDeleteEnable(getEditCheckPoint());
                }
            } else {
                if (mainMapListener != null) {
                    // Walks backwards so that removing an entry does not skip the next one. An
                    // existing anchor for the same pin ends the method early, without a refresh;
                    // any other anchor is removed so at most one remains.
                    for (int i = editPoints.size() - 1; i >= 0; --i) {
                        if (editPoints.get(i).mIsListShowing) {
                            if (editPoints.get(i).mPoi.equals(pinItem.getPin())) {
                                return;
                            } else {
                                editPoints.remove(i);
                            }
                        }
                    }

                    topPinItem = pinItem;

                    EditPoint editPoint = new EditPoint((RouteDestination) pinItem.getPin());
                    editPoint.mIsListShowing = true;
                    editPoints.add(editPoint);

                    ArrayList<RouteDestination> list = new ArrayList<RouteDestination>();
                    for (int j = 0; j < tappedItems.size(); ++j) list.add((RouteDestination)tappedItems.get(j).getPin());

                    mainMapListener.mainMapPointDeleteList(list, mapView.getMainMapPinRect((RouteDestination)pinItem.getPin(), true));
                }
            }

            refreshMap();
        }
    }


    /**
     * Order of checks: bubbles and edit checkboxes first, so a tap on a bubble above a pin goes to
     * the bubble. Then a crowded-tap zoom, then an overlap-group zoom around the last tapped pin,
     * and only then a plain pin tap. It always returns false.
     */
    private boolean handleBeehiveTap(final Point point)
    {
        if (handleInfoTap(point)) {
            return false;
        } else {
            collectPinsAt(point);
            if (handleSelectionZoom()) {
                return false;
            } else {
                // The list is not empty here, because handleSelectionZoom returns true for an
                // empty tap. The last entry is the pin with the smallest map y.
                PinItem pinItem = tappedItems.get(tappedItems.size() - 1);
                if (zoomToOverlapGroup(pinItem, 10)) {
                    return false;
                } else {
                    handlePinTap(pinItem);
                    return false;
                }
            }
        }
    }


    /**
     * Replaces tappedItems with the chosen pin's overlap group through collectPinOverlaps. A group
     * of more than one pin in around mode, or at least threshold pins in any mode, is sorted by
     * distance from the chosen pin, closest first. The map then fits that group and returns true,
     * as long as mapScale is above MapUtils.setScale(0.0f).
     */
    private boolean zoomToOverlapGroup(final PinItem pinItem, int threshold)
    {
        collectPinOverlaps(pinItem);

        boolean canZoom = ((getMapMode() == MapViewMode.MAPVIEWMODE_AROUND) &&
                (tappedItems.size() > 1)) ||
                (tappedItems.size() >= threshold);

        if (canZoom) {
            ArrayList<PinItem> list = new ArrayList<>(tappedItems);
            Collections.sort(list, new Comparator<PinItem>()
            {
                @Override
                public int compare(PinItem o1, PinItem o2)
                {
                    int dist1;
                    int dist2;
                    Point point = null;
                    Point point1 = null;
                    Point point2 = null;
                    Object obj1 = o1.getPin();
                    Object obj2 = o2.getPin();

                    switch (getMapMode()) {
                        case MAPVIEWMODE_BEEHIVE_EDIT:
                        case MAPVIEWMODE_BEEHIVE:
                            point = ((RouteDestination)pinItem.getPin()).pos;
                            point1 = ((RouteDestination)obj1).pos;
                            point2 = ((RouteDestination)obj2).pos;
                            break;
                        case MAPVIEWMODE_AROUND:
                            point = ((PoiItem)pinItem.getPin()).mKatechPoint;
                            point1 = ((PoiItem)obj1).mKatechPoint;
                            point2 = ((PoiItem)obj2).mKatechPoint;
                            break;
                    }

                    // Pins with a missing position compare equal to all others, and
                    // Collections.sort is stable, so they keep their relative order.
                    if (point != null && point1 != null && point2 != null) {
                        dist1 = GeometryUtil.GetDistPtToPt1(point, point1);
                        dist2 = GeometryUtil.GetDistPtToPt1(point, point2);

                        if (dist1 > dist2) {
                            return (1);
                        } else if (dist1 < dist2) {
                            return (-1);
                        }
                    }
                    return (0);
                }
            });

            if (mapScale > MapUtils.setScale(0.0f)) {
                if (mainMapListener != null) mainMapListener.mainMapPointNonSelect();
                setOneShotScale(list);
                return true;
            }
        }
        return false;
    }


    /**
     * Caps collectOverlapping: once this many pins are collected it stops going deeper, though the
     * last step can add a whole group and pass the cap.
     */
    private static final int MAX_TAPPED = 10;
    /**
     * Accumulator for collectOverlapping. collectPinOverlaps empties or replaces it before each
     * collection.
     */
    private ArrayList<PinItem> overlapTemp = new ArrayList<>();
    /**
     * Reused buffer that gathers one head's group in updateOverlapGroups.
     */
    private ArrayList<PinItem> overlapScratch = new ArrayList<>();
    /**
     * Depth-first flood fill. It adds pin0 and its existing group, then recurses into each
     * not-yet-collected pin in list whose rect overlaps pin0's. The result is transitive: if A
     * overlaps B and B overlaps C, all three are collected even when A and C do not touch. In
     * around mode, absorbed (OVERLAP) and out-of-range POIs are not followed. It returns true only
     * when it stops at the cap.
     */
    private boolean collectOverlapping(PinItem pin0, ArrayList<PinItem> list)
    {
        if (overlapTemp.size() >= MAX_TAPPED) {
            return true;
        } else {
            overlapTemp.add(pin0);
            if (pin0.getOverlapList() != null) {
                overlapTemp.addAll(pin0.getOverlapList());
            }

            Rect rect0 = null;
            switch (getMapMode()) {
                case MAPVIEWMODE_BEEHIVE_EDIT:
                case MAPVIEWMODE_BEEHIVE:
                    rect0 = mapView.getMainMapPinRect( (RouteDestination)pin0.getPin(),
                            (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT) );
                    break;
                case MAPVIEWMODE_AROUND:
                    rect0 = mapView.getAroundPinPointRect((PoiItem)pin0.getPin(), pin0.getOverlapCount(), 3);
                    break;
            }

            if (rect0 == null) return false;
            for (int i = 0; i < list.size(); ++i) {
                Rect rect = null;
                PinItem pin = list.get(i);
                // contains relies on PinItem.equals, so a pin already collected, or any pin
                // wrapping null, is not visited again.
                if (!overlapTemp.contains(pin)) {
                    switch (getMapMode()) {
                        case MAPVIEWMODE_BEEHIVE_EDIT:
                        case MAPVIEWMODE_BEEHIVE:
                            rect = mapView.getMainMapPinRect( (RouteDestination)pin.getPin(),
                                    (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT) );
                            if (MapUtils.isPinOverlapping(rect0, rect)) {
                                collectOverlapping(pin, list);
                            }
                            break;
                        case MAPVIEWMODE_AROUND:
                            PoiItem poiItem = (PoiItem) pin.getPin();
                            rect = mapView.getAroundPinPointRect(poiItem, pin.getOverlapCount(), 3);
                            if ((pin.getOverlapCount() >= PinItem.OVERLAP_NONE) &&
                                    (Rect.intersects(rect0, rect)) &&
                                    (KatechManager.getInstance().isInRange(poiItem.mKatechPoint))) {
                                collectOverlapping(pin, list);
                            }
                            break;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Rebuilds overlap groups for around mode when the category filter is active. Each pin that
     * has a non-empty rect and is not yet absorbed becomes a head. Later pins that coincide with
     * it are added to its overlapList and marked OVERLAP. At mapScale at or below LEVEL_1_SCALE
     * they coincide by equal position or equal address; at wider scales by intersecting rects. For
     * example, if P1 and P2 intersect P0, P0 gets count 2 and P1 and P2 get OVERLAP and are
     * skipped as heads.
     */
    private synchronized void updateOverlapGroups()
    {
        if (!isCategoryFilterActive()) return;

        for (int i = 0; i < pinItems.size(); ++i) {
            PinItem pin0 = pinItems.get(i);
            PoiItem poi0 = (PoiItem)pin0.getPin();

            Rect rect0 = mapView.getAroundPinPointRect(poi0, pin0.getOverlapCount(), 3);
            if ( (rect0 == null) || (rect0.isEmpty()) ||
                    (pin0.getOverlapCount() == PinItem.OVERLAP) ) continue;

            // Starts from any group left on the head; requestMap calls resetOverlaps just before,
            // so this is normally empty.
            overlapScratch.clear();
            if (pin0.getOverlapList() != null) {
                overlapScratch.addAll(pin0.getOverlapList());
            }

            for (int j = i + 1; j < pinItems.size(); ++j) {
                PinItem pin1 = pinItems.get(j);
                PoiItem poi1 = (PoiItem)pin1.getPin();

                Rect rect1 = mapView.getAroundPinPointRect(poi1, pin1.getOverlapCount(), 3);
                if ( (rect1 == null) || (rect1.isEmpty()) ||
                        (pin1.getOverlapCount() == PinItem.OVERLAP) ) continue;

                boolean b = false;
                if (mapScale <= MapConfig.getInstance().LEVEL_1_SCALE) {
                    // TextUtils.equals treats two nulls as equal, so two POIs that both lack an
                    // address also match here.
                    if ((poi0.mKatechPoint.equals(poi1.mKatechPoint)) ||
                            (TextUtils.equals(poi0.getCompareAddress(), poi1.getCompareAddress())) ||
                            (TextUtils.equals(poi0.getCompareRnAddress(), poi1.getCompareRnAddress())))
                    {
                        b = true;
                    }
                } else {
                    if (Rect.intersects(rect0, rect1)) {
                        b = true;
                    }
                }

                if (b) {
                    if (!overlapScratch.contains(pin1))
                    {
                        overlapScratch.add(pin1);
                    }
                }
            }

            if (overlapScratch.size() >= 1) {
                ArrayList<PinItem> tempList = new ArrayList<>();
                for (int k = 0; k < overlapScratch.size(); ++k) {
                    // indexOf finds the instance inside pinItems through PinItem.equals before it
                    // is marked and added.
                    int index = pinItems.indexOf(overlapScratch.get(k));
                    if (index >= 0) {
                        pinItems.get(index).setOverlapCount(PinItem.OVERLAP);
                        tempList.add(pinItems.get(index));
                    }
                }
                pin0.setOverlapList(tempList);
                pin0.setOverlapCount(tempList.size());
            }
        }
    }


    /**
     * Fills tappedItems with the pin's group. For a group head it is the stored overlapList plus
     * the head, in a fresh list; otherwise collectOverlapping floods outward over pinItems. The
     * result is sorted by sortPinsByY.
     */
    private void collectPinOverlaps(PinItem pinItem)
    {
        tappedItems.clear();
        overlapTemp.clear();

        if (pinItem.getOverlapList() != null) {
            overlapTemp = new ArrayList<>(pinItem.getOverlapList());
            overlapTemp.add(pinItem);
        } else {
            collectOverlapping(pinItem, pinItems);
        }
        tappedItems.addAll(overlapTemp);
        sortPinsByY(tappedItems);
    }


    /**
     * Sorts by map y in descending order; for example, y values 100, 300 and 200 become 300, 200,
     * 100. The pin type is taken from the first item of each pair, and pins with equal y or no
     * position compare equal. Collections.sort is stable, so ties keep their order.
     */
    private void sortPinsByY(ArrayList<PinItem> list)
    {
        Collections.sort(list, new Comparator<PinItem>()
        {
            @Override
            public int compare(PinItem o1, PinItem o2)
            {
                int dist1;
                int dist2;
                Point point1 = null;
                Point point2 = null;
                Object obj1 = o1.getPin();
                Object obj2 = o2.getPin();

                if (obj1 instanceof RouteDestination) {
                    point1 = ((RouteDestination)obj1).pos;
                    point2 = ((RouteDestination)obj2).pos;
                } else if (obj1 instanceof PoiItem) {
                    point1 = ((PoiItem)obj1).mKatechPoint;
                    point2 = ((PoiItem)obj2).mKatechPoint;
                }

                if (point1 != null && point2 != null) {
                    dist1 = point1.y;
                    dist2 = point2.y;

                    if (dist1 < dist2) {
                        return (1);
                    } else if (dist1 > dist2) {
                        return (-1);
                    }
                }
                return (0);
            }
        });
    }


    /**
     * Category of the current around list, set by setAroundListSetting. It decides whether around
     * taps are handled, whether overlap grouping applies, and what run() passes to MapData.
     */
    private KatechManager.PoiCategoryCode categoryCode = KatechManager.PoiCategoryCode.KNCategoryPoiCode_None;
    /**
     * Around-mode tap. With no category it does nothing. An empty tap, or one where every pin is
     * hidden inside another's group, clears and sends nonSelect. Otherwise it picks the last
     * tapped pin that is not absorbed. Station categories, which have no overlap groups, use the
     * crowded-tap zoom; other categories zoom to the pin's group when it has more than one pin.
     * Any pin still left is handled by handlePinTap.
     */
    private boolean handleAroundTap(final Point point)
    {
        if (categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_None) {
            collectPinsAt(point);
            if (tappedItems.isEmpty() || !hasVisiblePin(tappedItems)) {
                selectedItem.clear();
                refreshMap();
                if (mainMapListener != null) mainMapListener.mainMapPointNonSelect();
            } else {
                PinItem pinItem = null;
                for (int i = tappedItems.size() - 1; i >= 0; --i) {
                    if (tappedItems.get(i).getOverlapCount() != PinItem.OVERLAP) {
                        pinItem = tappedItems.get(i);
                        break;
                    }
                }

                if (categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_OilSt &&
                        categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_ChargeSt &&
                        categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_GasSt &&
                        categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_PowSt) {
                    if (zoomToOverlapGroup(pinItem, 10)) return false;
                } else {
                    if (handleSelectionZoom()) return false;
                }
                handlePinTap(pinItem);
            }
        }
        return false;
    }


    /**
     * Gesture state machine over touchState. onDown resets the offset, onScroll pans, and
     * onFinished turns a pan into a new center. onScaleBegin, onScale and onScaleEnd turn a pinch
     * into a new mapScale. Taps and long-presses go to the tap handlers and the listener.
     */
    private class MapGestureListener
            extends TouchController.TouchGestureBase
            implements ScaleGestureDetector.OnScaleGestureListener
    {
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            if (mainMapListener != null) mainMapListener.mainMapDoubleTab();

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Each gesture starts from a zero offset and a factor of 1, with the touch-down point
            // as the reference for onScroll.
            touchState = 0;
            scaleFactor = 1.0f;
            mapOffset.set(0, 0);
            touchDownPoint.x = (int)e.getX();
            touchDownPoint.y = (int)e.getY();
            return (true);
        }

        @Override
        public void onFinished(MotionEvent e)
        {
            // Only a pan (state 1) moves the center. The map point now at screen center is
            // scaleCenter minus the offset. Dragging 100 px to the right gives offset.x = 100, so
            // the new center is the map point 100 px left of center, and the content follows the
            // finger. requestMap then renders it, and run() drops the offset.
            if (touchState == 1) {
                touchState = 0;
                mapCenter = mapView.convertCGPoint(scaleCenter.x - mapOffset.x,
                        scaleCenter.y - mapOffset.y);
                requestMap();
            }
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            // Ignored during a pinch or when more than one finger is down.
            if ( (touchState != 2) && (e.getPointerCount() == 1) ) {
                if (mainMapListener != null) mainMapListener.longTouchEvent();
            }
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // Returning false leaves the event unhandled, so the detector keeps measuring from the
            // start of the pinch. Dividing by scaleBase therefore gives the total factor since
            // onScaleBegin, which run() applies to the cached bitmap.
            if (touchState == 2) {
                scaleFactor = detector.getScaleFactor() / scaleBase;
                postInvalidate();
            }
            return (false);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            scaleBase = detector.getScaleFactor();
            scaleFactor = 1f;

            isUserMoving = true;

            // A pinch closes any open selection, and a multi-pin selection also has its overlap
            // data reset.
            if (mainMapListener != null) {
                if (tappedItems.size() > 1) {
                    selectedItem.clear();
                }
                mainMapListener.mainMapPointNonSelect();
                mainMapListener.mainMapPointDeleteEnable(getEditCheckPoint());
            }

            return (true);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {
            // Clamps the factor to between 0.1 and 10, then divides the scale: a scale of 4
            // pinched out by 2 becomes 2 before MapUtils.setScale adjusts it. State 3 keeps
            // onScroll from panning until the next onDown.
            if (touchState == 2) {
                touchState = 3;

                if (scaleFactor > 10.0f) {
                    scaleFactor = 10.0f;
                } else if (scaleFactor < 0.1f) {
                        scaleFactor = 0.1f;
                }

                mapScale /= scaleFactor;
                mapScale = MapUtils.setScale(mapScale);

                requestMap();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // The offset is measured from touch-down, not summed from distanceX and distanceY. A
            // repaint happens only once the drag reaches 15 dp (45 px at density 3), so small
            // jitter does not move the bitmap. State 1 is still recorded, so onFinished recenters
            // even after a short drag.
            if ( (touchState == 0) || (touchState == 1) ) {
                touchState = 1;
                mapOffset.x = (int) (e2.getX() - touchDownPoint.x);
                mapOffset.y = (int) (e2.getY() - touchDownPoint.y);
                int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
                isUserMoving = true;

                if (mainMapListener != null) {
                    if (tappedItems.size() > 1) {
                        selectedItem.clear();
                    }
                    mainMapListener.mainMapPointNonSelect();
                    mainMapListener.mainMapPointDeleteEnable(getEditCheckPoint());
                }

                if (Math.abs(mapOffset.x) >= padding || Math.abs(mapOffset.y) >= padding) {
                    postInvalidate();
                }
            }
            return (false);
        }

        /**
         * Both beehive modes share handleBeehiveTap; around mode uses handleAroundTap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            Point touchPoint = new Point((int)e.getX(), (int)e.getY());
            if (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE ||
                    getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT) {
                return handleBeehiveTap(touchPoint);
            } else {
                return handleAroundTap(touchPoint);
            }
        }
    }


    /**
     * setWillNotDraw(false) makes the view call onDraw. The bitmap is sized to the view, the
     * center becomes the pinch pivot and MapView's screen center, and the map is requested at the
     * new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);

        setWillNotDraw(false);
        if (originPoint == null) originPoint = new Point(0, 0);
        updateBitmapSize(w, h);
        scaleCenter = new Point(width / 2, height / 2);

        mapView.setScreenCenter(scaleCenter);
        requestMap();
    }


    public KNNaviViewComponent_MainMapView(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet);

        initView(context);
    }


    /**
     * Keeps the scale within MapConfig's MIN_SCALE and MAX_SCALE.
     */
    private void setMapScale(float scale)
    {
        if (scale < mapConfig.MIN_SCALE) {
            scale = mapConfig.MIN_SCALE;
        } else if (scale > mapConfig.MAX_SCALE) {
            scale = mapConfig.MAX_SCALE;
        }
        mapScale = scale;
    }


    /**
     * A single pointer goes to TouchController for taps and pans. Any multi-pointer event marks a
     * pinch and goes to the scale detector, so the detector only sees events while at least two
     * pointers are down.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        boolean ret;

        if (event.getPointerCount() == 1) {
            ret = touchController.onTouchEvent(event);
        } else {
            touchState = 2;
            ret = scaleDetector.onTouchEvent(event);
        }

        return (ret);
    }


    /**
     * Removes every entry whose pin equals the given one, walking backwards so removals do not
     * skip entries. It does not refresh the map.
     */
    public void removeFromEditPointList(EditPoint editPoint)
    {
        if (editPoints != null) {
            for (int i = editPoints.size() - 1; i >= 0; --i) {
                if (editPoint.mPoi.equals(editPoints.get(i).mPoi)) {
                    editPoints.remove(i);
                }
            }
        }
    }


    /**
     * Repaints with the current data without loading the map again; postInvalidate can be called
     * from any thread.
     */
    public void refreshMap()
    {
        needsRedraw = true;
        postInvalidate();
    }


    /**
     * Clears every overlap group before they are rebuilt; without this, groups from the previous
     * scale would remain.
     */
    private void resetOverlaps()
    {
        if (isCategoryFilterActive()) {
            for (int i = 0; i < pinItems.size(); ++i) {
                pinItems.get(i).resetOverlap();
            }
        }
    }

    /**
     * Saves the scale to the SDK configuration, pushes the center, scale, size and rotation to
     * MapView, and rebuilds overlap groups before MapView loads. It is synchronized on the view,
     * like updateOverlapGroups, so one rebuild cannot interleave with another.
     */
    public synchronized void requestMap()
    {
        KNSdk.getInstance().getKNConfiguration().setMainMapScale(mapScale);
        mapView.setMapInfo(mapCenter, mapScale, width, height, mapRotation);
        needsRedraw = true;

        resetOverlaps();
        updateOverlapGroups();
        mapView.RequestMap();
    }


    /**
     * Hit-tests bubbles before pins and returns true when a bubble was hit. In BEEHIVE at
     * LEVEL_2_SCALE or above, only the selected pin's bubble is checked. Below that, every
     * bubblePins entry from the last draw is checked from the end of the list. The method is
     * called only from handleBeehiveTap, so the else branch runs in edit mode: it toggles the
     * checkbox of an edit point whose bubble rect run() recorded.
     */
    private boolean handleInfoTap(final Point point)
    {
        if (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE) {
            if (mapScale >= MapConfig.getInstance().LEVEL_2_SCALE) {
                if (selectedItem.getPin() != null) {
                    Rect rect = mapView.getMainMapBubbleRect((RouteDestination)selectedItem.getPin(),
                            (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT));
                    if (MapUtils.isPointInRect(point, rect)) {
                        if (mainMapListener != null) mainMapListener.mainMapPointSelectAfter(selectedItem.getPin());
                        refreshMap();
                        return true;
                    }
                }
            } else {
                if (bubblePins != null && bubblePins.size() > 0) {
                    for (int i = bubblePins.size() - 1; i >= 0; --i) {
                        RouteDestination bubblePin = bubblePins.get(i);
                        Rect rect = mapView.getMainMapBubbleRect(bubblePin, (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT));

                        if (MapUtils.isPointInRect(point, rect)) {
                            if (mainMapListener != null) mainMapListener.mainMapPointSelectAfter(bubblePin);
                            refreshMap();
                            return true;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < editPoints.size(); ++i) {
                EditPoint editPoint = editPoints.get(i);
                Rect rect = editPoint.mRect;

                if (rect != null && !editPoint.mIsListShowing) {
                    if (MapUtils.isPointInRect(point, rect)) {
                        editPoint.mIsChecked = !editPoint.mIsChecked;
                        if (mainMapListener != null) mainMapListener.mainMapPointDeleteEnable(getEditCheckPoint());
                        refreshMap();
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * True when the filter is off, otherwise true when at least one pin is not absorbed into
     * another's group; an empty list gives false when the filter is on.
     */
    private boolean hasVisiblePin(ArrayList<PinItem> pins)
    {
        if (!isCategoryFilterActive()) {
            return true;
        } else {
            for (int i = 0; i < pins.size(); ++i) {
                if (pins.get(i).getOverlapCount() >= PinItem.OVERLAP_NONE) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Stores the canvas and draws on the UI thread: Thread.run() invokes its Runnable target, so
     * this runs the view's own run() here.
     */
    @Override
    protected void onDraw(final Canvas c)
    {
        canvas = c;
        if (drawThread != null) {
            drawThread.run();
        }
    }


    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        MapConfig.getInstance().setListener(drawListener);
    }


    /**
     * Unregisters only if the MapConfig listener is still this view's, so another view's
     * registration stays in place.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        if (MapConfig.getInstance().getListener() == drawListener)
            MapConfig.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }


    /**
     * Fits the map to all current pins.
     */
    public void setOneShotScale()
    {
        setOneShotScale(pinItems);
    }


    /**
     * In BEEHIVE, and only while the user has not moved the map, the map is requested again after
     * the next layout so it uses the new size.
     */
    @Override
    protected void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (!isUserMoving) {
            if (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE) {
                viewTreeObserver = getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }


    /**
     * Requests the map once and then removes itself; before API 16 only the older
     * removeGlobalOnLayoutListener method exists.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        public void onGlobalLayout()
        {
            requestMap();
            if (Build.VERSION.SDK_INT < 16) {
                viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
            } else {
                viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    };


    /**
     * Mode 0 passes null to MapView instead of the start point. The base position comes from
     * start, or from the last GPS position when start is null.
     */
    public void setBasePos(final Point start, int mode)
    {
        mapView.settingPoint(null, mode == 0 ? null : start);
        Point startPos = (start == null) ? KNSdk.getInstance().getKNGPSManager().lastGpsData.pos : start;
        KatechManager.getInstance().setBaseKatecPos(startPos);
    }


    public void setMainMapListener(MainMapListener listener)
    {
        mainMapListener = listener;
    }


    /**
     * Changes only the mode and the MapData map type; nothing is redrawn until a later refresh or
     * request.
     */
    public void setMapMode(MapViewMode pinViewMode)
    {
        mapMode = pinViewMode;

        if (mapData == null) {
            mapData = new MapData();
        }

        switch (mapMode) {
            case MAPVIEWMODE_BEEHIVE_EDIT:
            case MAPVIEWMODE_BEEHIVE:
                mapData.setMapType(2);
                break;
            case MAPVIEWMODE_AROUND:
                mapData.setMapType(3);
                break;
        }
    }


    /**
     * Replaces all pins with the new POI results, sorts them by y, and requests the map so overlap
     * groups are rebuilt for the new category. A null or empty list leaves no pins.
     */
    public void setAroundListSetting(KatechManager.PoiCategoryCode categoryCode, ArrayList<PoiItem> list)
    {
        clearPinList();
        this.categoryCode = categoryCode;
        selectedItem.clear();

        if (tappedItems != null) tappedItems.clear();

        if (list != null && list.size() > 0) {
            ArrayList<PinItem> pins = new ArrayList<>();
            for (int i = 0; i < list.size(); ++i) {
                pins.add(new PinItem(list.get(i)));
            }
            pinItems.addAll(pins);
            sortPinsByY(pinItems);
        }

        requestMap();
    }


    /**
     * Recodes beehiveColor in place on the caller's objects, then replaces all pins with the list
     * sorted by y. It does not request a map or redraw.
     */
    public void setBeehiveListSetting(ArrayList<RouteDestination> list)
    {
        clearPinList();
        selectedItem.clear();

        if (tappedItems != null) tappedItems.clear();

        if (list != null && list.size() > 0) {
            assignBeehiveColors(list);

            ArrayList<PinItem> pins = new ArrayList<>();
            for (int i = 0; i < list.size(); ++i) pins.add(new PinItem(list.get(i)));
            pinItems.addAll(pins);
            sortPinsByY(pinItems);
        }
    }


    /**
     * Switching either way drops the selection, the tapped pins and all edit points, and the
     * listener is told that deletion is not possible.
     */
    public void setEditMode(boolean bEditMode)
    {
        setMapMode(bEditMode ? MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT :
                               MapViewMode.MAPVIEWMODE_BEEHIVE);
        selectedItem.clear();
        tappedItems.clear();
        editPoints.clear();

        if (mainMapListener != null) {
            mainMapListener.mainMapEditMode(bEditMode);
            mainMapListener.mainMapPointDeleteEnable(false);
        }
    }


    /**
     * Returns the pins of all checked edit points in list order; with none checked the list is
     * empty.
     */
    public ArrayList<RouteDestination> getCheckRemovePoint()
    {
        ArrayList<RouteDestination> list = new ArrayList<>();

        for (int i = 0; i < editPoints.size(); ++i) {
            if (editPoints.get(i).mIsChecked) {
                list.add(editPoints.get(i).mPoi);
            }
        }
        return list;
    }

    public void initEditArrayList()
    {
        editPoints.clear();
        refreshMap();
    }

    /**
     * Only a real change reaches MapView and starts a new request.
     */
    public void setNightMode(boolean bNightMode)
    {
        if (nightMode != bNightMode) {
            nightMode = bNightMode;
            mapView.setNight(bNightMode);
            requestMap();
        }
    }


    /**
     * Only a real change reaches MapView. Traffic mode also stops run() from drawing pins and
     * bubbles.
     */
    public void setTrafficMode(boolean bTrafficMode)
    {
        if (trafficMode != bTrafficMode) {
            trafficMode = bTrafficMode;
            mapView.setTrafficMODE(bTrafficMode);
            selectedItem.clear();

            requestMap();
        }
    }


    /**
     * Centers on the last GPS position at just below LEVEL_2_SCALE, so run() takes the branch that
     * draws bubbles for all isolated pins.
     */
    public void moveCurLocation()
    {
        mapCenter = KNSdk.getInstance().getKNGPSManager().lastGpsData.pos;
        mapScale = MapConfig.getInstance().LEVEL_2_SCALE - 0.1f;

        requestMap();
    }


    public void moveToBaseLocation()
    {
        mapCenter = KatechManager.getInstance().getBaseKatecPos();
        mapScale = MapConfig.getInstance().LEVEL_2_SCALE - 0.1f;

        requestMap();
    }


    public void selectItem()
    {
        refreshMap();
    }


    /**
     * Fits the map to the pins in list. Bounds start from the first and last pin and grow over all
     * pins. The scale is the larger of width and height span per available pixel, times MapView's
     * screen rate, then passed through MapUtils.setScale. For example, a 3000 by 1000 span in a
     * 1080 by 1920 view with 300 px padding gives 3000/780 ≈ 3.85 and 1000/1620 ≈ 0.62, so 3.85 is
     * used. The center is the integer midpoint of the bounds. An empty list, or a null first or
     * last pin, changes nothing.
     */
    public void setOneShotScale(ArrayList<PinItem> list)
    {
        if (list == null || list.size() <= 0) {
            return;
        }

        int size = list.size();
        MapBounds bounds = new MapBounds();
        Object start = list.get(0).getPin();
        Object end = list.get(size - 1).getPin();

        if (start == null || end == null) {
            return;
        }

        if (getMapMode() == MapViewMode.MAPVIEWMODE_AROUND) {
            bounds.minX = ((PoiItem)start).mKatechPoint.x;
            bounds.minY = ((PoiItem)start).mKatechPoint.y;

            bounds.maxX = ((PoiItem)end).mKatechPoint.x;
            bounds.maxY = ((PoiItem)end).mKatechPoint.y;
        } else {
            bounds.minX = ((RouteDestination)start).pos.x;
            bounds.minY = ((RouteDestination)start).pos.y;

            bounds.maxX = ((RouteDestination)end).pos.x;
            bounds.maxY = ((RouteDestination)end).pos.y;
        }

        Point point = new Point();
        for (int i = 0; i < size; ++i) {
            if (list.get(i).getPin() != null) {
                if (getMapMode() == MapViewMode.MAPVIEWMODE_AROUND) {
                   point.x = ((PoiItem)list.get(i).getPin()).mKatechPoint.x;
                   point.y = ((PoiItem)list.get(i).getPin()).mKatechPoint.y;
                } else {
                    point.x = ((RouteDestination)list.get(i).getPin()).pos.x;
                    point.y = ((RouteDestination)list.get(i).getPin()).pos.y;
                }

                if (bounds.maxX < point.x) {
                    bounds.maxX = point.x;
                } else if (bounds.minX > point.x) {
                    bounds.minX = point.x;
                }

                if (bounds.maxY < point.y) {
                    bounds.maxY = point.y;
                } else if (bounds.minY > point.y) {
                    bounds.minY = point.y;
                }
            }
        }

        // Margin kept around the fitted pins, taken from the layout dimension resource in pixels.
        int padding = (int)getResources().getDimension(DimenRes.layout_navi_margin_150);
        float scaleX = (float)(bounds.maxX - bounds.minX) / (width - padding);
        float scaleY = (float)(bounds.maxY - bounds.minY) / (height - padding);
        float newScale = MapUtils.setScale(Math.max(scaleX, scaleY) * mapView.getScreenRate());

        Point mapCenterPoint = new Point((bounds.minX + ((bounds.maxX - bounds.minX) / 2)),
                (bounds.minY + ((bounds.maxY - bounds.minY) / 2)));
        Point screenCenter = new Point(width / 2, height / 2);
        
        mapView.setScreenCenter(screenCenter);
        // Marks the view as placed by code, so a configuration change will request it again after
        // layout.
        isUserMoving = false;
        mapCenter = mapCenterPoint;
        mapScale = newScale;
        mapView.setMapInfo(mapCenter, mapScale, width, height, mapRotation);
        requestMap();
    }


    /**
     * Returns null when no list anchor is set; otherwise the anchor's rect in the current mode's
     * pin geometry.
     */
    public Rect getSelectPointRect()
    {
        Rect rect = null;
        if (topPinItem != null && topPinItem.getPin() != null) {
            if (topPinItem.getPin() instanceof PoiItem)
                rect = mapView.getAroundPinPointRect((PoiItem)topPinItem.getPin(), topPinItem.getOverlapCount(), 3);
            else if (topPinItem.getPin() instanceof RouteDestination)
                rect = mapView.getMainMapPinRect((RouteDestination) topPinItem.getPin(),
                        getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT);
        }
        return rect;
    }

    /**
     * Draws one frame. A full redraw happens only when needsRedraw is set: MapView renders the map
     * and, unless traffic mode is on, the pins into the bitmap. Every frame then paints that
     * bitmap with the live pan offset and pinch scale, so gestures move the cached image without
     * rendering again. Exceptions are logged, and the canvas is always restored.
     */
    @Override
    public void run()
    {
        if (mapBitmap == null) return;

        synchronized (mapBitmap) {
            if (canvas == null) {
                return;
            } else {
                canvas.save();
                mapData.clearMapData();
                try {
                    // Night mode uses a different background color, which shows wherever the
                    // panned or scaled bitmap leaves gaps.
                    canvas.drawColor(nightMode ? 0xff121919 : 0xffefefe7);
                    if (needsRedraw) {
                        if (mapView != null && bitmapCanvas != null) {
                            if (getMapMode() == MapViewMode.MAPVIEWMODE_AROUND) {
                                if (!trafficMode) {
                                    mapData.setCategoryPoiCode(categoryCode);
                                    // Around pins go to MapView through MapData only when a
                                    // category is set, and MapView draws them with the map.
                                    if (categoryCode != KatechManager.PoiCategoryCode.KNCategoryPoiCode_None) {
                                        mapData.setAroundPinList(pinItems);
                                    }
                                }
                                mapView.drawMap(bitmapCanvas, mapData);
                            } else {
                                mapView.drawMap(bitmapCanvas, mapData);

                                if (!trafficMode) {
                                    if (getMapMode() == MapViewMode.MAPVIEWMODE_BEEHIVE) {
                                        mapView.drawMainMapPinPoint(pinItems, bitmapCanvas);
                                        // At LEVEL_2_SCALE or above, a bubble is drawn only for a
                                        // single tapped pin; below it, every pin that overlaps no
                                        // other gets a bubble, and handleInfoTap hit-tests that
                                        // list.
                                        if (mapScale >= MapConfig.getInstance().LEVEL_2_SCALE) {
                                            if (tappedItems.size() == 1) {
                                                mapView.drawMainMapBubble((RouteDestination)tappedItems.get(0).getPin(), bitmapCanvas, 0);
                                            }
                                        } else {
                                            updateBubblePins();
                                            for (int j = 0; j < bubblePins.size(); ++j) {
                                                mapView.drawMainMapBubble(bubblePins.get(j), bitmapCanvas, 0);
                                            }
                                        }
                                    } else {
                                        // In edit mode, pins without an edit point are drawn
                                        // plainly. Each edit point is then drawn with a bubble
                                        // whose style depends on its checked flag, unless it is a
                                        // list anchor, and the bubble rect is stored for
                                        // handleInfoTap.
                                        if (editPoints.size() > 0) {
                                            for (int i = 0; i < pinItems.size(); ++i) {
                                                boolean isChecked = true;
                                                RouteDestination pin = (RouteDestination)pinItems.get(i).getPin();

                                                int j;
                                                for (j = 0; j < editPoints.size(); ++j) {
                                                    if (pin.destinationId.equals(editPoints.get(j).mPoi.destinationId)) {
                                                        isChecked = false;
                                                        break;
                                                    }
                                                }

                                                if (isChecked) {
                                                    mapView.drawMainMapSinglePinPoint(pin, bitmapCanvas);
                                                }
                                            }

                                            for (int k = 0; k < editPoints.size(); ++k) {
                                                EditPoint editPoint = editPoints.get(k);
                                                RouteDestination pin = editPoint.mPoi;

                                                mapView.drawMainMapSinglePinPoint(pin, bitmapCanvas);

                                                if (!(editPoint.mIsListShowing)) {
                                                    mapView.drawMainMapBubble(pin, bitmapCanvas, editPoint.mIsChecked ? 2 : 1);
                                                }

                                                if (pin != null && !(editPoint.mIsListShowing)) {
                                                    editPoint.mRect = mapView.getMainMapBubbleRect(pin, true);
                                                }
                                            }
                                        } else {
                                            mapView.drawMainMapPinPoint(pinItems, bitmapCanvas);
                                        }
                                    }
                                }
                                mapView.drawMainMapCurPoint(bitmapCanvas);
                            }
                        }
                        // The new bitmap already reflects the gesture's result, so the live offset
                        // and factor go back to neutral; otherwise the image would be shifted
                        // twice.
                        needsRedraw = false;
                        scaleFactor = 1f;
                        mapOffset.set(0, 0);
                    }

                    canvas.translate(mapOffset.x, mapOffset.y);
                    canvas.scale(scaleFactor, scaleFactor, scaleCenter.x, scaleCenter.y);
                    canvas.drawBitmap(mapBitmap, 0, 0, null);

                } catch (Exception e) {
                    ErrorLogger.error(e);
                }
                canvas.restore();
            }
        }
    }


    /**
     * Edit-mode entry for one pin. mIsChecked marks it for removal, mRect is the area tested for
     * taps, and mIsListShowing marks the anchor of a multi-pin delete list, which gets no bubble
     * and no checkbox toggle.
     */
    public class EditPoint
    {
        public boolean       mIsChecked;
        public Rect          mRect;
        public RouteDestination      mPoi;
        public boolean       mIsListShowing;

        public EditPoint()
        {
            this.mIsChecked = false;
            this.mRect = new Rect();
            this.mPoi = new RouteDestination();
            this.mIsListShowing = false;
        }


        /**
         * mRect starts as the pin's edit-mode rect; run() replaces it with the bubble rect once
         * the bubble is drawn.
         */
        public EditPoint(RouteDestination poi)
        {
            this.mIsChecked = false;
            this.mRect = mapView.getMainMapPinRect(poi, true);
            this.mPoi = poi;
            this.mIsListShowing = false;
        }
    }
}

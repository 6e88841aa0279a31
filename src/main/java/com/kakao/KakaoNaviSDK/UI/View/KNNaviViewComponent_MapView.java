/*
 * Shows a navigation map rendered by a MapEngine into an offscreen RGB_565 bitmap, which onDraw
 * paints with the current pan offset and pinch scale applied. Route data comes in through
 * setMapWithRouteInfo and the car position through the setMapWithPos overloads. Each change runs
 * through requestMap, which pushes center, scale, size and heading to the engine and asks it to
 * render. Engine callbacks then set needsRedraw and invalidate. The view mode picks the screen
 * anchor, the lists run() draws, and whether a saved view is restored. Gestures move a touchState
 * machine that decides whether requestMap asks for a fresh render.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import navi.sdk.core.AppSettings;
import rf.DimenRes;
import rf.IdRes;
import i.f.a.KNSdk;
import i.f.a.NaviUtil;
import rf.StringRes;
import sdk.navi.base.engine.config.model.KNConfigurationCarType;
import navi.sdk.core.api.listener.DrawReadyListener;
import i.f.a.a.c.KNNaviDelegate;
import navi.sdk.core.api.listener.MapDataListener;
import i.f.a.a.c.MapListener;
import navi.sdk.core.api.model.MapPoint;
import i.f.a.a.b.NaviTypes.NaviMode;
import i.f.a.a.b.PoiItem;
import i.f.a.a.b.RouteDestination;
import navi.sdk.core.api.model.SafetyPoint;
import navi.sdk.core.api.model.YugoPoi;
import bg.GpsData;
import navi.sdk.core.engine.guidance.GuidanceManager;
import navi.sdk.core.engine.guidance.SafetyAlert;
import navi.sdk.core.engine.guidance.SafetyInfo;
import navi.sdk.core.engine.map.MapConfig;
import navi.sdk.core.engine.map.MapData;
import navi.sdk.core.engine.map.MapImageSize;
import navi.sdk.core.engine.map.render.MapEngine;
import navi.sdk.core.engine.map.route.line.MultiRouteInfo;
import navi.sdk.core.engine.map.route.line.RouteLine;
import navi.sdk.core.engine.poi.category.PoiCategoryCode;
import navi.sdk.core.route.data.info.RouteInfo2;
import navi.sdk.core.engine.route.info.YugoData;
import navi.sdk.core.engine.route.info.YugoGroup;
import navi.sdk.core.ui.gesture.TouchGestureDetector;
import navi.sdk.core.util.Bounds;
import navi.sdk.core.util.CameraInfo;
import i.f.a.p.ErrorLogger;
import navi.sdk.core.util.MapUtil;
import navi.sdk.core.util.RouteGeometry;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class KNNaviViewComponent_MapView extends KNNaviViewComponent implements Runnable
{


    //  지도 표시 모드
    public enum MapViewMode
    {
        /**
         * Drive and Touch draw the full map with safety icons and the car, FullRoute draws only
         * route lines between start and destination, Select adds the select overlay to the map,
         * and Safety falls through to the plain drawMap branch in run().
         */
        KNNaviMapViewMode_Drive(0),
        KNNaviMapViewMode_Safety(1),
        KNNaviMapViewMode_Touch(2),
        KNNaviMapViewMode_FullRoute(3),
        KNNaviMapViewMode_Select(4)
        ;

        /**
         * Returned by getValue; the declared numbers here equal the declaration order, 0 to 4.
         */
        private int value; // 숫자 유지

        MapViewMode(int value)
        { this.value = value; }
        public int getValue()
        { return value; }
    }

    public KNNaviViewComponent_MapView(Context context)
    {
        super( context );
    }

    public KNNaviViewComponent_MapView(Context context, AttributeSet attrs)
    {
        super( context, attrs );
    }

    /**
     * 0 means idle or just touched (onDown), 1 a one-finger pan in progress, 2 a pinch in progress
     * and 3 a pinch that has ended; requestMap asks the engine for a new render only in states 0
     * and 3, otherwise it only repaints the cached bitmap.
     */
    private int				touchState				= 0;
    /**
     * Mirrors the engine flag set by setTrafficMode; while true, the Select branch of run() does
     * not put primaryRoutes into mapData.
     */
    private boolean			trafficMode;
    /**
     * Icon positions taken from the current route; setMapWithRouteInfo nulls all of these, refills
     * only what the new route supplies and hands them to mapEngine.setIcondata.
     */
    private Point			startPoint				= null;
    private Point 			destPoint				= null;
    private ArrayList<RouteDestination> viaPois = null;
    private ArrayList<CameraInfo> posCams 			= null;
    private ArrayList<CameraInfo> posSpeedCams  	= null;
    private ArrayList<CameraInfo> posMoveCams 		= null;
    private ArrayList<CameraInfo> posInfoCams 		= null;
    private ArrayList<CameraInfo> posHumps 			= null;
    private ArrayList<CameraInfo> posUTurns 		= null;
    private ArrayList<YugoGroup> posYugos 			= null;

    private ArrayList<Point> jcPoints 				= null;
    /**
     * While this is null, setRouteModeScale returns without changing anything.
     */
    private RouteInfo2 routeInfo;
    /**
     * Drawn in Drive, Touch and Select, and in FullRoute unless the second route is shown; when
     * setMapWithRouteInfo gets a positive index, this list holds the route's secondary lines.
     */
    private ArrayList<RouteLine> primaryRoutes;
    /**
     * Filled only when setMapWithRouteInfo is called with a negative index; FullRoute draws it
     * instead of primaryRoutes while secondRouteVisible is true.
     */
    private ArrayList<RouteLine> secondaryRoutes;

    /**
     * Started once in initialize; onDraw afterwards calls its run() directly, which executes in
     * the calling thread.
     */
    private Thread			drawThread			= null;
    /**
     * The canvas passed to the latest onDraw, stored so run() can paint onto it.
     */
    private Canvas			drawCanvas			= null;

    /**
     * Frame cache the size of the view; run() locks on this object, and the engine renders into it
     * through bitmapCanvas only when needsRedraw is set.
     */
    private Bitmap			mapBitmap 			= null;
    private Canvas          bitmapCanvas      	= null;

    /**
     * Set by data changes and engine callbacks; run() consumes it, renders a new frame, then
     * zeroes the pan and pinch because the new frame already includes them.
     */
    private boolean			needsRedraw       	= false;
    private int				viewWidth			= 0;
    private int				viewHeight			= 0;

    /**
     * Pixel position on the view where mCenterPoint is drawn; updateScreenCenter recomputes it per
     * mode, and FullRoute requests copy it from portraitCenter or landscapeCenter.
     */
    private MapEngine 		mapEngine           = null;
    private Point			screenCenter        = new Point( 0, 0 );

    private MapViewMode		mapMode;
    /**
     * Set by setMapWithPos and setMoveNaviIcon; the seven-argument setMapWithPos copies it into
     * the first primary route line.
     */
    private int 			routeIdx;
    private Point 			sizeAnchor			= null;
    /**
     * Holds the negated heading passed to setMapInfo as rotation; FullRoute requests force it to
     * 0.
     */
    private int				headingOffset       = 0;
    /**
     * Clamped to MapConfig MIN_SCALE..MAX_SCALE only when set through setMapScale; setMapWithPos,
     * setPoint, convertSetPoint and the pinch end assign it directly.
     */
    private float			mapScale         	= 1.0f;
    /**
     * Finger displacement in pixels since touch down; run() translates the cached bitmap by it
     * until the next render resets it.
     */
    private	Point			panOffset			= new Point( 0, 0 );
    private	Point			touchDownPoint		= new Point( 0, 0 );
    /**
     * Live zoom factor during a pinch, applied around screenCenter when the cached bitmap is
     * painted; reset to 1 after each render.
     */
    private float			pinchScale;
    private float			pinchStartScale;
    /**
     * Last car position from setMapWithPos; double tap recenters on it, and setRouteModeScale uses
     * it when both coordinates are positive.
     */
    private Point			carPosition			= new Point();

    private boolean			guidanceVisible     = false;

    /**
     * Per-orientation screen anchors used by FullRoute; the value -1,-1 marks an anchor not
     * computed for that orientation, which setFrame detects after rotation to fit the route again.
     */
    private Point			portraitCenter		= new Point();
    private Point			landscapeCenter		= new Point();

    /**
     * savedCenter, savedScale (with -1 meaning nothing saved) and savedOffset capture the view
     * when FullRoute first fits the route; requestMap in the other non-Touch modes restores them
     * once and clears them. targetCenter is a pending center that a FullRoute requestMap adopts.
     */
    private Point			savedCenter         = null;
    private Point			targetCenter        = null;
    private float 			savedScale          = -1.0f;
    private int				savedOffset         = 0;

    private GestureListener			gestureHandler;
    private TouchGestureDetector	gestureDetector;
    private ScaleGestureDetector	scaleDetector;

    /**
     * Category POIs around the current view; refreshed by setCategoryList on every requestMap
     * while a category is selected, drawn in Drive and Touch and hit-tested on tap.
     */
    private ArrayList<PoiItem> aroundPois = new ArrayList();
    private PoiCategoryCode categoryCode = PoiCategoryCode.KNCategoryPoiCode_None;

    /**
     * Built by setSafeties and drawn by drawSafetyIcon in Drive and Touch; setMapWithRouteInfo
     * empties it.
     */
    private ArrayList<SafetyPoint> safeties = new ArrayList();

    /**
     * Set when entering Drive or FullRoute and passed to the engine's RequestMap; after the next
     * data load the handler reports destination info visibility once and clears it.
     */
    private boolean destInfoPending = false;
    /**
     * Whether setDestPoint last received a non-null point; run() passes it to drawSelectMap.
     */
    private boolean destSet = false;

    //차량 종류 및 사이즈
    private int carType = 0;
    /**
     * Computed in setNaviCarType; a third of carHeight lifts the Drive anchor above the bottom
     * margin.
     */
    private int carWidth = 0;
    private int carHeight = 0;

    //유고 정보
    private boolean keepGoalOnArrival = false;// 잠시 목적지를 유지해야 할 때 사용하기
    /**
     * Replaced as a whole by the seven-argument setMapWithPos, so it can become null; drawn in
     * Drive and Touch and hit-tested on single tap.
     */
    private ArrayList<YugoPoi> yugoList = new ArrayList();

    /**
     * Map coordinate shown at screenCenter. It is public, but requestMap in FullRoute and
     * onFinished replace it with other objects, so a reference held from outside may stop
     * following later changes.
     */
    public Point mCenterPoint  = new Point();
    /**
     * setRouteModeScale copies the car position in here when both coordinates are positive and,
     * while it is positive, fits the view between this point and the destination instead of the
     * start point.
     */
    public Point mTempGuganView = new Point(); // 임시 좌표

    /**
     * Emptied at the start of every run() and filled again with only the lists the current mode
     * draws; its map type is 1 in Select and 0 otherwise.
     */
    private MapData mapData = null;
    private boolean secondRouteVisible = false;

    /**
     * Records x,y as the anchor for the current orientation and marks the other one -1,-1, so a
     * later rotation makes setFrame fit the route again.
     */
    private void setScreenCenterAndTargets( int x, int y )
    {
        screenCenter.set( x, y );

        if( delegate.isPortrait() )
        {
            portraitCenter.set(x, y);
            landscapeCenter.set(-1, -1);
        }
        else
        {
            landscapeCenter.set(x, y);
            portraitCenter.set(-1, -1);
        }
    }

    /**
     * Runs only below API level 23; onDown passes true and onFinished false, so the orientation
     * stays fixed while a finger is down.
     */
    private void setOrientationLock( boolean angle )
    {
        //for Android 6.0
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
        {
            try
            {
                if (angle == true)
                {
                    // A result of 0 requests portrait and any other value sensor landscape; any
                    // exception, such as a context that is not an Activity, is swallowed and the
                    // orientation is left as it was.
                    if (NaviUtil.getScreenOrientation(this.getContext()) == 0)
                    {
                        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else
                    {
                        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }
                else
                {
                    ((Activity)this.getContext()).setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR );
                }
            }
            catch ( Exception ex )
            {}
        }
    }

    /**
     * Recomputes the anchor with no extra shift, so any offset set by shiftCarIcon is dropped.
     */
    private void resetScreenCenter()
    {
        updateScreenCenter( 0, 0 );
    }

    /**
     * Called while in portrait by setCenterPosition, and its result becomes landscapeCenter. The
     * status bar height is taken off y before scaling and added back. With a 1080x1920 view and no
     * status bar offset, (540,300) maps to x = 540*0.588*1920/1080 = 564 and y =
     * 300*1080/(1920*0.313) = 539.
     */
    private Point screenToPortraitPoint( int x, int y )
    {
        Point recommendedCG = new Point();

        int level = 0;
        if( NaviUtil.getIsUpperLollipop() )
        {
            level = (int)this.getContext().getResources().getDimension( DimenRes.status_bar_height);
        }

        float recommendedWidth = (float) 0.588; //가로 비율
        float recommendedheightRatio = (float) 0.313; //세로 비율

        recommendedCG.x = (int)(x*recommendedWidth*viewHeight/viewWidth);
        recommendedCG.y = (int)((y-level)*viewWidth/(viewHeight*recommendedheightRatio))+level;

        return recommendedCG;
    }

    /**
     * Called while in landscape, and its result becomes portraitCenter; it nearly inverts
     * screenToPortraitPoint. With a 1920x1080 view and no status bar offset, (564,540) maps to x =
     * 564*1080/(0.588*1920) = 539 and y = 540*1920*0.313/1080 = 300.
     */
    private Point screenToLandscapePoint( int x, int y )
    {
        Point recommendedCG = new Point();

        int level = 0;
        if( NaviUtil.getIsUpperLollipop() )
        {
            level = (int)this.getContext().getResources().getDimension( DimenRes.status_bar_height);
        }

        float recommendedWidth = (float) 0.588; //가로 비율
        float recommendedheightRatio = (float) 0.313; //세로 비율

        recommendedCG.x = (int)(x*viewHeight/(recommendedWidth*viewWidth));
        recommendedCG.y = (int)((y-level)*viewWidth*recommendedheightRatio/viewHeight)+level;

        return recommendedCG;
    }

    /**
     * Unlike setScreenCenterAndTargets, this derives the other orientation's anchor instead of
     * marking it -1,-1, so setFrame will not refit after a rotation.
     */
    private void setCenterPosition( int x, int y )
    {
        screenCenter.set( x, y );

        if( delegate.isPortrait() )
        {
            portraitCenter.set(x, y);
            Point recommendedCG = screenToPortraitPoint( x, y );
            landscapeCenter.set(recommendedCG.x, recommendedCG.y);
        }
        else
        {
            landscapeCenter.set(x, y);
            Point recommendedCG = screenToLandscapePoint( x, y );
            portraitCenter.set(recommendedCG.x, recommendedCG.y);
        }
    }

    /**
     * Above scale 80, or for the Tag category at scale 11 or more, the list is emptied, so nothing
     * is drawn or hit-tested. A null engine result leaves the previous list in place.
     */
    private void setCategoryList( float mapScale )
    {
        if( mapScale > 80.0f || ( categoryCode == PoiCategoryCode.KNCategoryPoiCode_Tag && mapScale >= 11.0f ) )
        {
            aroundPois.clear();
            return;
        }
        ArrayList<PoiItem> tempPois = mapEngine.getAroundCategory( categoryCode, mapScale, null );

        if(tempPois != null) {
            if (tempPois.isEmpty() == false) {
                //return값이 있을 시 정렬
                Collections.sort(tempPois, new Comparator<PoiItem>() {
                    private final Collator collator = Collator.getInstance();

                    @Override
                    public int compare(PoiItem data1, PoiItem data2) {
                        // Compares the y coordinates as text through the default-locale Collator,
                        // with data2 first, so the order is descending by text, not by number.
                        return collator.compare(String.valueOf(data2.mKatechPoint.y), String.valueOf(data1.mKatechPoint.y));
                    }
                });
            }

            // A shallow clone, so clearing tempPois afterwards empties only the returned list, not
            // the items kept in aroundPois.
            aroundPois = (ArrayList<PoiItem>) tempPois.clone();

            tempPois.clear();
        }
    }

    /**
     * Refills the list in place; null or empty input leaves it empty. Each SafetyInfo becomes a
     * SafetyPoint with its position, its idx as mDistFromS and an icon name chosen by code; codes
     * not listed get "map_safety".
     */
    private void setSafeties( ArrayList<SafetyInfo> items )
    {
        if( safeties == null )
            safeties = new ArrayList<SafetyPoint>();

        safeties.clear();

        if( items == null || items.size() <= 0 )
            return;

        int i = 0;

        while( i <= items.size() - 1 )
        {
            SafetyPoint sp = new SafetyPoint();

            sp.mPos = new PointF( items.get(i).getPos().x,items.get(i).getPos().y );
            sp.mDistFromS = items.get(i).getPos().idx;

            switch( items.get(i).getCode() )
            {
                case 6:
                    sp.mName = "map_hump";
                    break;
                case 81:
                    sp.mName = "map_camera_move";
                    break;
                case 82:
                    sp.mName = "map_camera";
                    break;
                case 83:
                    sp.mName = "map_camera_info";
                    break;
                case 86:
                    sp.mName = "map_camera";
                    break;
                case 96:
                    sp.mName = "map_camera";
                    break;
                case 92:
                    sp.mName = "map_camera";
                    break;
                case 93:
                    sp.mName = "map_camera";
                    break;
                default:
                    sp.mName = "map_safety";
                    break;
            }
            safeties.add(sp);
            i++;
        }
    }

    /**
     * Zero sizes are ignored and the old buffer is kept. The old bitmap is recycled before a new
     * one is made; RGB_565 uses 2 bytes per pixel, so a 1080x1920 view takes 4,147,200 bytes.
     */
    private void resizeMapBuffer( int w, int h )
    {
        if( w == 0 || h == 0 ) return;

        viewWidth = w;
        viewHeight = h;

        if( mapBitmap != null )
        {
            mapBitmap.recycle();
            mapBitmap = null;
        }

        mapBitmap = Bitmap.createBitmap( viewWidth, viewHeight, Bitmap.Config.RGB_565 );

        if( bitmapCanvas != null )
            bitmapCanvas = null;

        bitmapCanvas = new Canvas(mapBitmap);
        bitmapCanvas.clipRect(new Rect(0, 0, viewWidth, viewHeight));

        if( viewWidth != 0 && viewHeight != 0 ) {
            // The engine is told the new size so its view size matches the buffer it draws into.
            mapEngine.setViewSize(w, h);
        }
    }

    /**
     * widthExtended and heightExtended apply only in Drive mode when the navigation mode is not
     * Safety. Touch mode keeps screenCenter as it is but still sends it to the engine.
     */
    private void updateScreenCenter( int widthExtended, int heightExtended )
    {
        if( viewWidth == 0 || viewHeight == 0 )
            return ;

        if( mapMode == MapViewMode.KNNaviMapViewMode_Drive )
        {
            int navi_margin_89 = (int)getResources().getDimension(DimenRes.layout_navi_margin_89);
            int navi_margin_139_5 = (int)getResources().getDimension(DimenRes.layout_navi_margin_139_5);
            int h = 0;

            // The car anchor sits above a bottom margin, taller in portrait, minus a third of the
            // car icon height.
            if( delegate.isPortrait() )
                h = viewHeight - navi_margin_139_5 - (carHeight / 3);
            else
                h = viewHeight - navi_margin_89 - (carHeight / 3);

            //안전운행 화면은 차량아이콘 위치에 영향을 주지 않음.
            int w = viewWidth / 2;

            if( delegate.naviMode() != NaviMode.kNNaviMode_Safety )
            {
                if (delegate.isPortrait() == false)
                {
                    // In landscape the car is centered in the width left of the guidance panel and
                    // the extension. For example, with viewWidth 1920, rg_width 600 and no
                    // extension, w = 1320/2 + 600 = 1260, plus margin_2.
                    int rg_width = getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_LANDSCAPE_W);
                    w = ((viewWidth - rg_width - widthExtended) / 2) + rg_width + this.getDimensionPixelSize( DimenRes.layout_navi_margin_2 );
                }
                h += heightExtended;
            }

            screenCenter = new Point( w, h );
        }
        else if( mapMode == MapViewMode.KNNaviMapViewMode_FullRoute )
        {
            int navi_margin_40 = (int)getResources().getDimension(DimenRes.layout_navi_margin_40);
            int h = viewHeight/2 + navi_margin_40;
            screenCenter = new Point( viewWidth/2, h );
        }
        else if( mapMode == MapViewMode.KNNaviMapViewMode_Select )
        {
            screenCenter = new Point( viewWidth/2, viewHeight/2 );
        }

        mapEngine.setScreenCenter( screenCenter );
    }

    /**
     * Stores the center in targetCenter too, so a FullRoute requestMap adopts it; a POI search
     * also sets scale 1.0 directly.
     */
    public void convertSetPoint(MapPoint centerPoint, boolean bPOISearch )
    {
        mCenterPoint.set( centerPoint.x, centerPoint.y);

        //설정한 좌표는 따로 담아둔다.
        if( targetCenter == null )
            targetCenter = new Point();
        targetCenter.set( mCenterPoint.x, mCenterPoint.y );

        if( bPOISearch )
        {
            mapScale = 1.0f;
        }

        requestMap();
    }

    public int getCarWidth()
    {
        return carWidth;
    }

    /**
     * Converts the current screen anchor back to map coordinates through the engine, without
     * reading mCenterPoint.
     */
    public Point getKatechPoint()
    {
        return mapEngine.convertCGPoint( screenCenter.x, screenCenter.y);
    }

    public MapViewMode getMapMode()
    {
        return mapMode;
    }

    public int getmCarHeight()
    {
        return carHeight;
    }

    public void initWithListener( MapListener listener )
    {
        navListener = listener;
    }


    private MapListener navListener;
    /**
     * Registered with the MapConfig singleton in initialize and onAttachedToWindow; each
     * draw-ready event triggers requestMap.
     */
    private DrawReadyListener drawReadyListener = new DrawReadyListener(){
        @Override
        public void DrawReady() {
            requestMap();
        }
    };

    /**
     * A completed data load goes through mapHandler so that invalidate runs on the handler's
     * thread; a received map requests again, traffic data only repaints, and failures are ignored.
     */
    private MapDataListener mapListener = new MapDataListener(){
        @Override
        public void MapDataLoadComplete() {
            mapHandler.sendEmptyMessage( 0 );
        }

        @Override
        public void MapReceived() {
            needsRedraw = true;
            requestMap();
        }

        @Override
        public void MapTrafficInfoReceived() {
            needsRedraw = true;
            postInvalidate();
        }

        @Override
        public void MapFailed(int errorCode) {}
    };

    //지도 데이터 로드 완료 후 화면 갱신
    private Handler mapHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            needsRedraw = true;
            invalidate();
            // Reports the destination info view as visible only in FullRoute, once for each time
            // destInfoPending was set.
            if( navListener != null && destInfoPending )
            {
                navListener.naviMapViewDestinfoViewVisible( mapMode == MapViewMode.KNNaviMapViewMode_FullRoute );
                destInfoPending = false;
            }
        }
    };

    /**
     * The last GPS fix must be non-null because it seeds mCenterPoint. mapEngine is created before
     * the draw-ready listener is registered, because that listener calls requestMap, which uses
     * the engine.
     */
    @Override
    protected void initialize( Context context, KNNaviDelegate delegate )
    {
        super.initialize( context, delegate );

        appearActionLandscape = appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_None;
        show = true;

        if( getVisibility() != View.VISIBLE )
        {
            setVisibility( View.VISIBLE );
        }

        trafficMode = false;
        mapMode = MapViewMode.KNNaviMapViewMode_Drive;

        GpsData gpsData = KNSdk.getInstance().getKNGPSManager().lastGpsData;
        mCenterPoint.set(gpsData.pos.x, gpsData.pos.y);
        
        mapEngine = new MapEngine( this.getContext(), mapListener );
        mapEngine.setMapStyle( 0 );

        // The started thread runs run() once; rendering afterwards happens through onDraw.
        drawThread = new Thread( this );
        drawThread.start();

        setMapScale( MapConfig.getInstance().LEVEL_3_SCALE );

        setNaviCarType( null );

        gestureHandler = new GestureListener();
        gestureDetector = new TouchGestureDetector( context, gestureHandler );
        scaleDetector = new ScaleGestureDetector( context, gestureHandler );

        //지도 렌더링 준비 완료 후, 화면 재구성 필요할 때
        MapConfig.getInstance().setListener(drawReadyListener);

        mapData = new MapData();
        mapData.setMapType( 0 );

    }

    public void keepGoalOnArrival(boolean _keep)
    {
        this.keepGoalOnArrival = _keep;
    }

    @Override
    protected void nightMode(boolean bNight)
    {
        // Only a real change reaches the engine, which switches style and forces a new render.
        if( nightMode != bNight )
        {
            nightMode = bNight;
            mapEngine.setNight( bNight );
            needsRedraw = true;
            postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if( mapEngine != null )
            MapConfig.getInstance().setListener(drawReadyListener);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Clears the listener only if it is still this view's, so a listener set by another view
        // stays in place.
        if( MapConfig.getInstance().getListener() == drawReadyListener )
            MapConfig.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        this.drawCanvas = canvas;
        // Thread.run calls this view's run() in the UI thread rather than starting a new thread.
        if( drawThread != null )
            drawThread.run();

    }

    /**
     * The order matters: resizeMapBuffer sets viewWidth and viewHeight, which updateScreenCenter
     * needs (it returns early on zero), before requestMap sends them to the engine.
     */
    @Override
    protected void onSizeChanged( int width, int height, int oldScreenWidth, int oldScreenHeight )
    {
        super.onSizeChanged(width, height, oldScreenWidth, oldScreenHeight);

        this.setWillNotDraw( false );

        if( sizeAnchor == null )
            sizeAnchor = new Point( 0, 0 );

        resizeMapBuffer( width, height );
        resetScreenCenter();
        requestMap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // One pointer goes to the tap, scroll and finish detector; two or more go only to the
        // scale detector.
        if( event.getPointerCount() == 1 )
        {
            return gestureDetector.onTouchEvent(event);
        }

        return scaleDetector.onTouchEvent(event);
    }

    public void postInvalidateMap()
    {
        needsRedraw = true;
        postInvalidate();
    }




    //============================================
    //
    //	Public Methods
    //
    //============================================

    public void refreshMap( GpsData lastLocation )
    {
        mapEngine.setNaviPos( lastLocation.pos );
        mapEngine.setCurrentView( true );
        needsRedraw = true;
        postInvalidate();
    }

    public synchronized void requestMap()
    {
        requestMap( false );
    }

    public void resetCarIconIdx()
    {
        // Zeroed under the engine's SYN_ICON_IDX lock, the same object the engine exposes for
        // guarding this index.
        synchronized( MapEngine.SYN_ICON_IDX )
        {
            mapEngine.mCarIconIdx = 0;
        }
    }

    //지도 resume시 맵 중심점 리셋처리
    public void resetCenterPointInMap(Point centerPt)
    {
        if( centerPt != null )
            mCenterPoint.set(centerPt.x, centerPt.y);

        setMapScale(MapConfig.getInstance().LEVEL_3_SCALE);
        needsRedraw = true;

        requestMap();

    }

    @Override
    public void run()
    {
        // Nothing can be drawn before onSizeChanged has created the buffer; the lock on mapBitmap
        // keeps two callers of run() from drawing at once.
        if( mapBitmap == null )
            return;

        synchronized(mapBitmap)
        {
            if( drawCanvas != null )
            {
                drawCanvas.save();

                mapData.clearMapData();

                // The view is filled with the day or night background first, so areas uncovered by
                // panning or shrinking show that color.
                drawCanvas.drawColor( nightMode ? 0xFF121919 : 0xFFEFEFE7);

                if( needsRedraw )
                {
                    if (mapEngine != null && bitmapCanvas != null)
                    {
                        // The route is put into mapData in both branches below; the category code
                        // and around list are added only while a category is selected.
                        if( mapMode == MapViewMode.KNNaviMapViewMode_Drive || mapMode == MapViewMode.KNNaviMapViewMode_Touch )
                        {
                            //카테고리 지도 표시 시에만 사용되는 데이터 세팅
                            if( categoryCode != PoiCategoryCode.KNCategoryPoiCode_None )
                            {
                                mapData.setRoute( primaryRoutes );
                                mapData.setCategoryPoiCode( categoryCode );
                                mapData.setAroundDataList( aroundPois );

                                //유고 정보를 설정.
                                mapData.setYugoList( yugoList );
                            }
                            //일반 경로 표시 데이터
                            else
                            {
                                mapData.setRoute( primaryRoutes );

                                //유고 정보를 설정.
                                mapData.setYugoList( yugoList );
                            }
                            mapEngine.drawMap( bitmapCanvas, mapData );
                            mapEngine.drawSafetyIcon( bitmapCanvas, safeties );
                            mapEngine.drawGuidanceCurrentPosition( bitmapCanvas, guidanceVisible, carType );
                        }
                        else if( mapMode == MapViewMode.KNNaviMapViewMode_FullRoute )
                        {
                            // FullRoute draws only route lines and the start and destination
                            // marks, not the base map or safety icons.
                            mapEngine.settingPoint( startPoint , destPoint );

                            mapEngine.drawRouteMap( bitmapCanvas, secondRouteVisible && secondaryRoutes != null ? secondaryRoutes : primaryRoutes );

                        }
                        else if( mapMode == MapViewMode.KNNaviMapViewMode_Select )
                        {
                            if( trafficMode == false )
                            {
                                mapData.setRoute( primaryRoutes );
                            }

                            mapEngine.drawMap( bitmapCanvas, mapData );
                            mapEngine.drawSelectMap( bitmapCanvas, destSet );
                        }
                        else
                        {
                            mapEngine.drawMap( bitmapCanvas, mapData );
                        }
                    }

                    // Pan and pinch are reset together with the flag because the new frame was
                    // rendered from the engine state already updated for them.
                    needsRedraw = false;
                    pinchScale = 1.0f;
                    panOffset.set( 0, 0 );
                }

                // With no new render, the cached frame is shifted by the drag and scaled around
                // screenCenter, which previews a gesture without the engine.
                drawCanvas.translate( panOffset.x, panOffset.y );
                drawCanvas.scale( pinchScale, pinchScale, screenCenter.x, screenCenter.y );

                try
                {
                    drawCanvas.drawBitmap( mapBitmap, 0.0f, 0.0f, null);
                }
                catch (Exception ex)
                {
                    ErrorLogger.error(ex);
                }
                drawCanvas.restore();
            }
        }

    }

    /**
     * A null point only clears destSet and leaves the center and engine marks as they are; a
     * non-null point is given to the engine as destination, while the destPoint field is not
     * changed.
     */
    public void setDestPoint( Point point )
    {
        if( point == null )
        {
            destSet = false;
        }else {
            destSet = true;
            mCenterPoint.set(point.x, point.y);

            if( targetCenter == null )
                targetCenter = new Point();
            targetCenter.set( mCenterPoint.x, mCenterPoint.y );

            mapEngine.settingPoint(startPoint, point);
        }
    }

    /**
     * Swaps the stored size so width is the short side in portrait and the long side in landscape.
     * In FullRoute with an unset anchor, the parent must be a RelativeLayout holding one of the
     * two destination info views, whose section state decides hideSafeInfo.
     */
    @Override
    protected void setFrame()
    {
        //지도를 그릴때 가로 및 세로 길이를 화면 방향에 따라 재설정
        int globalWidth, globalHeight;
        globalWidth = Math.min( viewWidth, viewHeight );
        globalHeight = Math.max( viewWidth, viewHeight );

        viewWidth = ( delegate.isPortrait() ? globalWidth : globalHeight );
        viewHeight = ( delegate.isPortrait() ? globalHeight : globalWidth );

        if( getMapMode() == MapViewMode.KNNaviMapViewMode_FullRoute
                && ( portraitCenter.equals(-1,-1) || landscapeCenter.equals(-1,-1)) )
        {
            KNNaviViewComponent_DestInfoView destInfoView = (KNNaviViewComponent_DestInfoView)((RelativeLayout)getParent()).findViewById(IdRes.navi_view_destinfo_view);

            if( destInfoView == null )
                destInfoView = (KNNaviViewComponent_DestInfoView)((RelativeLayout)getParent()).findViewById(IdRes.routeinfo_destinfoview);

            setRouteModeScale( getMapMode() == MapViewMode.KNNaviMapViewMode_FullRoute && destInfoView.getShowSection() );
        }

    }

    /**
     * Limits the scale to MapConfig MIN_SCALE..MAX_SCALE; for example, a value below MIN_SCALE is
     * stored as MIN_SCALE.
     */
    public void setMapScale( float scale)
    {
        MapConfig mapConfig = MapConfig.getInstance();

        if( scale < mapConfig.MIN_SCALE )
            scale = mapConfig.MIN_SCALE;
        else if( scale > mapConfig.MAX_SCALE )
            scale = mapConfig.MAX_SCALE;

        mapScale = scale;
    }

    /**
     * Does nothing if the mode is unchanged. Entering Drive turns traffic off, clears the pin and
     * requests; FullRoute fits the route; Touch turns traffic on; Select moves the car to the last
     * GPS fix.
     */
    public void setMapViewMode(MapViewMode value)
    {
        if( mapMode != value )
        {
            mapMode = value;
            resetScreenCenter();

            if( mapData == null )
                mapData = new MapData();
            mapData.setMapType( mapMode == MapViewMode.KNNaviMapViewMode_Select ? 1 : 0 );

            switch( mapMode )
            {
                case KNNaviMapViewMode_Drive:
                    setTrafficMode( false );
                    setPinPoint( null );
                    destInfoPending = true;
                    requestMap();
                    break;
                case KNNaviMapViewMode_FullRoute:
                    destInfoPending = true;
                    setRouteModeScale();
                    break;
                case KNNaviMapViewMode_Touch:
                    setTrafficMode( true );
                    break;
                case KNNaviMapViewMode_Select:
                    //destInfomaton 사용하지 않음.
                    mapEngine.setNaviPos( KNSdk.getInstance().getKNGPSManager().lastGpsData.pos );
                    mapEngine.setCurrentView( true );

                    break;
            }
        }
    }

    /**
     * mapLevel is stored without clamping and heading is stored negated. Toggling guidance resets
     * the car icon index before the new state is stored.
     */
    public void setMapWithPos( Point location, boolean guidanceOn, float mapLevel, int heading, int viaIdx, boolean requestUpdate, ArrayList<YugoPoi> yugoList )
    {
        routeIdx = viaIdx;
        mapEngine.setNaviPos( location );

        //현재 경유지 idx 를 경로에 세팅
        if( primaryRoutes != null )
        {
            // Only the first primary line gets the current via index and position.
            RouteLine rl = primaryRoutes.get(0);
            rl.routeIdx = routeIdx;
            rl.pos = location;
        }

        carPosition.set( location.x, location.y );

        mCenterPoint.set( carPosition.x, carPosition.y);

        if( guidanceVisible != guidanceOn )
            resetCarIconIdx();

        guidanceVisible = guidanceOn;
        mapScale = mapLevel;
        headingOffset = -heading;

        this.yugoList = yugoList;
        requestMap( true );
    }

    public void setMapWithRouteInfo( RouteInfo2 routeInfo  )
    {
        setMapWithRouteInfo( routeInfo, -1 );
    }

    /**
     * All route state is cleared first, keeping destPoint only while keepGoalOnArrival is set. A
     * negative routeIdx takes both route lists; 0 puts the primary lines in primaryRoutes; a
     * positive index puts the secondary lines there, or falls back to 0 when the route has none.
     */
    public void setMapWithRouteInfo( RouteInfo2 routeInfo, int routeIdx )
    {
        if( this.safeties != null )
            this.safeties.clear();

        if( this.routeInfo != null )
            this.routeInfo = null;

        if( !this.keepGoalOnArrival && this.destPoint != null )
            this.destPoint = null;

        if( this.startPoint != null )
            this.startPoint = null;

        if( this.viaPois != null ) {
            viaPois = null;
        }

        if( this.posCams != null ) {
            posCams = null;
        }
        if( this.posSpeedCams != null ) {
            posSpeedCams = null;
        }
        if( this.posMoveCams != null ) {
            posMoveCams = null;
        }
        if( this.posInfoCams != null ) {
            posInfoCams = null;
        }
        if( this.posHumps != null ) {
            posHumps = null;
        }
        if( this.posUTurns != null ) {
            posUTurns = null;
        }
        if( this.posYugos != null ) {
            posYugos = null;
        }
        if( this.jcPoints != null ) {
            jcPoints = null;
        }

        if( this.primaryRoutes != null ) {
            primaryRoutes = null;
        }
        if( this.secondaryRoutes != null ) {
            secondaryRoutes = null;
        }

        if( routeInfo != null )
        {
            this.routeInfo = routeInfo;

            // Icons, start and via points are taken only when the route has a goal; otherwise they
            // stay null.
            if( routeInfo.goal != null )
            {
                this.destPoint = routeInfo.goal.pos;

                if( routeInfo.start != null )
                {
                    // A start point stored in AppSettings takes precedence over the route's own
                    // start.
                    if( AppSettings.getInstance().mStartPoint != null ) {
                        this.startPoint = AppSettings.getInstance().mStartPoint;
                    }
                    else
                    {
                        this.startPoint = new Point( routeInfo.start.pos.x, routeInfo.start.pos.y );
                    }
                }
                if( routeInfo.viaPois != null && routeInfo.viaPois.size() > 0 )
                    this.viaPois = routeInfo.viaPois;

                if( routeInfo.posCams != null )
                    this.posCams = routeInfo.posCams;
                if( routeInfo.posSpeedCams != null )
                    this.posSpeedCams = routeInfo.posSpeedCams;
                if( routeInfo.posMoveCams != null )
                    this.posMoveCams = routeInfo.posMoveCams;
                if( routeInfo.posInfoCams != null )
                    this.posInfoCams = routeInfo.posInfoCams;

                if( routeInfo.posHumps != null )
                    this.posHumps = routeInfo.posHumps;

                if( routeInfo.posUTurns != null )
                    this.posUTurns = routeInfo.posUTurns;

                if( routeInfo.posYugos != null )
                    this.posYugos = routeInfo.posYugos;



                if( routeInfo.route_primary.multiRouteInfos != null )
                {
                    this.jcPoints = new ArrayList<Point>();
                    for( MultiRouteInfo multiRouteInfo : routeInfo.route_primary.multiRouteInfos )
                    {
                        this.jcPoints.add( multiRouteInfo.jcPos );
                    }
                }
            }

            if( routeIdx < 0 )
            {
                if( routeInfo.routes_primary != null )
                    this.primaryRoutes = routeInfo.routes_primary;
                if( routeInfo.routes_secondary != null )
                    this.secondaryRoutes = routeInfo.routes_secondary;
            }
            else
            {
                //routeIdx = 디폴트 값 0, 옵션 1
                if( routeIdx > 0 && routeInfo.routes_secondary == null )
                    routeIdx = 0;

                if( routeIdx == 0 )
                {
                    if( routeInfo.routes_primary != null )
                        this.primaryRoutes = routeInfo.routes_primary;
                }
                else
                {
                    if( routeInfo.routes_secondary != null )
                        this.primaryRoutes = routeInfo.routes_secondary;
                }
            }
        }

        // The car type and anchor are refreshed and all icon lists are passed to the engine even
        // when routeInfo is null, which clears them there.
        setNaviCarType( routeInfo );
        resetScreenCenter();
        if( mapEngine != null ) {
            mapEngine.setIcondata(startPoint, destPoint, posCams, posSpeedCams, posMoveCams, posInfoCams, posHumps, posUTurns, jcPoints, posYugos);
            mapEngine.setViaList(viaPois);
        }
    }

    public void setMoveNaviIcon( Point centerPos )
    {
        mapEngine.setNaviPos( centerPos );
        requestMap();
    }

    /**
     * Icon size is the base image size times density times a dimension resource. Only the
     * "car_default" device can get carType 1, when the goal name contains the airport label, or 2,
     * when the configured car type is _7; every other case gives 0.
     */
    public void setNaviCarType(RouteInfo2 info )
    {
        String deviceName = KNSdk.getInstance().getKNConfiguration().carDlcId;

        float density = this.getResources().getDisplayMetrics().density;
        float navigationCarWidth = this.getResources().getDimension( DimenRes.type );

        carWidth = (int) ( MapImageSize.IMG_SIZE_NAVI_CAR_W * ( density * navigationCarWidth ) );
        carHeight = (int)( MapImageSize.IMG_SIZE_NAVI_CAR_H * ( density * navigationCarWidth ) );

        if( "car_default".equals( deviceName ) )
        {
            if( info == null || info.goal == null || info.goal.name == null || info.goal.name.contains(
                    getContext().getString(StringRes.mapview_label_intl_airport)
            ) == false )
            {
                if( KNSdk.getInstance().getKNConfiguration().carType == KNConfigurationCarType.KNConfigurationCarType_7 )
                {
                    carType = 2;
                }
                else
                {
                    carType = 0;
                }
            }
            else
            {
                carType = 1;
            }
        }
        else
        {
            carType = 0;
        }
    }



    /**
     * Writes the engine's guganPos field directly; setMapViewMode passes null when entering Drive.
     */
    public void setPinPoint(Point point)
    {
        mapEngine.guganPos = point;
    }

    /**
     * point must be non-null. The anchor moves toward the top: in portrait to y =
     * viewHeight*0.313/2 plus the status bar (300 for a 1920-pixel height), and in landscape to x
     * = viewWidth*1.412/2. Scale is set to 1.0 and the heading is saved for later restore.
     */
    public void setPoint(Point point)
    {
        int level = 0;
        if( NaviUtil.getIsUpperLollipop() )
        {
            level = (int)this.getContext().getResources().getDimension(DimenRes.status_bar_height);
        }

        if( delegate.isPortrait() )
            setCenterPosition( viewWidth/2, (int)(viewHeight*0.313f/2.0f) + level );
        else
            setCenterPosition( (int)(viewWidth*1.412f/2.0f), viewHeight/2 + level );

        setPinPoint(point);

        //설정한 좌표는 따로 담아둔다.
        mCenterPoint.set( point.x, point.y);

        if( targetCenter == null )
            targetCenter = new Point();
        targetCenter.set( mCenterPoint.x, mCenterPoint.y );

        mapScale = 1.0f;

        savedOffset = headingOffset;

        requestMap();
    }

    /**
     * Replaces the via list in both this view and the engine, then fits the full route again.
     */
    public void setPosViaList( ArrayList<RouteDestination> listDest )
    {
        viaPois = listDest;
        mapEngine.setViaList(listDest);

        setRouteModeScale();
    }

    public void setRouteModeScale()
    {
        setRouteModeScale(false);
    }

    /**
     * Centers on a single via point and gives the engine a one-item via list, leaving the viaPois
     * field unchanged; null is ignored.
     */
    public void setSingleViaPoint( RouteDestination viaPoi )
    {
        if( viaPoi == null )
            return ;

        mCenterPoint.set( viaPoi.pos.x, viaPoi.pos.y);

        if( targetCenter == null )
            targetCenter = new Point();
        targetCenter.set( mCenterPoint.x, mCenterPoint.y );

        final RouteDestination tmpDest = viaPoi;
        mapEngine.setViaList(new ArrayList<RouteDestination>(){{
            add(tmpDest);
        }});
    }

    public void setStartPoint( Point point )
    {
        this.startPoint = point;
        mapEngine.settingPoint(  point , destPoint );
    }

    public void setTrafficMode( boolean bSet )
    {
        trafficMode = bSet;
        mapEngine.setTrafficMODE( bSet );
        requestMap();
    }
    public void setViewSecondRoute( boolean viewSecondRoute )
    {
        if( viewSecondRoute == false )
            secondRouteVisible = false;
        else
            secondRouteVisible = true;

        needsRedraw = true;
        postInvalidate();
    }

    /**
     * The horizontal shift is a fraction of the display width; for example, a ratio of 0.1 on a
     * 1080-pixel display gives 108. The vertical margin is added only when a section is shown.
     * Safety navigation ignores both.
     */
    public void shiftCarIcon(float shiftingRatio, boolean bShowSection)
    {
        //안전운행 화면은 차량아이콘 위치에 영향을 주지 않음.
        if( delegate.naviMode() != NaviMode.kNNaviMode_Safety )
        {
            int adjustWidth = (int) (this.getContext().getResources().getDisplayMetrics().widthPixels * shiftingRatio);
            int adjustHeight = 0;
            if( bShowSection == true )
            {
                if( delegate.isPortrait() )
                {
                    adjustHeight = (int)getResources().getDimension(DimenRes.layout_navi_margin_39);
                }
                else
                {
                    adjustHeight = (int)getResources().getDimension(DimenRes.layout_navi_margin_25);
                }
            }
            updateScreenCenter( adjustWidth, adjustHeight );
            needsRedraw = true;
            postInvalidate();
        }
    }

    public void showCategoryCode(PoiCategoryCode categoryType)
    {
        // The old list is always emptied, so switching categories never shows stale POIs; with no
        // category, a plain request is made.
        aroundPois.clear();

        if( this.categoryCode != categoryType )
        {
            this.categoryCode = categoryType;
        }

        if( this.categoryCode == PoiCategoryCode.KNCategoryPoiCode_None )
        {
            requestMap();
            return;
        }

        setCategoryList( mapScale );
        needsRedraw = true;
        postInvalidate();
    }

    /**
     * The first fit saves scale, center and heading, with savedScale -1 as the marker, so a later
     * non-FullRoute request restores them. Scale follows the larger ratio of box extent to free
     * pixels; for example, a box of 20000 by 30000 map units in 900 by 1200 free pixels gives
     * ratios 22.2 and 25, so 25 times the screen rate is used.
     */
    public void setRouteModeScale( boolean hideSafeInfo )
    {
        if( routeInfo != null )
        {
            boolean saveView = ( savedScale == -1.0f );
            if( saveView )
                savedScale = mapScale;


            Point point = new Point();
            RouteGeometry priGeom = this.routeInfo.route_primary.route;
            RouteGeometry secGeom = null;
            if( this.routeInfo.rgrpSecondary != null )
            {
                // When the secondary totals are -1, the secondary group is dropped, so later steps
                // treat the route as single; the secondary geometry is still read if available.
                if( this.routeInfo.totalDist_secondary == -1 || this.routeInfo.totalCost_secondary == -1 )
                    this.routeInfo.rgrpSecondary = null;
                try
                {
                    secGeom = this.routeInfo.route_secondary.route;
                }
                catch (Exception ex)
                {
                    ErrorLogger.error( ex );
                }
            }

            //경로 전체를 감싸는 영역 계산
            Bounds bbox = new Bounds();

            // The box starts as the first primary point and grows only outward, so a single point
            // can never raise the maximum and lower the minimum at the same time.
            bbox.minX = (int) priGeom.points[0].x;
            bbox.minY = (int) priGeom.points[0].y;
            bbox.maxX = (int) priGeom.points[0].x;
            bbox.maxY = (int) priGeom.points[0].y;

            for( int i = 1 ; i < priGeom.cnt ; i++ )
            {
                point.x = (int) priGeom.points[i].x;
                point.y = (int) priGeom.points[i].y;

                if( bbox.maxX < point.x ) bbox.maxX = point.x;
                else if( bbox.minX > point.x ) bbox.minX = point.x;

                if( bbox.maxY < point.y ) bbox.maxY = point.y;
                else if( bbox.minY > point.y ) bbox.minY = point.y;
            }

            if( secGeom != null )
            {
                for( int i = 1 ; i < secGeom.cnt ; i++ )
                {
                    point.x = (int) secGeom.points[i].x;
                    point.y = (int) secGeom.points[i].y;

                    if( bbox.maxX < point.x ) bbox.maxX = point.x;
                    else if( bbox.minX > point.x ) bbox.minX = point.x;

                    if( bbox.maxY < point.y ) bbox.maxY = point.y;
                    else if( bbox.minY > point.y ) bbox.minY = point.y;
                }
            }

            if( carPosition.x > 0 && carPosition.y > 0 ) {
                mTempGuganView.set(carPosition.x, carPosition.y);
            }
            boolean isGugan = false;
            if( mTempGuganView.x > 0 && mTempGuganView.y > 0 )
            {
                isGugan = true;
                // When the car is west of the destination, minX becomes the car's x itself;
                // otherwise it is the smaller of the route minimum and the destination. The other
                // three edges follow the same rule.
                bbox.minX = mTempGuganView.x >= destPoint.x ? Math.min( bbox.minX, destPoint.x ) : mTempGuganView.x;
                bbox.minY = mTempGuganView.y >= destPoint.y ? Math.min( bbox.minY, destPoint.y ) : mTempGuganView.y;
                bbox.maxX = mTempGuganView.x <= destPoint.x ? Math.max( bbox.maxX, destPoint.x ) : mTempGuganView.x;
                bbox.maxY = mTempGuganView.y <= destPoint.y ? Math.max( bbox.maxY, destPoint.y ) : mTempGuganView.y;

            }
            else
            {
                bbox.minX = startPoint.x < destPoint.x ? Math.min( bbox.minX, startPoint.x ) : Math.min( bbox.minX, destPoint.x );
                bbox.minY = startPoint.y < destPoint.y ? Math.min( bbox.minY, startPoint.y ) : Math.min( bbox.minY, destPoint.y );
                bbox.maxX = startPoint.x > destPoint.x ? Math.max( bbox.maxX, startPoint.x ) : Math.max( bbox.maxX, destPoint.x );
                bbox.maxY = startPoint.y > destPoint.y ? Math.max( bbox.maxY, startPoint.y ) : Math.max( bbox.maxY, destPoint.y );
            }

            if( viaPois != null && viaPois.size() > 0 )
            {
                int pr = 0;
                while( pr <= viaPois.size() - 1 )
                {
                    point = viaPois.get(pr).pos;

                    bbox.minX = point.x < bbox.minX ? point.x : bbox.minX;
                    bbox.minY = point.y < bbox.minY ? point.y : bbox.minY;
                    bbox.maxX = point.x > bbox.maxX ? point.x : bbox.maxX;
                    bbox.maxY = point.y > bbox.maxY ? point.y : bbox.maxY;

                    ++pr;
                }
            }

            boolean dualRoute = (routeInfo.rgrpSecondary == null ? false : true);

            int sbMargin = NaviUtil.getIsUpperLollipop() ? (int)this.getContext().getResources().getDimension( DimenRes.status_bar_height) : 0;

            int routeMargin = (int)getContext().getResources().getDimension(DimenRes.layout_navi_margin_68);
            int upperMargin = (int)getContext().getResources().getDimension(DimenRes.layout_navi_margin_60);
            int bottomMargin = (int)getContext().getResources().getDimension(DimenRes.layout_navi_margin_60);
            int dstInfoMargin = (int)getContext().getResources().getDimension(DimenRes.layout_navi_margin_30);
            int offsetFix = (int)getContext().getResources().getDimension(DimenRes.layout_navi_margin_10);

            // Two routes double the route margin; a view anchored on the car drops the upper
            // margin instead.
            if( dualRoute )
                routeMargin *= 2;
            else if( isGugan )
                upperMargin = 0;

            int topLimit = routeMargin + upperMargin;
            int mapRGOffset = (int)(viewWidth * 0.412f);
            int topOffset = sbMargin + offsetFix + (int)( MapImageSize.IMG_SIZE_MAP_START_H * mapEngine.getScreenRate() );

            if( !isGugan )
            {
                if( delegate.isPortrait() )
                    dstInfoMargin = offsetFix / 2;
                else
                    dstInfoMargin = offsetFix * 2;
            }

            int sideMargin = offsetFix / 2 + bottomMargin;
            int availbaleWidth, availableHeight;
            float widthRatio, heightRatio;

            //화면 방향에 따라 지도에 쓸 수 있는 영역을 구해 스케일 계산
            if( delegate.isPortrait() )
            {
                // With hideSafeInfo, the bottom offset reserves at least 0.687 of the view height,
                // which shrinks the usable height and zooms out.
                int bottomOffset = dstInfoMargin + Math.max( topLimit, hideSafeInfo ? (int)(viewHeight * 0.68700004f) : 0 );
                availbaleWidth = viewWidth - (sideMargin + sideMargin);
                availableHeight = viewHeight - (bottomOffset + topOffset);
                heightRatio = (float) (bbox.maxY - bbox.minY) / availableHeight;
                widthRatio = (float) (bbox.maxX - bbox.minX) / availbaleWidth;
            }
            else
            {
                // In landscape, 0.412 of the width is added to the left margin; that same margin
                // then positions the center.
                int leftMargin = mapRGOffset + sideMargin;
                availbaleWidth = viewWidth - (sideMargin + leftMargin);
                availableHeight = viewHeight - (dstInfoMargin + topOffset);
                heightRatio = (float) (bbox.maxY - bbox.minY) / availableHeight;
                widthRatio = (float) (bbox.maxX - bbox.minX) / availbaleWidth;
                sideMargin = leftMargin;
            }

            float maxSize = Math.max(widthRatio, heightRatio) * (mapEngine.getScreenRate());

            setMapScale( maxSize );
            mapEngine.setNaviPos( mTempGuganView);

            // The anchor is the middle of the free area, for example, x = 900/2 + sideMargin.
            setScreenCenterAndTargets( availbaleWidth / 2 + sideMargin, availableHeight / 2 + topOffset );

            if (savedCenter == null) {
                savedCenter = new Point();
            }

            if( saveView )
                savedCenter.set(mCenterPoint.x, mCenterPoint.y);

            // The map is centered on the middle of the box; for example, x from 100 to 300 gives
            // 200.
            mCenterPoint.set( ( ( bbox.maxX - bbox.minX ) / 2 + bbox.minX), ( (bbox.maxY - bbox.minY ) / 2 + bbox.minY ) );

            //설정한 좌표는 따로 담아둔다.
            if( targetCenter == null )
                targetCenter = new Point();
            targetCenter.set( mCenterPoint.x, mCenterPoint.y );

            if( saveView )
                savedOffset = headingOffset;

            requestMap();
        }
    }

    /**
     * FullRoute takes the stored orientation anchor and adopts the targetCenter object itself,
     * then nulls the field so the next setter allocates a new one. Touch keeps its center and
     * scale. The other modes restore any saved view once.
     */
    public synchronized void requestMap(boolean isUseManualCarIcon )
    {
        if( mapMode == MapViewMode.KNNaviMapViewMode_FullRoute )
        {
            headingOffset = 0;

            if( delegate.isPortrait() )
                screenCenter.set( portraitCenter.x, portraitCenter.y );
            else
                screenCenter.set( landscapeCenter.x, landscapeCenter.y );

            if( targetCenter != null )
            {
                mCenterPoint = targetCenter;
                targetCenter = null;
            }
        }
        else if( mapMode == MapViewMode.KNNaviMapViewMode_Touch )
        {
            //터치 모드는 현재 중심점과 스케일을 유지한다.
        }
        else
        {
            if( savedScale != -1.0f )
            {
                //저장해둔 오프셋과 스케일로 돌아가도록..
                headingOffset = savedOffset;
                mapScale = savedScale;
                savedScale = -1.0f;
            }
            if( savedCenter != null )
            {
                mCenterPoint.set( savedCenter.x, savedCenter.y );
                savedCenter = null;
            }
        }

        mapEngine.setMapInfo( mCenterPoint, mapScale, viewWidth, viewHeight, headingOffset );

        if( categoryCode != PoiCategoryCode.KNCategoryPoiCode_None )
        {
            setCategoryList( mapScale );
        }


        // The guidance icon list is emptied before each request; FullRoute taps hit-test it.
        if( mapEngine.mDGPointList != null )
            mapEngine.mDGPointList.clear();

        // During a pan or pinch only the cached frame is repainted, so the engine is not asked to
        // render on every move.
        if( touchState == 0 || touchState == 3 )
        {
            needsRedraw = true;
            mapEngine.RequestMap( destInfoPending );
        }
        else
        {
            this.postInvalidate();
        }
    }

    /**
     * Moves the car icon and records the via index; it is not copied into a route line here.
     */
    public void setMoveNaviIcon(Point location, int idx )
    {
        mapEngine.setNaviPos( location );

        routeIdx = idx;
        requestMap();
    }

    /**
     * Same as the route variant, but it refreshes the safety icon list instead of the via index
     * and yugo list.
     */
    public void setMapWithPos( Point location, boolean guidanceOn, float mapLevel, int heading, ArrayList<SafetyInfo> safety, ArrayList<SafetyAlert> safeAlt )
    {
        mapEngine.setNaviPos( location );

        carPosition.set( location.x, location.y );

        mCenterPoint.set( carPosition.x, carPosition.y);

        if( guidanceVisible != guidanceOn )
        {
            resetCarIconIdx();
        }

        guidanceVisible = guidanceOn;
        mapScale = mapLevel;
        headingOffset = -heading;


        setSafeties( safety );
        requestMap( true );
    }

    //지도 터치, 스크롤, 핀치 제스처 처리
    private class GestureListener extends TouchGestureDetector.GestureAdapter implements ScaleGestureDetector.OnScaleGestureListener
    {
        /**
         * Outside FullRoute and Select, the first double tap recenters on the car; a tap when
         * already centered, or any tap in Touch mode, also reports to the listener. Nothing
         * happens during a gesture.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            if( mapBitmap != null && touchState == 0 )
            {
                if( mapMode != MapViewMode.KNNaviMapViewMode_FullRoute && mapMode != MapViewMode.KNNaviMapViewMode_Select )
                {
                    if( mCenterPoint.x == carPosition.x && mCenterPoint.y == carPosition.y )
                    {
                        if( navListener != null )
                            navListener.naviMapViewDoubleTapped();
                        return false;
                    }

                    mCenterPoint.set( carPosition.x, carPosition.y );
                    requestMap();

                    if( mapMode == MapViewMode.KNNaviMapViewMode_Touch && navListener != null )
                        navListener.naviMapViewDoubleTapped();
                }
                else if( navListener != null )
                {
                    navListener.naviMapViewDoubleTapped();
                }
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Every new touch starts from the idle state with no pan or pinch, even if a pinch
            // ended just before.
            touchState = 0;
            pinchScale = 1.0f;
            panOffset.set( 0, 0 );
            touchDownPoint.x = (int) e.getX();
            touchDownPoint.y = (int) e.getY();
            setOrientationLock( true );
            return true;
        }

        @Override
        public void onFinished(MotionEvent e)
        {
            if( touchState == 1 )
            {
                touchState = 0;
                // The new center is the map point under screenCenter minus the drag; for example,
                // dragging 100 pixels right makes the point 100 pixels left of the old center the
                // new center.
                mCenterPoint = mapEngine.convertCGPoint( screenCenter.x - panOffset.x, screenCenter.y - panOffset.y );

                if( ( mapMode == MapViewMode.KNNaviMapViewMode_Select || mapMode == MapViewMode.KNNaviMapViewMode_Touch )
                        && navListener != null )
                {
                    navListener.naviMapViewOneTouchPanEnded();
                }
                requestMap( true );
            }
            setOrientationLock( false );
        }

        @Override
        public synchronized boolean onScale(ScaleGestureDetector detector)
        {
            if( touchState == 2 )
            {
                // Divides by the factor recorded at scale begin, so pinchScale starts near 1.
                pinchScale = detector.getScaleFactor() / pinchStartScale;
                postInvalidate();
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            if( touchState == 0 )
            {
                touchState = 2;
                pinchStartScale = detector.getScaleFactor();
                pinchScale = 1.0f;
                if( navListener != null )
                    navListener.naviMapViewPinchStarted();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {
            if( touchState == 2 )
            {
                touchState = 3;

                // The factor is limited to 0.1..10 and the scale is divided by it; for example,
                // mapScale 4 with pinchScale 2 gives 2 before MapUtil.setScale.
                if( pinchScale > 10.0f )
                    pinchScale = 10.0f;
                else if( pinchScale < 0.1f )
                    pinchScale = 0.1f;

                mapScale = mapScale / pinchScale;
                mapScale = MapUtil.setScale( mapScale );
                requestMap( true );

                if( navListener != null )
                    navListener.naviMapViewPinchEnded();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            if( touchState == 0 || touchState == 1 )
            {
                touchState = 1;
                // Offset is measured from the down point, not summed from distanceX and distanceY;
                // a repaint is posted only once it reaches 15dp in either axis.
                panOffset.x = (int) ( e2.getX() - touchDownPoint.x );
                panOffset.y = (int) ( e2.getY() - touchDownPoint.y );

                //15dp 이상 움직였을 때만 다시 그린다.
                int threshold = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 15.0f, getResources().getDisplayMetrics() );
                if( Math.abs( panOffset.x ) >= threshold || Math.abs( panOffset.y ) >= threshold )
                    postInvalidate();

                if( navListener != null )
                    navListener.naviMapViewOneTouchPanStarted();
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // Checks run in a fixed order (yugo icons, then category POIs, then FullRoute guidance
            // icons, then the route bounds), and the first hit returns.
            int tapX = (int) e.getX();
            int tapY = (int) e.getY();

            //유고 아이콘 터치
            if( ( yugoList != null && yugoList.size() > 0 ) || ( posYugos != null && posYugos.size() > 0 ) )
            {
                ArrayList<Object> touchedYugos = new ArrayList<>();

                if( yugoList != null && yugoList.size() > 0 )
                {
                    for( int i = 0 ; i < yugoList.size() ; i++ )
                    {
                        for( int j = 0 ; j < yugoList.get(i).yugo_point.size() ; j++ )
                        {
                            if( yugoList.get(i).yugo_point.get(j).rect.contains( tapX, tapY ) )
                                touchedYugos.add( yugoList.get(i) );
                        }
                    }
                }

                // This block runs only when this view's posYugos is non-empty, but it iterates the
                // engine's posYugos list and skips items without a rect.
                if( posYugos != null && posYugos.size() > 0 )
                {
                    for( int i = 0 ; i < mapEngine.posYugos.size() ; i++ )
                    {
                        for( int j = 0 ; j < mapEngine.posYugos.get(i).itemList.size() ; j++ )
                        {
                            if( mapEngine.posYugos.get(i).itemList.get(j).point[0].rect != null
                                    && mapEngine.posYugos.get(i).itemList.get(j).point[0].rect.contains( tapX, tapY ) )
                                touchedYugos.add( mapEngine.posYugos.get(i).itemList.get(j) );
                        }
                    }
                }

                if( touchedYugos.size() > 0 && navListener != null )
                {
                    Object selected = null;
                    Point tapPoint = new Point( tapX, tapY );

                    //여러개가 겹쳐 있으면 터치 위치에서 가장 가까운 것을 고른다.
                    if( touchedYugos.size() > 1 )
                    {
                        // -9999 marks that no distance has been taken yet: the first point sets
                        // it, and later points replace the choice when at least as close, so ties
                        // go to the later item.
                        double minDistance = -9999.0;
                        for( int i = 0 ; i < touchedYugos.size() ; i++ )
                        {
                            if( touchedYugos.get(i) instanceof YugoPoi )
                            {
                                YugoPoi yugoPoi = (YugoPoi) touchedYugos.get(i);
                                for( int j = 0 ; j < yugoPoi.yugo_point.size() ; j++ )
                                {
                                    Point screenPoint = mapEngine.convertKATECPoint( yugoPoi.yugo_point.get(j).x, yugoPoi.yugo_point.get(j).y );
                                    if( minDistance >= MapUtil.getDistance( tapPoint, screenPoint ) )
                                    {
                                        minDistance = MapUtil.getDistance( tapPoint, screenPoint );
                                        selected = touchedYugos.get(i);
                                    }
                                    else if( minDistance == -9999.0 )
                                    {
                                        minDistance = MapUtil.getDistance( tapPoint, screenPoint );
                                        selected = touchedYugos.get(i);
                                    }
                                }
                            }
                            else if( touchedYugos.get(i) instanceof YugoData )
                            {
                                YugoData yugoData = (YugoData) touchedYugos.get(i);
                                for( int j = 0 ; j < yugoData.point.length ; j++ )
                                {
                                    Point screenPoint = mapEngine.convertKATECPoint( yugoData.point[j].x, yugoData.point[j].y );
                                    if( minDistance >= MapUtil.getDistance( tapPoint, screenPoint ) )
                                    {
                                        minDistance = MapUtil.getDistance( tapPoint, screenPoint );
                                        selected = touchedYugos.get(i);
                                    }
                                    else if( minDistance == -9999.0 )
                                    {
                                        minDistance = MapUtil.getDistance( tapPoint, screenPoint );
                                        selected = touchedYugos.get(i);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        selected = touchedYugos.get(0);
                    }

                    if( selected != null )
                    {
                        navListener.naviMapViewYugoPointTouched( selected );
                        return false;
                    }
                }
            }

            //주변 카테고리 POI 터치
            if( ( mapMode == MapViewMode.KNNaviMapViewMode_Drive || mapMode == MapViewMode.KNNaviMapViewMode_Touch )
                    && !GuidanceManager.getInstance().nowGuiding
                    && categoryCode != PoiCategoryCode.KNCategoryPoiCode_None )
            {
                ArrayList<PoiItem> touchedPois = new ArrayList<>();
                ArrayList<RouteDestination> checkedGuides = new ArrayList<>();

                // Each POI's guide entries are recorded, and a later POI at the position of an
                // earlier guide is skipped for hit-testing.
                for( int i = 0 ; i <= aroundPois.size() - 1 ; i++ )
                {
                    boolean duplicated = false;
                    for( int j = 0 ; j <= checkedGuides.size() - 1 ; j++ )
                    {
                        if( checkedGuides.get(j).pos.x == aroundPois.get(i).mKatechPoint.x
                                && checkedGuides.get(j).pos.y == aroundPois.get(i).mKatechPoint.y )
                        {
                            duplicated = true;
                            break;
                        }
                    }

                    if( !duplicated )
                    {
                        for( int k = 0 ; k <= aroundPois.get(i).mGuideList.size() - 1 ; k++ )
                            checkedGuides.add( aroundPois.get(i).mGuideList.get(k) );
                        if( mapEngine.getAroundPinPointRect( aroundPois.get(i), 0, 0 ).contains( tapX, tapY ) )
                            touchedPois.add( aroundPois.get(i) );
                    }
                }

                if( touchedPois.size() > 0 && navListener != null )
                {
                    navListener.naviMapViewAroundPoiTouched( new Point( tapX, tapY ), touchedPois );
                    return false;
                }
            }

            //전체 경로 화면의 안내 아이콘 터치
            if( mapMode == MapViewMode.KNNaviMapViewMode_FullRoute
                    && mapEngine.mDGPointList != null
                    && mapEngine.mDGPointList.size() > 0 )
            {
                for( int i = 0 ; i < mapEngine.mDGPointList.size() ; i++ )
                {
                    // A hit centers the map on that guidance point at scale 1.0.
                    if( mapEngine.setDGuidanceIconRect( mapEngine.mDGPointList.get(i) ).contains( tapX, tapY ) )
                    {
                        mCenterPoint.set( mapEngine.mDGPointList.get(i).x, mapEngine.mDGPointList.get(i).y );
                        mapScale = 1.0f;
                        needsRedraw = true;
                        requestMap();
                        return false;
                    }
                }
            }

            // Only an idle tap is checked: inside the multi-route bounds it requests a route
            // change, and anywhere else it reports a single tap.
            if( touchState == 0 )
            {
                if( !mapEngine.multiRouteInfoBounds.isEmpty() )
                {
                    if( mapEngine.multiRouteInfoBounds.contains( tapX, tapY ) )
                    {
                        if( navListener != null )
                            navListener.naviMapViewChangeRoute();
                    }
                    else if( navListener != null )
                    {
                        navListener.naviMapViewSingleTapped();
                    }
                }
                else if( navListener != null )
                {
                    navListener.naviMapViewSingleTapped();
                }
            }
            return false;
        }
    }

}

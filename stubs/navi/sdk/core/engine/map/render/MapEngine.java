// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.map.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import i.f.a.a.b.PoiItem;
import i.f.a.a.b.RouteDestination;
import navi.sdk.core.api.listener.MapDataListener;
import navi.sdk.core.api.model.SafetyPoint;
import navi.sdk.core.engine.map.MapData;
import navi.sdk.core.engine.map.route.line.RouteLine;
import navi.sdk.core.engine.poi.category.PoiCategoryCode;
import navi.sdk.core.engine.route.info.YugoGroup;
import navi.sdk.core.util.CameraInfo;
import java.util.ArrayList;

/**
 * The navigation map renderer. It keeps the view (centre, scale in map units a pixel, size,
 * heading) and the route's points as state, converts between screen and map positions, and
 * draws a plain fill (day or night): no map data, icons or route lines are drawn.
 */
public class MapEngine {
    /** Lock of the car icon index. */
    public static final Object SYN_ICON_IDX = new Object();

    public int mCarIconIdx;
    public Point guganPos;
    public ArrayList<Point> mDGPointList = new ArrayList<>();
    public final Rect multiRouteInfoBounds = new Rect();
    public ArrayList<YugoGroup> posYugos = new ArrayList<>();

    private final Context context;
    private final MapDataListener listener;
    private final Point center = new Point();
    private final Point screenCenter = new Point();
    private final Point naviPos = new Point();
    private float scale = 1.0f;
    private int width;
    private int height;
    private int heading;
    private boolean night;
    private boolean traffic;
    private boolean currentView;
    private int mapStyle;
    private Point startPoint;
    private Point goalPoint;
    private ArrayList<RouteDestination> viaList = new ArrayList<>();

    public MapEngine(Context context, MapDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setMapStyle(int style) {
        this.mapStyle = style;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public void setTrafficMODE(boolean traffic) {
        this.traffic = traffic;
    }

    public void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setScreenCenter(Point point) {
        screenCenter.set(point.x, point.y);
    }

    public void setNaviPos(Point pos) {
        if (pos != null) {
            naviPos.set(pos.x, pos.y);
        }
    }

    public void setCurrentView(boolean currentView) {
        this.currentView = currentView;
    }

    public void setMapInfo(Point center, float scale, int width, int height, int heading) {
        this.center.set(center.x, center.y);
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.heading = heading;
    }

    /** Asks for the map around the current view; there is no map data to load, so it is complete at once. */
    public void RequestMap(boolean withDestInfo) {
        if (listener != null) {
            listener.MapDataLoadComplete();
        }
    }

    public void settingPoint(Point start, Point goal) {
        this.startPoint = start;
        this.goalPoint = goal;
    }

    public void setViaList(ArrayList<RouteDestination> vias) {
        this.viaList = vias == null ? new ArrayList<RouteDestination>() : vias;
    }

    public void setIcondata(Point start, Point goal, ArrayList<CameraInfo> cams, ArrayList<CameraInfo> speedCams,
                            ArrayList<CameraInfo> moveCams, ArrayList<CameraInfo> infoCams, ArrayList<CameraInfo> humps,
                            ArrayList<CameraInfo> uTurns, ArrayList<Point> jcPoints, ArrayList<YugoGroup> yugos) {
        settingPoint(start, goal);
        this.posYugos = yugos == null ? new ArrayList<YugoGroup>() : yugos;
    }

    /** Pixels of the screen for one pixel of the map images (the display density). */
    public float getScreenRate() {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The map position under a screen position. */
    public Point convertCGPoint(int x, int y) {
        return new Point(center.x + Math.round((x - screenCenter.x) * scale),
                center.y - Math.round((y - screenCenter.y) * scale));
    }

    /** The screen position of a map position. */
    public Point convertKATECPoint(int x, int y) {
        return new Point(screenCenter.x + Math.round((x - center.x) / scale),
                screenCenter.y - Math.round((y - center.y) / scale));
    }

    public void drawMap(Canvas canvas, MapData data) {
        canvas.drawColor(night ? Color.rgb(38, 42, 48) : Color.rgb(238, 236, 230));
    }

    public void drawSafetyIcon(Canvas canvas, ArrayList<SafetyPoint> safeties) {
    }

    public void drawGuidanceCurrentPosition(Canvas canvas, boolean visible, int carType) {
    }

    public void drawRouteMap(Canvas canvas, ArrayList<RouteLine> routes) {
    }

    public void drawSelectMap(Canvas canvas, boolean destSet) {
    }

    /** Places of a category around the view: none without map data. */
    public ArrayList<PoiItem> getAroundCategory(PoiCategoryCode code, float scale, Object filter) {
        return new ArrayList<>();
    }

    /** The screen box of a place's pin (none is drawn: empty). */
    public Rect getAroundPinPointRect(PoiItem item, int overlap, int index) {
        return new Rect();
    }

    /** The screen box of a guidance icon (none is drawn: empty). */
    public Rect setDGuidanceIconRect(Point point) {
        return new Rect();
    }
}

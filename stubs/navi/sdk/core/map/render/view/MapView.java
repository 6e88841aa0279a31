// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.map.render.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import i.f.a.a.b.RouteDestination;
import java.util.ArrayList;

/**
 * The main map's renderer: the navigation map renderer (plain fill, view state) with the main
 * map's pins and bubbles, which are not drawn: their screen boxes are the pin's screen position
 * (an empty box when not drawn).
 */
public class MapView extends navi.sdk.core.engine.map.render.MapEngine {
    public MapView(Context context, navi.sdk.core.api.listener.MapDataListener listener) {
        super(context, listener);
    }

    public void RequestMap() {
        RequestMap(false);
    }

    public void drawMap(Canvas canvas, navi.sdk.core.map.render.MapData data) {
        drawMap(canvas, (navi.sdk.core.engine.map.MapData) null);
    }

    public void drawMainMapPinPoint(ArrayList<?> pins, Canvas canvas) {
    }

    public void drawMainMapSinglePinPoint(RouteDestination pin, Canvas canvas) {
    }

    public void drawMainMapBubble(RouteDestination pin, Canvas canvas, int state) {
    }

    public void drawMainMapCurPoint(Canvas canvas) {
    }

    private Rect pointRect(RouteDestination pin) {
        if (pin == null) {
            return new Rect();
        }
        Point p = convertKATECPoint(pin.pos.x, pin.pos.y);
        return new Rect(p.x, p.y, p.x, p.y);
    }

    public Rect getMainMapPinRect(RouteDestination pin, boolean editMode) {
        return pointRect(pin);
    }

    public Rect getMainMapBubbleRect(RouteDestination pin, boolean editMode) {
        return pointRect(pin);
    }

    public Rect setMainMapSelectPointRect(Object pin) {
        return pin instanceof RouteDestination ? pointRect((RouteDestination) pin) : new Rect();
    }
}

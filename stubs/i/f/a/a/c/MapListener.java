// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import android.graphics.Point;
import i.f.a.a.b.PoiItem;
import java.util.ArrayList;

/** Told what the user does on the guidance map. */
public interface MapListener {
    void naviMapViewAroundPoiTouched(Point tapPoint, ArrayList<PoiItem> pois);

    void naviMapViewChangeRoute();

    void naviMapViewDestinfoViewVisible(boolean visible);

    void naviMapViewDoubleTapped();

    void naviMapViewOneTouchPanEnded();

    void naviMapViewOneTouchPanStarted();

    void naviMapViewPinchEnded();

    void naviMapViewPinchStarted();

    void naviMapViewSingleTapped();

    void naviMapViewYugoPointTouched(Object yugo);
}

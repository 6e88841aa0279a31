// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

import android.graphics.Rect;

import java.util.ArrayList;

import i.f.a.a.b.RouteDestination;

/** Told what the user does on the main map view (the map's pin events, plus deletes of saved places). */
public interface MainMapListener extends navi.sdk.core.data.listener.MainMapListener {
    void mainMapDeleteList(ArrayList<RouteDestination> list);

    void mainMapPointDelete(RouteDestination point, Rect rect);

    void mainMapDeletePoint(RouteDestination point);
}

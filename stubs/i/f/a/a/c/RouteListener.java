// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import android.graphics.Bitmap;
import i.f.a.a.b.RouteDestination;
import i.f.a.b.b.RgrpContainer;

/** Results of route requests of the guidance (route images, changed routes, picked points). */
public interface RouteListener {
    void emptyFinish();

    void receiveChangeRoute(RgrpContainer rgrpContainer);

    void receiveGuidePosition(RouteDestination destination);

    void receiveViaPosition(RouteDestination destination);

    void receiveSelectPosition(RouteDestination destination);

    void receiveDestinationShareImage(Bitmap image);

    void receiveRouteMapImage(Bitmap image);
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import android.os.Bundle;
import java.util.ArrayList;

/** Destination summary actions. */
public interface DestInfoListener {
    void destInfoViewClose();

    void destInfoViewCloseSectionInfo();

    void destInfoViewNeedToGoGuganInfo(ArrayList<Bundle> guganInfos, Object viewType, boolean primary);

    void destInfoViewRouteFix();

    void destInfoViewRouteSelect();

    void destInfoViewSelectClose();

    void destInfoViewTrafficMode(boolean trafficMode);

    void reqRouteChange(boolean secondary);

    void setViewSecondRoute(boolean show, boolean secondary);
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import i.f.a.a.b.NaviTypes;

/** What a guidance view component asks its owner (the navigation view). */
public interface KNNaviDelegate {
    boolean canIShow();

    boolean isPortrait();

    int getStatusBarHeight();

    NaviTypes.NaviMode naviMode();
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import i.f.a.a.b.PoiItem;

/** Picks in the list of nearby places. */
public interface AroundInfoListListener {
    void naviAroundInfoListViewNeedsToShowInfo(PoiItem poiItem);
}

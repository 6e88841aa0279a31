// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

/** Clicks on a traffic-incident button. */
public interface YugoButtonListener {
    void KNNaviViewComponent_YugoButtonView_Click(lib.navi.sdk.engine.model.traffic.YugoData data);
}

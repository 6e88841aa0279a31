// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

/** Clicks on the touch layer over the guidance map. */
public interface MapTouchListener {
    void onClickCurrentPosition();
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

/** Actions of the guidance bottom bar. */
public interface BottomListener {
    void naviBottomViewNeedsToChangedRemainTimeType();

    void naviBottomViewNeedsToGoHome();

    void naviBottomViewNeedsToGoMenu();

    void naviBottomViewNeedsToReRoute();
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

/** Told the steps of the dynamic (traffic) re-route check. */
public interface DynamicListener {
    void dynamicDetecting();

    void dynamicRouteChanged();

    void dynamicSameRoute();

    void dynamicYugoRouteChange();
}

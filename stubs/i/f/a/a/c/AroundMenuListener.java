// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

/** Nearby-place menu actions. */
public interface AroundMenuListener {
    void naviAroundMenuViewNeedsToShowConvenience();

    void naviAroundMenuViewNeedsToShowGasSt();

    void naviAroundMenuViewNeedsToShowNothing();

    void naviAroundMenuViewNeedsToShowParkingLot();

    void naviAroundMenuViewNeedsToShowRestaurant();

    void naviAroundMenuViewOpen();
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package kg;

/** A speed-limit safety item: its limit in km/h. */
public class SpeedLimitScene extends PinScene {
    public int spdLimit;
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

/** Traffic legend events. */
public interface TrffExplaninListener {
    void safetyviewTraffciMode(boolean trafficMode);
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

/** Told when the position source has to be reset. */
public interface LocationSource {
    void needsToResetGPS();
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

/** Safety view events. */
public interface SafetyListener {
    void safetyNeedsToSpeedOverShow(boolean show);
}

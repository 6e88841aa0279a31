// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

/** Blackbox button events. */
public interface BlackboxListener {
    void naviBlackboxRecordingOnOff(boolean on);
}

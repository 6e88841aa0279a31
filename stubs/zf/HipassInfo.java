// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package zf;

/** Toll-gate lanes ahead: per lane, 1 for a hi-pass lane, 0 otherwise. */
public class HipassInfo {
    public int[] laneInfo;
}

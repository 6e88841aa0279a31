// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.guidance;

/** A safety alert of the guidance. */
public class SafetyAlert {
    /** The safety item alerted. */
    public kg.PinScene safety;
    /** Metres from the position to it. */
    public int distToPos;
}

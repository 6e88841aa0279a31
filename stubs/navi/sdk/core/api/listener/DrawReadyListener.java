// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.api.listener;

/** Told when the map renderer is ready to draw again. */
public interface DrawReadyListener {
    void DrawReady();
}

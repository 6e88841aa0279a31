// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.data.listener;

/** Told when the main map's renderer is ready to draw again. */
public interface DrawListener extends navi.sdk.core.api.listener.DrawReadyListener {
}

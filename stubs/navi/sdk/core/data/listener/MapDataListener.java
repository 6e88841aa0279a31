// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.data.listener;

/** Told how loading the main map's data goes. */
public interface MapDataListener extends navi.sdk.core.api.listener.MapDataListener {
}

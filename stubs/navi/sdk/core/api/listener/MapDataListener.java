// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.api.listener;

/** Told how loading map data goes. */
public interface MapDataListener {
    void MapDataLoadComplete();

    void MapReceived();

    void MapTrafficInfoReceived();

    void MapFailed(int errorCode);
}

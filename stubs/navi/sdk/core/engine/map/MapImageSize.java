// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.map;

/** Sizes (px at density 1) of the map's images. */
public final class MapImageSize {
    private MapImageSize() {
    }

    public static final int IMG_SIZE_NAVI_CAR_W = 40;
    public static final int IMG_SIZE_NAVI_CAR_H = 40;
    public static final int IMG_SIZE_MAP_START_H = 40;
}

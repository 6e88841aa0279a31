// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.b.b;

/** Turn-by-turn images of the guidance. */
public final class RgImageUtils {
    private RgImageUtils() {
    }

    /** Index of the turn image of a guidance type (the type code itself here). */
    public static int GetRgImgIdxWithRgType(int rgType) {
        return rgType;
    }
}

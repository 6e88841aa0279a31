// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.b;

/** A nearby place shown in the guidance (name; ordered by name). */
public class PoiItem implements Comparable<PoiItem> {
    public String mPoiName = "";

    @Override
    public int compareTo(PoiItem other) {
        return mPoiName.compareTo(other.mPoiName);
    }
}

/*
 * Gives code in this package the logistics layout ids as int constants, each equal to the R.layout
 * field of the same name, for inflating those layouts without importing R. Removing or renaming
 * one of the layouts makes this class fail to compile.
 */
package app.logistics.strings;

/** The logistics layout ids the view bindings name (values from the app's R). */
public final class LayoutIds {
    /**
     * The value is the layout resource itself, so passing it to an inflater builds the whole
     * layout.
     */
    public static final int logistics_fragment_pager_content_item = com.kakao.taxi.R.layout.logistics_fragment_pager_content_item;
    public static final int logistics_fragment_route_map = com.kakao.taxi.R.layout.logistics_fragment_route_map;
    public static final int logistics_fragment_route_map_home = com.kakao.taxi.R.layout.logistics_fragment_route_map_home;
    public static final int logistics_fragment_search_address = com.kakao.taxi.R.layout.logistics_fragment_search_address;
    public static final int logistics_fragment_search_history_manage = com.kakao.taxi.R.layout.logistics_fragment_search_history_manage;
    public static final int logistics_item_map_flexer_marker = com.kakao.taxi.R.layout.logistics_item_map_flexer_marker;
    public static final int logistics_item_order_cancel_reason = com.kakao.taxi.R.layout.logistics_item_order_cancel_reason;
}

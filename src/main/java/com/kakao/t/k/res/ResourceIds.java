/*
 * Re-exports four string ids from R.string under their own names, so callers reach them through
 * this class.
 */
package com.kakao.t.k.res;

import com.kakao.taxi.R;

/** String ids of the map's marker images. */
public final class ResourceIds {
    public static final int base_general_set = R.string.base_general_set;
    public static final int base_search_stop_point = R.string.base_search_stop_point;
    public static final int map_pin_finish = R.string.map_pin_finish;
    public static final int map_pin_start = R.string.map_pin_start;
}

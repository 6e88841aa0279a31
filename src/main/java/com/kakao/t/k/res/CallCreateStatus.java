/*
 * Re-exports three marker layout ids from the app's R class under their own names, for code in
 * this package.
 */
package com.kakao.t.k.res;

import com.kakao.taxi.R;

/** Layout ids of the map's marker images. */
public final class CallCreateStatus {
    public static final int base_map_double_marker = R.layout.base_map_double_marker;
    public static final int base_map_ordinal_stop_marker = R.layout.base_map_ordinal_stop_marker;
    public static final int base_map_single_marker = R.layout.base_map_single_marker;
}

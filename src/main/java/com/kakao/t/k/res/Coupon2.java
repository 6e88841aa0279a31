/*
 * Re-exports six view ids from R.id under the same names, each read when the class is initialised,
 * so callers can use them through this class.
 */
package com.kakao.t.k.res;

import com.kakao.taxi.R;

/** View ids of the map's marker images. */
public final class Coupon2 {
    public static final int iv_custom_image = R.id.iv_custom_image;
    public static final int iv_neck = R.id.iv_neck;
    public static final int ll_marker = R.id.ll_marker;
    public static final int tv_marker_content = R.id.tv_marker_content;
    public static final int tv_marker_text = R.id.tv_marker_text;
    public static final int tv_marker_title = R.id.tv_marker_title;
}

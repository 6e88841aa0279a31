/*
 * Re-exports eleven drawable ids from R.drawable under the same names, so callers can pick pin
 * images through this class.
 */
package com.kakao.t.k.res;

import com.kakao.taxi.R;

/** Drawable ids of the map's marker images (pins and the labels' backgrounds). */
public final class CouponItem {
    public static final int base_pin_end = R.drawable.base_pin_end;
    public static final int base_pin_start = R.drawable.base_pin_start;
    /**
     * From here to im_pin_text01_on, the ids come in pairs that share a name stem and differ only
     * in their suffix.
     */
    public static final int im_pin_end_da = R.drawable.im_pin_end_da;
    public static final int im_pin_end_on = R.drawable.im_pin_end_on;
    public static final int im_pin_start_da = R.drawable.im_pin_start_da;
    public static final int im_pin_start_on = R.drawable.im_pin_start_on;
    public static final int im_pin_text01_da = R.drawable.im_pin_text01_da;
    public static final int im_pin_text01_on = R.drawable.im_pin_text01_on;
    public static final int im_pin_text_on = R.drawable.im_pin_text_on;
    public static final int im_pin_textblue_on = R.drawable.im_pin_textblue_on;
    public static final int im_pin_textred_on = R.drawable.im_pin_textred_on;
}

/*
 * Exposes drawable resource ids from the app's R class as named Java constants, so code can
 * reference these icons through NaviIcons instead of R. Each value is the same int as its
 * R.drawable field. Nothing is loaded here, and callers still pass the id to a resource lookup to
 * get the drawable.
 */
package app.di6;

import com.kakao.taxi.R;

/**
 * The navi drawables the composite and parking screens show by name (plain placeholder art in
 * res/drawable); the values are the app's own R ids.
 */
public final class NaviIcons {
    /**
     * Each field has the same name as its drawable, so renaming or removing a drawable breaks
     * compilation here as well as in direct users of R.
     */
    public static final int navi_ic_16_fold_navy = R.drawable.navi_ic_16_fold_navy;
    public static final int navi_ic_16_map_blue = R.drawable.navi_ic_16_map_blue;
    public static final int navi_ic_16_unfold_navy = R.drawable.navi_ic_16_unfold_navy;
    public static final int navi_ic_20_t_logo = R.drawable.navi_ic_20_t_logo;
    public static final int navi_ic_24_check_circle_off_01 = R.drawable.navi_ic_24_check_circle_off_01;
    public static final int navi_ic_24_check_circle_on_01 = R.drawable.navi_ic_24_check_circle_on_01;
    public static final int navi_ic_24_favorite_primary1 = R.drawable.navi_ic_24_favorite_primary1;
    public static final int navi_ic_24_valet = R.drawable.navi_ic_24_valet;
    public static final int navi_ic_32_flash_off = R.drawable.navi_ic_32_flash_off;
    public static final int navi_ic_32_flash_on = R.drawable.navi_ic_32_flash_on;
    public static final int navi_ic_48_3d_28 = R.drawable.navi_ic_48_3d_28;
    public static final int navi_ic_48_info = R.drawable.navi_ic_48_info;
    public static final int navi_ic_48_warning = R.drawable.navi_ic_48_warning;
    public static final int navi_ic_parkingdiscount = R.drawable.navi_ic_parkingdiscount;
    public static final int navi_ic_parkingscan = R.drawable.navi_ic_parkingscan;
    public static final int navi_ic_predict_today = R.drawable.navi_ic_predict_today;
    public static final int navi_ic_recharge = R.drawable.navi_ic_recharge;
    public static final int navi_ic_self = R.drawable.navi_ic_self;
    public static final int navi_im_150_full_ai_01 = R.drawable.navi_im_150_full_ai_01;
    public static final int navi_img_electro_live_station = R.drawable.navi_img_electro_live_station;
    public static final int navi_no_parking = R.drawable.navi_no_parking;

    /**
     * The private constructor keeps this holder of static ids from being instantiated.
     */
    private NaviIcons() {
    }
}

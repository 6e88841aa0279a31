/*
 * Drawable id constants under fixed names. Each points at the app's drawable of the same name,
 * except the refresh image, which points at a platform drawable.
 */
package app.offerwall;

import com.kakao.taxi.R;

/** Drawable ids the offerwall SDK uses: the network error view's refresh image is the platform's sync icon. */
public final class DrawableIds {
    /**
     * This uses android.R, not the app's R, so the image comes from the system's resources rather
     * than the app's.
     */
    public static final int img_offerwall_refresh = android.R.drawable.ic_popup_sync;
    public static final int ic_cash_yellow = R.drawable.ic_cash_yellow;
    public static final int renew_ic_common_ico_select = R.drawable.renew_ic_common_ico_select;
    public static final int renew_ic_common_ico_time = R.drawable.renew_ic_common_ico_time;
    public static final int temp_thumb = R.drawable.temp_thumb;
    public static final int vellezo_ofw_default_base_button_disable = R.drawable.vellezo_ofw_default_base_button_disable;
    public static final int vellezo_ofw_default_base_button_enable = R.drawable.vellezo_ofw_default_base_button_enable;
    public static final int vellezo_ofw_list_call_to_action_button_disable = R.drawable.vellezo_ofw_list_call_to_action_button_disable;
    public static final int vellezo_ofw_list_call_to_action_button_enable = R.drawable.vellezo_ofw_list_call_to_action_button_enable;

    /**
     * The private constructor keeps this constants holder from being instantiated outside the
     * class.
     */
    private DrawableIds() {
    }
}

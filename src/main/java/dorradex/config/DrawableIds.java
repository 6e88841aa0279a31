/*
 * Copies two drawable resource ids into static fields under the resources' own names; its private
 * constructor allows no outside instances.
 */
package dorradex.config;

import com.kakao.taxi.R;

/** Drawables this app's offerwall screens use. */
public final class DrawableIds {
    public static final int icon_common_ico_select = R.drawable.icon_common_ico_select;
    public static final int icon_common_ico_time = R.drawable.icon_common_ico_time;

    private DrawableIds() {
    }
}

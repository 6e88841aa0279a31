package res;

import com.kakao.taxi.R;

/** Animations of the G_TRIP widgets. */
public final class AnimResources {
    public static final int custom_toast_show = R.anim.custom_toast_show;
    public static final int custom_toast_hide = R.anim.custom_toast_hide;
}

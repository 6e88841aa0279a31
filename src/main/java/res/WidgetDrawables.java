package res;

import com.kakao.taxi.R;

/** Drawables of the G_TRIP widgets. */
public final class WidgetDrawables {
    public static final int shape_neutral2_rounded8_corners_background = R.drawable.shape_neutral2_rounded8_corners_background;
}

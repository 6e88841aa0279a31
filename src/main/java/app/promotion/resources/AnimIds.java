package app.promotion.resources;

import com.kakao.taxi.R;

/** Animations of the promotion banner. */
public final class AnimIds {
    public static final int top_to_bottom = R.anim.top_to_bottom;
    public static final int bottom_to_top = R.anim.bottom_to_top;
}

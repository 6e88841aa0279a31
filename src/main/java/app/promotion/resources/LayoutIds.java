package app.promotion.resources;

import com.kakao.taxi.R;

/** Layouts of the promotion banner. */
public final class LayoutIds {
    public static final int promotion_banner_container = R.layout.promotion_banner_container;
}

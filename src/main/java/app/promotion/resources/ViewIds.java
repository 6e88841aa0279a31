package app.promotion.resources;

import com.kakao.taxi.R;

/** View ids of the promotion banner. */
public final class ViewIds {
    public static final int iv_banner = R.id.iv_banner;
}

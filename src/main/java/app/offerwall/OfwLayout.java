package app.offerwall;

import com.kakao.taxi.R;

/** Layout ids the offerwall SDK's settings name. */
public final class OfwLayout {
    public static final int renew_ofw_layout_toolbar = R.layout.renew_ofw_layout_toolbar;

    private OfwLayout() {
    }
}

package app.offerwall;

import com.kakao.taxi.R;

/** Layouts of the offerwall SDK's screens. */
public final class LayoutIds {
    public static final int vellezo_activity_offerwall_detail = R.layout.vellezo_activity_offerwall_detail;
    public static final int vellezo_activity_placement = R.layout.vellezo_activity_placement;
    public static final int toolbar_base = R.layout.toolbar_base;

    private LayoutIds() {
    }
}

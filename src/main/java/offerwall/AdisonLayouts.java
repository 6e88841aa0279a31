package offerwall;

import com.kakao.taxi.R;

/** Layouts of the offerwall SDK's shared views (loading indicator, error view). */
public final class AdisonLayouts {
    public static final int loading_indicator = R.layout.loading_indicator;
    public static final int vellezo_view_error = R.layout.vellezo_view_error;
    public static final int vellezo_view_network_error = R.layout.vellezo_view_network_error;
    public static final int view_prepare = R.layout.vellezo_view_prepare;

    private AdisonLayouts() {
    }
}

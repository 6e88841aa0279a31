package app.offerwall;

import com.kakao.taxi.R;

/** Drawable ids the offerwall SDK uses: the network error view's refresh image is the platform's sync icon. */
public final class DrawableIds {
    public static final int img_offerwall_refresh = android.R.drawable.ic_popup_sync;
    public static final int ic_cash_yellow = R.drawable.ic_cash_yellow;

    private DrawableIds() {
    }
}

package app.offerwall;

import com.kakao.taxi.R;

/** View ids the offerwall SDK's views look up. */
public final class ResIds {
    public static final int btn_retry = R.id.btn_retry;
    public static final int loading_indicator = R.id.loading_indicator;

    private ResIds() {
    }
}

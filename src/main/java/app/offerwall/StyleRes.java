package app.offerwall;

import com.kakao.taxi.R;

/** Style ids the offerwall SDK's screens set. */
public final class StyleRes {
    public static final int Vellezo_AppTheme_NoActionBar = R.style.Vellezo_AppTheme_NoActionBar;

    private StyleRes() {
    }
}

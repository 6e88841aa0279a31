package core;

import com.kakao.taxi.R;

/** Drawables of the shared image components (loading spinner of the async images). */
public final class CoreDrawables {
    public static final int ic_24_loading_white = R.drawable.ic_24_loading_white;
    public static final int ic_24_reload_d = R.drawable.ic_24_reload_d;
}

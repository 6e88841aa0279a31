package app.offerwall;

import com.kakao.taxi.R;

/** Colour ids the offerwall SDK reads. */
public final class ColorIds {
    public static final int colorVellezoHighLightText = R.color.colorVellezoHighLightText;
    public static final int colorVellezoSupportActionbarBackground = R.color.colorVellezoSupportActionbarBackground;

    private ColorIds() {
    }
}

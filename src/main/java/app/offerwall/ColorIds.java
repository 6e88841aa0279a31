/*
 * Java constants that re-expose the app's colour resource ids under fixed field names. Code
 * reading ColorIds gets the R.color value of the same name.
 */
package app.offerwall;

import com.kakao.taxi.R;

/** Colour ids the offerwall SDK reads. */
public final class ColorIds {
    /**
     * Each field copies the matching R.color id, so renaming or deleting that colour resource
     * breaks compilation here.
     */
    public static final int colorVellezoHighLightText = R.color.colorVellezoHighLightText;
    public static final int colorVellezoSupportActionbarBackground = R.color.colorVellezoSupportActionbarBackground;
    public static final int colorVellezoButtonDisableText = R.color.colorVellezoButtonDisableText;
    public static final int colorVellezoButtonDisabled = R.color.colorVellezoButtonDisabled;
    public static final int colorVellezoButtonEnableText = R.color.colorVellezoButtonEnableText;
    public static final int colorVellezoOfwListItemBackgroundColor = R.color.colorVellezoOfwListItemBackgroundColor;
    public static final int colorVellezoOfwListItemCtaButtonDisableText = R.color.colorVellezoOfwListItemCtaButtonDisableText;
    public static final int colorVellezoOfwListItemCtaButtonEnableText = R.color.colorVellezoOfwListItemCtaButtonEnableText;
    public static final int colorVellezoTabBarBackground = R.color.colorVellezoTabBarBackground;
    public static final int colorVellezoTabButtonDisabledTextColor = R.color.colorVellezoTabButtonDisabledTextColor;
    public static final int colorVellezoTabButtonEnabledTextColor = R.color.colorVellezoTabButtonEnabledTextColor;
    public static final int colorVellezoTabViewDividerLine = R.color.colorVellezoTabViewDividerLine;

    /**
     * The private constructor keeps this constants holder from being instantiated outside the
     * class.
     */
    private ColorIds() {
    }
}

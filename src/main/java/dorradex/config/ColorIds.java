/*
 * Copies two colour resource ids into static constants; the private constructor keeps the class
 * uninstantiable.
 */
package dorradex.config;

import com.kakao.taxi.R;

/** Colours this app's offerwall screens use. */
public final class ColorIds {
    public static final int colorVellezoButtonDisabled = R.color.colorVellezoButtonDisabled;
    public static final int colorVellezoPrimary = R.color.colorVellezoPrimary;

    private ColorIds() {
    }
}

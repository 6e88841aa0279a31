package yr;

import com.kakao.taxi.R;

/**
 * Mirrors the R.layout ids of the older splyt map markers into static ints, copied once when this
 * class initializes.
 */
public final class MarkerResources {

    public static int splyt_marker_driver = R.layout.splyt_marker_driver;
}

package brand;

import com.kakao.taxi.R;

/** Drawable ids of the brand's art. */
public final class BrandDrawableResources {
    public static final int im_logo = R.drawable.im_logo;

    private BrandDrawableResources() {
    }
}

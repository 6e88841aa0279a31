package res;

import com.kakao.taxi.R;

/** Theme attributes of the G_TRIP widgets. */
public final class AttrResources {
    public static final int countableFieldStyle = R.attr.countableFieldStyle;
}

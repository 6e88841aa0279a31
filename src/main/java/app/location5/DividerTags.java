package app.location5;

import com.kakao.taxi.R;

/** Tag keys of the core list widgets. */
public final class DividerTags {
    /** A view tagged true under this key gets no divider from the list's divider decoration. */
    public static final int lib_core_divider_skip_tag = R.id.lib_core_divider_skip_tag;
}

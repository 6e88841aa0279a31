package app.location5;

import com.kakao.taxi.R;

/** Tag keys of the core list widgets. */
public final class DividerTags {
    /** A view tagged true under this key gets no divider from the list's divider decoration. */
    public static final int lib_core_divider_skip_tag = R.id.lib_core_divider_skip_tag;

    /** Ids of the map marker views (map_marker_simple_text, map_marker_labelled_text). */
    public static final int iv_custom_image = R.id.iv_custom_image;
    public static final int iv_marker_arrow = R.id.iv_marker_arrow;
    public static final int iv_neck = R.id.iv_neck;
    public static final int ll_marker_container = R.id.ll_marker_container;
    public static final int ll_marker_content = R.id.ll_marker_content;
    public static final int tv_marker_content = R.id.tv_marker_content;
    public static final int tv_marker_text = R.id.tv_marker_text;
    public static final int tv_marker_title = R.id.tv_marker_title;

    /** Id of the usage time picker's list. */
    public static final int list = R.id.list;
}

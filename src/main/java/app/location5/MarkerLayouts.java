/*
 * Re-exports the layout resource ids for the two map markers and the usage time picker.
 */
package app.location5;

import com.kakao.taxi.R;

/** Layouts of the map markers. */
public final class MarkerLayouts {
    public static final int map_marker_labelled_text = R.layout.map_marker_labelled_text;
    public static final int map_marker_simple_text = R.layout.map_marker_simple_text;
    public static final int usage_time_picker = R.layout.usage_time_picker;
}

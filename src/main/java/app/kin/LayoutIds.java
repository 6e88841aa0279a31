/*
 * Re-exports the app's layout resource ids for the base dialogs, plus one web view activity layout
 * and the common retry and loading includes, as fields of this package.
 */
package app.kin;

import com.kakao.taxi.R;

/** Layouts of the base dialogs. */
public final class LayoutIds {
    public static final int base_dialog = R.layout.base_dialog;
    public static final int base_list_dialog = R.layout.base_list_dialog;
    public static final int base_playstore_dialog = R.layout.base_playstore_dialog;
    /**
     * The web view activity layout sits here beside the dialog layouts.
     */
    public static final int base_web_view_activity = R.layout.base_web_view_activity;
    public static final int single_choice_dialog_list_item = R.layout.single_choice_dialog_list_item;
    public static final int home_include_common_retry_material = R.layout.home_include_common_retry_material;
    public static final int include_common_loading = R.layout.include_common_loading;
}

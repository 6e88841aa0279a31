/*
 * Re-exports view ids from the app's R class as fields of this package, for the views inside the
 * base dialog, list, web view, error, retry and loading layouts.
 */
package app.kin;

import com.kakao.taxi.R;

/** View ids of the base dialogs. */
public final class ViewIds {
    /**
     * ListSelectDialog hides this view when it is present in the inflated list layout.
     */
    public static final int add_button = R.id.add_button;
    public static final int add_button_text = R.id.add_button_text;
    public static final int btn_dialog_left = R.id.btn_dialog_left;
    public static final int btn_dialog_right = R.id.btn_dialog_right;
    public static final int button_contents = R.id.button_contents;
    public static final int content_panel = R.id.content_panel;
    public static final int iv_dialog_icon = R.id.iv_dialog_icon;
    public static final int line_dialog = R.id.line_dialog;
    public static final int ryan_dancing = R.id.ryan_dancing;
    /**
     * ListSelectDialog fills this view with its title and sets it to GONE when the title is null.
     * Its recycler view id comes from a different ViewIds class, not from this one.
     */
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int web_view = R.id.web_view;
    public static final int title_wrapper = R.id.title_wrapper;
    public static final int tv_dialog_message = R.id.tv_dialog_message;
    public static final int tv_dialog_sub_title = R.id.tv_dialog_sub_title;
    public static final int tv_dialog_title = R.id.tv_dialog_title;
    public static final int iv_warn = R.id.iv_warn;
    public static final int tv_error_sub = R.id.tv_error_sub;
    public static final int tv_error_title = R.id.tv_error_title;
    /**
     * Belongs to the common loading layout, while tv_retry belongs to the retry layout.
     */
    public static final int iv_loading = R.id.iv_loading;
    public static final int tv_retry = R.id.tv_retry;
    public static final int contents = R.id.contents;
    public static final int description = R.id.description;
    public static final int info_contents = R.id.info_contents;
    public static final int info_icon = R.id.info_icon;
    public static final int info_text = R.id.info_text;
    public static final int name = R.id.name;
    public static final int text_contents = R.id.text_contents;
}

/*
 * Re-exports string resource ids of the app's R class as constants. They are the titles and
 * messages of the toasts for an empty, over-long or invalid search keyword, and a line-break
 * message.
 */
package res;

import com.kakao.taxi.R;

/** Strings of the search keyword checks (app.lorbeto.SearchQueryUtils). */
public final class ToastStrings {
    public static final int toast_title_empty_keyword = R.string.toast_title_empty_keyword;
    public static final int toast_msg_empty_keyword = R.string.toast_msg_empty_keyword;
    public static final int toast_title_keyword_length = R.string.toast_title_keyword_length;
    public static final int toast_msg_keyword_length = R.string.toast_msg_keyword_length;
    public static final int toast_title_keyword_invalid = R.string.toast_title_keyword_invalid;
    public static final int toast_msg_keyword_line_breack = R.string.toast_msg_keyword_line_breack;
    public static final int toast_msg_keyword_invalid = R.string.toast_msg_keyword_invalid;
}

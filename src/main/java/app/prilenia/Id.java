/*
 * Gives R.id values under this package. Each constant holds the same int as the R.id entry of its
 * name, so title and subtitle here are the same ids as in any other layout that uses those names.
 */
package app.prilenia;

import com.kakao.taxi.R;

/** View ids of the contact chooser dialog's layouts. */
public final class Id {
    public static final int agreement_checker = R.id.agreement_checker;
    public static final int cancel = R.id.cancel;
    public static final int confirm = R.id.confirm;
    public static final int contact = R.id.contact;
    public static final int contact_input_edittext = R.id.contact_input_edittext;
    public static final int contact_input_layout = R.id.contact_input_layout;
    public static final int contact_input_text = R.id.contact_input_text;
    public static final int contacts = R.id.contacts;
    public static final int history = R.id.history;
    public static final int space_title_bottom = R.id.space_title_bottom;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitle_divider = R.id.subtitle_divider;
    public static final int title = R.id.title;
}

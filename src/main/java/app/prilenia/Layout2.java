/*
 * Gives R.layout values under this package. Each constant holds the same int as the R.layout entry
 * of its name, for passing to an inflater.
 */
package app.prilenia;

import com.kakao.taxi.R;

/** Layouts of the contact chooser dialog. */
public final class Layout2 {
    public static final int fragment_contact_chooser = R.layout.fragment_contact_chooser;
    public static final int layout_contact_list = R.layout.layout_contact_list;
    public static final int layout_contact_input = R.layout.layout_contact_input;
    public static final int item_contact_history = R.layout.item_contact_history;
    public static final int item_contact_menu = R.layout.item_contact_menu;
}

/*
 * Copies seven layout resource ids into static fields named as the resources. Each field reads
 * R.layout directly, so a renamed or removed layout fails the build here, and the private
 * constructor leaves the class a holder of constants.
 */
package dorradex.config;

import com.kakao.taxi.R;

/** Layouts of this app's offerwall screens. */
public final class LayoutIds {
    public static final int adsion_spinner_dropdown_item = R.layout.adsion_spinner_dropdown_item;
    public static final int kakaot_list_header = R.layout.kakaot_list_header;
    public static final int kakaot_list_item = R.layout.kakaot_list_item;
    public static final int kakaot_list_tab_item = R.layout.kakaot_list_tab_item;
    public static final int kakaot_ofw_layout_toolbar = R.layout.kakaot_ofw_layout_toolbar;
    public static final int kakaot_ofw_list_footer = R.layout.kakaot_ofw_list_footer;
    public static final int vellezo_spinner = R.layout.vellezo_spinner;

    private LayoutIds() {
    }
}

/*
 * View id constants for the parking marker layouts. Each equals the app's R.id of the same name.
 */
package app.parking;

import com.kakao.taxi.R;

/** Views of the parking map's marker layouts. */
public final class ViewIds {
    /**
     * The ticket views come in two sets, text_ticket_* and text_time_ticket_*, and each field is
     * its own id.
     */
    public static final int badge_text = R.id.badge_text;
    public static final int img_partner = R.id.img_partner;
    public static final int img_partner_bg = R.id.img_partner_bg;
    public static final int iv_bubble_bottom = R.id.iv_bubble_bottom;
    public static final int iv_bubble_shadow = R.id.iv_bubble_shadow;
    public static final int layout_bubble = R.id.layout_bubble;
    public static final int layout_ticket = R.id.layout_ticket;
    public static final int layout_time_ticket = R.id.layout_time_ticket;
    /**
     * text is a generic id. Any layout in the app declaring the same id shares this value.
     */
    public static final int text = R.id.text;
    public static final int text_ticket_others = R.id.text_ticket_others;
    public static final int text_ticket_price = R.id.text_ticket_price;
    public static final int text_ticket_recommend = R.id.text_ticket_recommend;
    public static final int text_time_ticket_desc = R.id.text_time_ticket_desc;
    public static final int text_time_ticket_price = R.id.text_time_ticket_price;
    public static final int text_time_ticket_recommend = R.id.text_time_ticket_recommend;
}

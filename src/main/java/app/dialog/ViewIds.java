/*
 * Declares public static int constants named after parts of the dialog layouts: icon, message,
 * buttons, spacing, titles, list and agreement parts. The fields are listed alphabetically and
 * their values rise in the same order, so a new field keeps both orders only if its value falls
 * between its neighbors.
 */
package app.dialog;

public final class ViewIds {
    public static int cb_do_not_show_again               = 0x7f0a0236;

    public static int grp_list_top_divider               = 0x7f0a04c9;

    /* 아이콘 */
    public static int icon                               = 0x7f0a053d;

    /**
     * iv_check, iv_icon and the plain icon field hold three different values, so a lookup with one
     * never matches a view tagged with another.
     */
    public static int iv_check                           = 0x7f0a05f4;
    public static int iv_icon                            = 0x7f0a0600;

    /* 메시지 */
    public static int message                            = 0x7f0a0734;

    /* 부정문 버튼 */
    public static int negative                           = 0x7f0a078a;

    /* 중립적 버튼 */
    public static int neutral                            = 0x7f0a078b;

    /* 긍정형 버튼 */
    public static int positive                           = 0x7f0a08de;

    /* 긍정형 파괴 버튼 */
    public static int positive_destructive               = 0x7f0a08e0;

    /**
     * The five space_ values differ only slightly, 0x7f0a0ad5 to 0x7f0a0ae0, so swapping two of
     * them targets the other view without any error here.
     */
    public static int space_button_container_top         = 0x7f0a0ad5;
    public static int space_icon_bottom                  = 0x7f0a0ad8;
    public static int space_message_bottom               = 0x7f0a0ad9;
    public static int space_title_message_between        = 0x7f0a0adf;
    public static int space_title_top                    = 0x7f0a0ae0;
    public static int text                               = 0x7f0a0bbc;

    public static int title                              = 0x7f0a0ce5;

    public static int tv                                 = 0x7f0a0d30;
    public static int tv_message                         = 0x7f0a0d86;
    public static int tv_sub                             = 0x7f0a0dad;

    /**
     * The two title values are adjacent, 0x7f0a0db8 and 0x7f0a0db9, so a one-off mistake in either
     * yields the other.
     */
    public static int tv_title_descriptive               = 0x7f0a0db8;

    public static int tv_title_general                   = 0x7f0a0db9;


    public static int vw_agreement_checkbox              = 0x7f0a0e5f;
    public static int vw_btn_top_margin                  = 0x7f0a0e64;
    public static int vw_button_container               = 0x7f0a0e66;

    public static int vw_list                            = 0x7f0a0e77;

    /* 구분선 */
    public static int vw_list_top_divider                = 0x7f0a0e78;

    /**
     * vw_list, vw_list_top_divider and this field are consecutive values, 0x7f0a0e77 to
     * 0x7f0a0e79.
     */
    public static int vw_list_top_divider_padding        = 0x7f0a0e79;

    public static int vw_scrollview     = 0x7f0a0e8a;
    public static int vw_see_policy                      = 0x7f0a0e8c;
}

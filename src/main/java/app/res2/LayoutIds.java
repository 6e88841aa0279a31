/*
 * Maps 83 names to distinct int values through public static fields that are not final, so each
 * read returns the field's current value at run time, any code can reassign it, and none can be a
 * switch case label. Values rise strictly in the ASCII order of the field names, from 2131558429
 * to 2131558838, a range above every ViewIds value and below every MenuIds value. Java supplies a
 * public no-argument constructor since none is declared, and final only blocks subclassing.
 */
package app.res2;

public final class LayoutIds {
    public static int activity_biz_one_authorize = 2131558429;

    public static int activity_home_info_loyalty = 2131558440;

    public static int activity_home_tab_total_categories = 2131558441;

    /**
     * The values jump from 2131558441 to 2131558444, so 2131558442 and 2131558443 match no field
     * here and stepping by one from a known entry can land on an unnamed value.
     */
    public static int activity_launcher_dummy = 2131558444;

    public static int activity_withdrawal = 2131558463;

    /**
     * A step of 176 separates activity_withdrawal's 2131558463 from this 2131558639; the five
     * dialog_ fields then run without gaps to 2131558643.
     */
    public static int dialog_home_front_popup = 2131558639;

    public static int dialog_home_non_roaming_country_confirm = 2131558640;

    public static int dialog_home_roaming_country_confirm = 2131558641;

    public static int dialog_loyalty_badge = 2131558642;

    public static int dialog_loyalty_grade = 2131558643;

    /**
     * The three fragment_home_info_loyalty_ fields and the four fragment_home_tab_ fields that
     * follow fill 2131558679 to 2131558685 in a row.
     */
    public static int fragment_home_info_loyalty_badge = 2131558679;

    public static int fragment_home_info_loyalty_grade = 2131558680;

    public static int fragment_home_info_loyalty_theme = 2131558681;

    public static int fragment_home_tab_container = 2131558682;

    public static int fragment_home_tab_container_viewpager = 2131558683;

    public static int fragment_home_tab_main = 2131558684;

    public static int fragment_home_tab_my_car = 2131558685;

    public static int front_popup_full_dialog = 2131558706;

    /**
     * front_popup_full_dialog is 2131558706 and this one is 2131558708; 2131558707 belongs to no
     * field in this table.
     */
    public static int front_popup_list_dialog = 2131558708;

    public static int home_app_update_mandatory = 2131558709;

    public static int home_app_update_optional = 2131558710;

    public static int home_biz_home_notice_item = 2131558712;

    public static int home_biz_profile_info = 2131558713;

    public static int home_biz_profile_info_change_email_layout = 2131558714;

    public static int home_country_code_item = 2131558715;

    /**
     * home_home, 2131558717, precedes home_home_home_banner_item because a prefix sorts before its
     * extensions; 2131558716 matches no field.
     */
    public static int home_home = 2131558717;

    public static int home_home_home_banner_item = 2131558718;

    public static int home_home_home_biz_board_item = 2131558719;

    public static int home_home_home_category_item = 2131558720;

    public static int home_home_home_promo_item = 2131558721;

    public static int home_local_ad_phone_selection_popup = 2131558723;

    public static int home_login = 2131558724;

    public static int home_main_in_use_call_tag_item = 2131558725;

    public static int home_my_info = 2131558727;

    public static int home_network_error = 2131558728;

    public static int home_payment_method_tab = 2131558731;

    public static int home_permission_request = 2131558732;

    public static int home_permission_request_item = 2131558733;

    public static int home_policy = 2131558735;

    public static int home_policy_item = 2131558736;

    public static int home_promotion = 2131558737;

    public static int home_sign_payment_method = 2131558741;

    public static int home_spinner_item = 2131558743;

    public static int home_spinner_row_nothing_selected_region = 2131558744;

    public static int home_suspended = 2131558745;

    public static int home_tab_affordance_banner_item = 2131558746;

    public static int home_tab_badge = 2131558747;

    public static int home_tab_item_view = 2131558748;

    public static int home_tab_my_car_banner = 2131558749;

    public static int home_under_maintenance = 2131558750;

    public static int home_verification = 2131558751;

    public static int home_verification_complete = 2131558752;

    public static int home_verification_payment_method = 2131558753;

    public static int home_version = 2131558754;

    public static int home_view_indicator = 2131558755;

    public static int item_home_etc_banner = 2131558776;

    public static int item_home_front_popup = 2131558777;

    public static int item_home_my_car_recall_info = 2131558778;

    public static int item_home_product_item_banner = 2131558779;

    public static int item_home_tab_event_banner = 2131558780;

    public static int item_home_tab_travel_top_banner = 2131558781;

    public static int item_infinite_auto_scroll_layout = 2131558782;

    /**
     * From here to item_loyalty_theme_footer, 14 item_loyalty_ fields hold the consecutive values
     * 2131558789 to 2131558802, starting seven above item_infinite_auto_scroll_layout's
     * 2131558782.
     */
    public static int item_loyalty_acquisition_state = 2131558789;

    public static int item_loyalty_badge_normal = 2131558790;

    public static int item_loyalty_badge_premium = 2131558791;

    public static int item_loyalty_badge_premium_container = 2131558792;

    public static int item_loyalty_badge_profile = 2131558793;

    public static int item_loyalty_badge_state = 2131558794;

    public static int item_loyalty_badge_top_rounded_corner = 2131558795;

    public static int item_loyalty_grade_footer = 2131558796;

    public static int item_loyalty_grade_history = 2131558797;

    public static int item_loyalty_grade_history_empty = 2131558798;

    public static int item_loyalty_grade_history_title = 2131558799;

    public static int item_loyalty_grade_state = 2131558800;

    public static int item_loyalty_theme = 2131558801;

    public static int item_loyalty_theme_footer = 2131558802;

    public static int item_section_category = 2131558820;

    public static int item_service_history = 2131558821;

    /**
     * The last five fields run 2131558834 to 2131558838 consecutively, and 2131558838 is the
     * largest value in this table.
     */
    public static int layout_home_ads = 2131558834;

    public static int layout_home_my_car_recall = 2131558835;

    public static int layout_home_notice = 2131558836;

    public static int layout_home_tab_main_in_use_item = 2131558837;

    public static int layout_home_tab_t_point = 2131558838;
}

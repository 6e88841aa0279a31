/*
 * Holds 428 public static int fields that are not final, each with a distinct value, rising
 * strictly in the ASCII order of the field names from 2131361851 to 2131365565. As none is a
 * constant, readers get the current value at run time, see any reassignment made elsewhere, and
 * cannot use these fields as switch case labels. The whole range lies below every LayoutIds and
 * MenuIds value, so a number from one of these tables points back to one table only. Names can
 * recur across tables without sharing a value, as with home_home_navigation.
 */
package app.res2;

public final class ViewIds {
    /**
     * account_type, account_type_divider and account_type_label take 2131361851 to 2131361853 in a
     * row, so the divider and label sit one and two above the base; pay_type and phone_number
     * follow the same spacing, status does not.
     */
    public static int account_type = 2131361851;

    public static int account_type_divider = 2131361852;

    public static int account_type_label = 2131361853;

    public static int acquisition_state_list_layout = 2131361854;

    /**
     * The name is spelled acquistion and must be referenced exactly so; it holds 2131361855, one
     * above acquisition_state_list_layout, because at the seventh character 'i' sorts before 't'.
     */
    public static int acquistion_state_container = 2131361855;

    /**
     * A step of 30 separates 2131361855 from this 2131361885, and no field in this table holds the
     * 29 values between, so counting up from a known entry can reach numbers no field names.
     */
    public static int action_loyalty_badge_fragment = 2131361885;

    public static int action_loyalty_grade_fragment = 2131361886;

    public static int action_loyalty_theme_fragment = 2131361887;

    public static int activity_root = 2131361922;

    public static int ad_binding = 2131361925;

    public static int ad_container = 2131361926;

    public static int ad_info_icon = 2131361927;

    public static int affordance_banner_list = 2131361953;

    public static int affordance_banner_list_wrapper = 2131361954;

    public static int affordance_img = 2131361955;

    public static int affordance_title = 2131361956;

    public static int amount = 2131361973;

    public static int animation_image = 2131361984;

    public static int app_bar_layout = 2131361988;

    /**
     * Order follows the whole name, so app_bar_layout at 2131361988 precedes background_root at
     * 2131362015, leaving 26 unnamed values in between.
     */
    public static int background_root = 2131362015;

    public static int badge = 2131362016;

    public static int banner_indicator = 2131362019;

    public static int banner_keyvisual_image = 2131362020;

    public static int banner_title = 2131362021;

    public static int barrier_custom_info = 2131362028;

    public static int beta_badge = 2131362041;

    /**
     * bi holds 2131362045, after beta_badge at 2131362041 because the second letters compare 'e'
     * before 'i'.
     */
    public static int bi = 2131362045;

    public static int biz_corp_name = 2131362066;

    public static int biz_email = 2131362067;

    public static int biz_email_divider = 2131362068;

    public static int biz_email_group = 2131362069;

    public static int biz_email_label = 2131362070;

    public static int biz_home = 2131362077;

    public static int biz_notice_detail = 2131362080;

    public static int biz_notices = 2131362081;

    public static int biz_profile_bottom_barrier = 2131362084;

    public static int biz_profile_bottom_divider = 2131362085;

    public static int biz_profile_label = 2131362086;

    public static int biz_profile_top_divider = 2131362087;

    /**
     * bottom_in_use_title_layout at 2131362131 lies 44 above biz_profile_top_divider's 2131362087.
     */
    public static int bottom_in_use_title_layout = 2131362131;

    public static int btn_apply = 2131362155;

    public static int btn_custom_info = 2131362166;

    public static int btn_dialog_left = 2131362170;

    public static int btn_dialog_right = 2131362171;

    public static int btn_inquiry = 2131362177;

    public static int btn_retry = 2131362203;

    /**
     * bullet1 to bullet3 hold 2131362225 to 2131362227, so bullet1 plus 0, 1 or 2 gives each of
     * them; bullet1 plus 3 is 2131362228, which no field here holds, as button_container jumps to
     * 2131362261.
     */
    public static int bullet1 = 2131362225;

    public static int bullet2 = 2131362226;

    public static int bullet3 = 2131362227;

    public static int button_container = 2131362261;

    public static int button_divider = 2131362266;

    public static int button_k_ride_induce = 2131362272;

    public static int call_history_view_holder = 2131362312;

    public static int car_logo_group_list = 2131362341;

    public static int card = 2131362346;

    public static int card_list = 2131362352;

    public static int card_register_success = 2131362353;

    public static int categories = 2131362357;

    public static int change_biz_email = 2131362373;

    public static int cl_container = 2131362395;

    public static int close = 2131362410;

    /**
     * Shares the new_premium_badge_acquisition_popup suffix but sorts under 'c', so its 2131362413
     * lies far from that group's 2131363732 to 2131363735.
     */
    public static int close_new_premium_badge_acquisition_popup = 2131362413;

    public static int coach = 2131362415;

    public static int code = 2131362416;

    public static int complete = 2131362430;

    public static int connect_biz_profile = 2131362445;

    public static int connect_manager_button = 2131362446;

    public static int connect_manager_desc = 2131362447;

    public static int connect_manager_dot = 2131362448;

    public static int connect_manager_group = 2131362449;

    public static int container = 2131362457;

    public static int container_biz_board_ad = 2131362459;

    public static int content = 2131362468;

    public static int contents_list = 2131362479;

    public static int copy_id = 2131362488;

    /**
     * corp_divider, corp_name and corp_name_label run 2131362489 to 2131362491; the divider comes
     * first here because 'd' sorts before 'n', unlike the account_type group where the divider
     * follows the base name.
     */
    public static int corp_divider = 2131362489;

    public static int corp_name = 2131362490;

    public static int corp_name_label = 2131362491;

    public static int country_code = 2131362495;

    /**
     * current_version and current_version_label are 2131362518 and 2131362519; latest_version and
     * its label pair up the same way at 2131363387 and 2131363388.
     */
    public static int current_version = 2131362518;

    public static int current_version_label = 2131362519;

    public static int customer_center = 2131362525;

    public static int cv_tab_preview = 2131362533;

    public static int debug_info = 2131362553;

    public static int description = 2131362568;

    public static int disconnect = 2131362629;

    public static int display_ad = 2131362683;

    public static int divider = 2131362689;

    public static int email = 2131362776;

    public static int email_label = 2131362777;

    public static int end = 2131362784;

    public static int end_key_line = 2131362787;

    public static int error = 2131362793;

    public static int event_banner_pager = 2131362809;

    public static int event_banner_pager_wrapper = 2131362810;

    public static int expire_after = 2131362875;

    public static int first_button = 2131362923;

    public static int fragment_container = 2131362964;

    public static int full_type_container = 2131362974;

    public static int gauge = 2131362979;

    public static int gauge_score = 2131362980;

    public static int general_user_inform_group = 2131362981;

    public static int gl_nav_tooltip_bottom = 2131362990;

    public static int gl_nav_tooltip_vertical_center = 2131362991;

    public static int grade_contents_list = 2131362995;

    /**
     * guide_desc1 to guide_desc7 hold 2131363030 to 2131363036, and guide_dot1 follows at
     * 2131363037, so adding 7 or more to guide_desc1 lands in the guide_dot run instead of past
     * the desc entries.
     */
    public static int guide_desc1 = 2131363030;

    public static int guide_desc2 = 2131363031;

    public static int guide_desc3 = 2131363032;

    public static int guide_desc4 = 2131363033;

    public static int guide_desc5 = 2131363034;

    public static int guide_desc6 = 2131363035;

    public static int guide_desc7 = 2131363036;

    /**
     * guide_dot1 to guide_dot7 hold 2131363037 to 2131363043, so guide_dot1 plus i minus 1 gives
     * guide_dot i for i from 1 to 7; the next field, header, is 2131363073.
     */
    public static int guide_dot1 = 2131363037;

    public static int guide_dot2 = 2131363038;

    public static int guide_dot3 = 2131363039;

    public static int guide_dot4 = 2131363040;

    public static int guide_dot5 = 2131363041;

    public static int guide_dot6 = 2131363042;

    public static int guide_dot7 = 2131363043;

    public static int header = 2131363073;

    public static int history = 2131363085;

    /**
     * home, 2131363087, sorts ahead of every home_ name because a prefix comes before its
     * extensions; 2131363086 and 2131363088 belong to no field here.
     */
    public static int home = 2131363087;

    public static int home_banner_image_container = 2131363089;

    public static int home_banner_info_container = 2131363090;

    /**
     * From here to home_product_item_banner_indicator_wrapper, 18 fields hold the 18 consecutive
     * values 2131363100 to 2131363117 with no gap.
     */
    public static int home_container_pager = 2131363100;

    public static int home_divider_layout = 2131363101;

    public static int home_etc_banner_indicator_wrapper = 2131363102;

    public static int home_event_banner_indicator_wrapper = 2131363103;

    public static int home_header_point_charge = 2131363104;

    public static int home_header_point_offerwall = 2131363105;

    public static int home_header_point_present = 2131363106;

    /**
     * A MenuIds field has this same name with the value 2131689474, so the class qualifier, not
     * the name alone, decides whether a reference yields that or 2131363107.
     */
    public static int home_home_navigation = 2131363107;

    public static int home_info_loyalty_navigation = 2131363108;

    public static int home_my_car_recall_list = 2131363109;

    public static int home_my_car_show_more = 2131363110;

    public static int home_now_here_banner = 2131363111;

    public static int home_point_amount = 2131363112;

    public static int home_point_amount_container = 2131363113;

    public static int home_point_amount_none = 2131363114;

    public static int home_point_container_actions = 2131363115;

    public static int home_point_icon = 2131363116;

    public static int home_product_item_banner_indicator_wrapper = 2131363117;

    /**
     * After 2131363117 the values skip to 2131363122; home_tab_item_new through home_top_tabs then
     * fill 2131363122 to 2131363125.
     */
    public static int home_tab_item_new = 2131363122;

    public static int home_tab_item_title = 2131363123;

    public static int home_tab_main = 2131363124;

    public static int home_top_tabs = 2131363125;

    public static int icon = 2131363133;

    public static int icon_shimmer = 2131363143;

    public static int icon_shimmer_container = 2131363144;

    public static int id = 2131363146;

    public static int id_label = 2131363147;

    public static int image = 2131363152;

    public static int image_banner = 2131363156;

    public static int image_custom_info = 2131363164;

    public static int image_key_visual = 2131363184;

    public static int image_new_open_arrow = 2131363189;

    public static int image_new_open_label = 2131363190;

    public static int img_arrow = 2131363207;

    public static int img_home_my_car_recall = 2131363216;

    public static int index = 2131363226;

    public static int info = 2131363234;

    public static int inner_container_ad = 2131363251;

    /**
     * The ten integrated_search entries occupy 2131363260 to 2131363269 without gaps; the two
     * white_block names order end before start, and go_end comes before go_first.
     */
    public static int integrated_search_divider = 2131363260;

    public static int integrated_search_label_text = 2131363261;

    public static int integrated_search_layout = 2131363262;

    public static int integrated_search_recommend_destination = 2131363263;

    public static int integrated_search_recommend_destination_container = 2131363264;

    public static int integrated_search_recommend_destination_container_end_white_block = 2131363265;

    public static int integrated_search_recommend_destination_container_start_white_block = 2131363266;

    public static int integrated_search_recommend_destination_go_end = 2131363267;

    public static int integrated_search_recommend_destination_go_first = 2131363268;

    public static int integrated_search_when_to_go = 2131363269;

    public static int item_my_car_recall_period = 2131363285;

    public static int item_my_car_recall_proceed = 2131363286;

    public static int item_my_car_recall_source = 2131363287;

    public static int item_my_car_recall_title = 2131363288;

    public static int iv_arrow = 2131363304;

    /**
     * iv_badge_01 to iv_badge_03 hold 2131363307 to 2131363309, so iv_badge_01 plus 2 equals
     * iv_badge_03; 2131363310 has no field, and iv_biz follows at 2131363311.
     */
    public static int iv_badge_01 = 2131363307;

    public static int iv_badge_02 = 2131363308;

    public static int iv_badge_03 = 2131363309;

    public static int iv_biz = 2131363311;

    public static int iv_home = 2131363326;

    public static int iv_icon = 2131363328;

    public static int iv_my_info = 2131363340;

    public static int iv_normal_badge = 2131363342;

    public static int iv_notice = 2131363343;

    public static int iv_profile = 2131363352;

    public static int iv_profile_theme = 2131363353;

    public static int iv_require_badge_arrow = 2131363355;

    public static int iv_theme = 2131363361;

    public static int iv_theme_lock = 2131363362;

    public static int iv_title = 2131363364;

    public static int iv_top = 2131363366;

    public static int iv_warning = 2131363368;

    public static int kakao = 2131363371;

    public static int label_barrier = 2131363372;

    public static int later = 2131363386;

    public static int latest_version = 2131363387;

    public static int latest_version_label = 2131363388;

    /**
     * These five layout_home_ fields, 2131363412 to 2131363416 in a row, share a prefix with
     * LayoutIds fields such as layout_home_ads, but no full name matches and the values lie far
     * below that table's range.
     */
    public static int layout_home_etc_banner = 2131363412;

    public static int layout_home_main_in_use = 2131363413;

    public static int layout_home_main_product_item_banner = 2131363414;

    public static int layout_home_main_scroll = 2131363415;

    public static int layout_home_tab_event_banner = 2131363416;

    public static int layout_in_use_recommend = 2131363420;

    public static int layout_main_banners = 2131363426;

    public static int layout_main_custom_info = 2131363428;

    public static int layout_main_in_use_badges = 2131363429;

    public static int layout_main_in_use_tags = 2131363430;

    public static int layout_main_notice = 2131363431;

    public static int layout_main_t_point = 2131363432;

    public static int layout_my_car_banner = 2131363440;

    public static int layout_my_car_recall_proceed = 2131363441;

    public static int layout_my_car_recall_source = 2131363442;

    public static int layout_new_open_banner = 2131363445;

    public static int layout_now_here_banner = 2131363446;

    public static int layout_service_history = 2131363462;

    public static int layout_title = 2131363466;

    public static int list = 2131363501;

    public static int list_type_container = 2131363509;

    public static int logo = 2131363540;

    /**
     * lottie_grade at 2131363545 and lottie_right_arrow at 2131363547 leave 2131363546 unnamed in
     * this table.
     */
    public static int lottie_badge = 2131363544;

    public static int lottie_grade = 2131363545;

    public static int lottie_right_arrow = 2131363547;

    /**
     * loyalty and the four loyalty_ fragment fields take 2131363548 to 2131363552 consecutively;
     * the LayoutIds fragment_home_info_loyalty_ fields are separate values near 2131558680.
     */
    public static int loyalty = 2131363548;

    public static int loyalty_badge_fragment = 2131363549;

    public static int loyalty_grade_fragment = 2131363550;

    public static int loyalty_pre_check_fragment = 2131363551;

    public static int loyalty_theme_fragment = 2131363552;

    public static int main_contents_container = 2131363556;

    public static int main_info_divider = 2131363558;

    public static int main_info_layout = 2131363559;

    public static int main_info_left_text = 2131363560;

    public static int main_info_right_text = 2131363561;

    public static int manage_card_desc = 2131363562;

    public static int manage_card_dot = 2131363563;

    public static int manage_card_group = 2131363564;

    public static int mav_fenvovo_container = 2131363610;

    public static int menu_item_loyalty_grade_info = 2131363625;

    /**
     * message is 2131363636, so message plus 1 to 3 gives message1 to message3; message_head
     * (2131363643) and messages (2131363645) follow because the digits sort before '_' and 's'.
     */
    public static int message = 2131363636;

    public static int message1 = 2131363637;

    public static int message2 = 2131363638;

    public static int message3 = 2131363639;

    public static int message_head = 2131363643;

    public static int messages = 2131363645;

    public static int motion_home_coach = 2131363663;

    public static int motion_home_main_service_history = 2131363664;

    public static int my_car_banner = 2131363692;

    public static int my_car_img = 2131363693;

    public static int my_car_subtitle = 2131363694;

    public static int my_car_title = 2131363695;

    public static int my_car_titles = 2131363696;

    public static int name = 2131363697;

    public static int nav_host_fragment = 2131363704;

    public static int navigation = 2131363711;

    public static int negative = 2131363722;

    public static int never_see_again = 2131363727;

    /**
     * Case changes the order: newDot at 2131363728 precedes new_notice_type at 2131363731 because
     * uppercase 'D' comes before '_' in ASCII, while never_see_again at 2131363727 still precedes
     * both.
     */
    public static int newDot = 2131363728;

    public static int new_notice_type = 2131363731;

    /**
     * The bare name takes 2131363732 and its _description, _symbol and _title variants the next
     * three values, since a prefix sorts before its extensions.
     */
    public static int new_premium_badge_acquisition_popup = 2131363732;

    public static int new_premium_badge_acquisition_popup_description = 2131363733;

    public static int new_premium_badge_acquisition_popup_symbol = 2131363734;

    public static int new_premium_badge_acquisition_popup_title = 2131363735;

    public static int normal_badge_count = 2131363746;

    public static int notice_detail = 2131363751;

    public static int notice_divider = 2131363752;

    public static int notice_layout = 2131363753;

    public static int notice_title = 2131363755;

    public static int notification = 2131363756;

    public static int optional_information = 2131363803;

    /**
     * Eight pager_ fields hold the consecutive values 2131363852 to 2131363859.
     */
    public static int pager_event_banner_wrapper = 2131363852;

    public static int pager_home_etc_banner_wrapper = 2131363853;

    public static int pager_home_etc_banners = 2131363854;

    public static int pager_home_event_banners = 2131363855;

    public static int pager_home_product_item_banner_wrapper = 2131363856;

    public static int pager_home_product_item_banners = 2131363857;

    public static int pager_in_use = 2131363858;

    public static int pager_in_use_wrapper = 2131363859;

    /**
     * pay_type, pay_type_divider and pay_type_label hold 2131363896 to 2131363898, spaced like the
     * account_type group.
     */
    public static int pay_type = 2131363896;

    public static int pay_type_divider = 2131363897;

    public static int pay_type_label = 2131363898;

    public static int permissions = 2131363957;

    /**
     * phone_number, phone_number_container and phone_number_label take 2131364026 to 2131364028
     * consecutively.
     */
    public static int phone_number = 2131364026;

    public static int phone_number_container = 2131364027;

    public static int phone_number_label = 2131364028;

    public static int place_suggest_base_line = 2131364049;

    public static int point_container = 2131364052;

    public static int predictive_recommendation = 2131364067;

    public static int premium_badge_list = 2131364071;

    public static int preview = 2131364095;

    public static int proceed = 2131364107;

    public static int product_image = 2131364111;

    public static int product_name = 2131364113;

    public static int promo_category = 2131364122;

    public static int promo_category_wrapper = 2131364123;

    public static int promo_container = 2131364124;

    public static int promo_image = 2131364125;

    public static int promo_subtitle = 2131364126;

    public static int promo_title = 2131364127;

    public static int rcv_container = 2131364150;

    public static int reason = 2131364151;

    public static int register = 2131364179;

    public static int register_card_button = 2131364181;

    public static int register_card_desc = 2131364182;

    public static int register_card_dot = 2131364183;

    public static int register_card_group = 2131364184;

    public static int remove_button = 2131364186;

    public static int request = 2131364196;

    /**
     * After request at 2131364196 the values step by 246 to score_filled at 2131364442; the three
     * score_ fields then take 2131364442 to 2131364444.
     */
    public static int score_filled = 2131364442;

    public static int score_gauge_container = 2131364443;

    public static int score_percent_guide = 2131364444;

    public static int scroll_view = 2131364453;

    public static int second_button = 2131364485;

    public static int service_categories = 2131364501;

    public static int service_history_extra_margin_space = 2131364502;

    public static int service_history_list = 2131364503;

    public static int service_history_list_wrapper = 2131364504;

    public static int service_history_title = 2131364505;

    /**
     * showBizNotice, showHistory and showNotice are two apart, at 2131364526, 2131364528 and
     * 2131364530, so stepping by one from showBizNotice reaches 2131364527, which no field here
     * holds.
     */
    public static int showBizNotice = 2131364526;

    public static int showHistory = 2131364528;

    public static int showNotice = 2131364530;

    public static int sign_out = 2131364534;

    public static int space = 2131364555;

    public static int start = 2131364592;

    public static int start_key_line = 2131364597;

    /**
     * Unlike the account_type and pay_type groups, status, status_divider and status_label are
     * 2131364601, 2131364608 and 2131364615, seven apart, so offsets taken from one group do not
     * carry over to another.
     */
    public static int status = 2131364601;

    public static int status_divider = 2131364608;

    public static int status_label = 2131364615;

    public static int sub_info_divider = 2131364631;

    public static int sub_info_layout = 2131364632;

    public static int sub_info_left_text = 2131364633;

    public static int sub_info_right_text = 2131364634;

    public static int sub_title = 2131364636;

    public static int submit = 2131364638;

    public static int suggestion_badge = 2131364645;

    public static int suggestion_icon = 2131364646;

    public static int suggestion_more = 2131364647;

    public static int suggestion_recommend_badge = 2131364648;

    public static int suggestion_title = 2131364649;

    public static int suspended_title = 2131364655;

    public static int symbol = 2131364660;

    /**
     * textBadge at 2131364799 precedes text_custom_info_subtitle at 2131364847 because uppercase
     * 'B' sorts before '_'.
     */
    public static int textBadge = 2131364799;

    public static int text_custom_info_subtitle = 2131364847;

    public static int text_custom_info_title = 2131364848;

    public static int text_etc_banner_indicator = 2131364869;

    public static int text_event_banner_indicator = 2131364870;

    public static int text_home_coach = 2131364886;

    public static int text_in_use_count = 2131364888;

    public static int text_in_use_title = 2131364889;

    /**
     * The nine text_main_ fields take 2131364904 to 2131364912 with no gaps.
     */
    public static int text_main_banner_title = 2131364904;

    public static int text_main_custom_info_title = 2131364905;

    public static int text_main_in_use_business = 2131364906;

    public static int text_main_in_use_contents = 2131364907;

    public static int text_main_in_use_routes = 2131364908;

    public static int text_main_in_use_status = 2131364909;

    public static int text_main_in_use_title = 2131364910;

    public static int text_main_notice_title = 2131364911;

    public static int text_main_t_point_title = 2131364912;

    public static int text_new_open_title = 2131364919;

    public static int text_product_item_sub_title = 2131364950;

    public static int text_product_item_title = 2131364951;

    /**
     * time_reset jumps 133 above text_product_item_title, from 2131364951 to 2131365084.
     */
    public static int time_reset = 2131365084;

    public static int title = 2131365093;

    public static int title_alert = 2131365099;

    public static int title_text = 2131365117;

    public static int toolbar = 2131365124;

    public static int toolbar_bg = 2131365126;

    public static int toolbar_border = 2131365127;

    public static int tooltip = 2131365134;

    public static int tooltip_content = 2131365135;

    public static int tooltip_content_image = 2131365136;

    public static int tooltip_content_text = 2131365137;

    public static int tooltip_triangle = 2131365139;

    public static int tooltip_triangle_guideline = 2131365140;

    /**
     * topPromotionView (2131365144) and topSuggestion (2131365145) precede top_divider
     * (2131365147) because uppercase letters sort before '_'; 2131365146 belongs to no field.
     */
    public static int topPromotionView = 2131365144;

    public static int topSuggestion = 2131365145;

    public static int top_divider = 2131365147;

    /**
     * tv_1 and tv_2 (2131365169, 2131365170) precede tv_badge since digits sort before lowercase
     * letters.
     */
    public static int tv_1 = 2131365169;

    public static int tv_2 = 2131365170;

    public static int tv_badge = 2131365174;

    /**
     * tv_badge_title_01 to tv_badge_title_03 follow tv_badge (2131365174) at 2131365175 to
     * 2131365177, mirroring the spacing of iv_badge_01 to iv_badge_03.
     */
    public static int tv_badge_title_01 = 2131365175;

    public static int tv_badge_title_02 = 2131365176;

    public static int tv_badge_title_03 = 2131365177;

    public static int tv_biz = 2131365180;

    public static int tv_desc = 2131365193;

    public static int tv_home = 2131365227;

    public static int tv_inquiry = 2131365238;

    public static int tv_message = 2131365254;

    public static int tv_my_car_show_more = 2131365256;

    public static int tv_my_info = 2131365257;

    public static int tv_nav_tooltip = 2131365260;

    public static int tv_notice = 2131365263;

    public static int tv_roaming_message = 2131365286;

    public static int tv_tag_name = 2131365296;

    public static int tv_theme_badge_required = 2131365298;

    public static int tv_theme_info_completed = 2131365299;

    public static int tv_theme_name = 2131365300;

    public static int tv_title = 2131365303;

    /**
     * The five unpaid_ fields hold 2131365337 to 2131365341; update sits at 2131365343, leaving
     * 2131365342 unnamed, and the four upload_registration fields continue from 2131365344 to
     * 2131365347.
     */
    public static int unpaid_arrow = 2131365337;

    public static int unpaid_icon = 2131365338;

    public static int unpaid_launch = 2131365339;

    public static int unpaid_layout = 2131365340;

    public static int unpaid_message = 2131365341;

    public static int update = 2131365343;

    public static int upload_registration = 2131365344;

    public static int upload_registration_desc = 2131365345;

    public static int upload_registration_dot = 2131365346;

    public static int upload_registration_group = 2131365347;

    /**
     * v_bg, v_container and v_divider take 2131365352 to 2131365354, and v_margin_bottom jumps to
     * 2131365358.
     */
    public static int v_bg = 2131365352;

    public static int v_container = 2131365353;

    public static int v_divider = 2131365354;

    public static int v_margin_bottom = 2131365358;

    public static int verification_code = 2131365396;

    public static int verification_code_layout = 2131365397;

    public static int vg_custom_info_text = 2131365404;

    public static int vg_item = 2131365406;

    public static int video_banner = 2131365419;

    public static int view_home_divider = 2131365440;

    public static int view_point_divider1 = 2131365447;

    public static int view_point_divider2 = 2131365448;

    /**
     * vw_local_ad_call and vw_local_ad_save are consecutive at 2131365499 and 2131365500.
     */
    public static int vw_local_ad_call = 2131365499;

    public static int vw_local_ad_save = 2131365500;

    public static int vw_notification_enable_guide = 2131365503;

    public static int vw_root = 2131365512;

    public static int vw_tie_direct = 2131365520;

    public static int vw_til_direct = 2131365521;

    public static int web_view_fragment = 2131365545;

    /**
     * withdraw holds 2131365565, the largest value here, yet still below LayoutIds' smallest,
     * 2131558429; LayoutIds.activity_withdrawal is a different field with its own value.
     */
    public static int withdraw = 2131365565;
}

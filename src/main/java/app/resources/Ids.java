/*
 * Maps names to int handles through public static fields, one field per name. The values rise in
 * the order listed and do not repeat. As initialised, they all fall between 2131361922 and
 * 2131365525. That range lies between the Drawables range (which ends at 2131233870) and the
 * Layouts range (which starts at 2131558428), so an initial value identifies the class it belongs
 * to. The fields are not final, so callers read the current value at run time and any reassignment
 * is seen by every later read. Code that does arithmetic on these values assumes they still hold
 * their initial numbers.
 */
package app.resources;

public final class Ids {
  /**
   * activity_root holds the lowest value in this class, 2131361922.
   */
  public static int activity_root = 2131361922;

  public static int address = 2131361937;

  public static int agreement_checkbox = 2131361958;

  public static int agreement_detail = 2131361960;

  public static int back = 2131362011;

  public static int back_button = 2131362012;

  public static int barrier_purpose_top = 2131362031;

  public static int bottom_spacer = 2131362135;

  public static int btn_contact = 2131362163;

  public static int btn_delete = 2131362168;

  public static int btn_inquiry = 2131362177;

  public static int btn_later = 2131362179;

  public static int btn_ocr_take = 2131362188;

  public static int btn_owner_no = 2131362189;

  public static int btn_owner_yes = 2131362190;

  public static int btn_pay = 2131362191;

  public static int btn_report_location = 2131362197;

  public static int btn_save = 2131362206;

  public static int btn_select_address = 2131362208;

  public static int btn_send_sms = 2131362212;

  public static int btn_show_personal_info = 2131362213;

  public static int btn_show_provide_personal_info = 2131362214;

  public static int btn_submit = 2131362216;

  /**
   * button0 through button9 are contiguous (2131362230 to 2131362239), so as initialised button0 +
   * n equals buttonN for n from 0 to 9. For example, 2131362230 + 7 = 2131362237, which is
   * button7. button_cancel (2131362255) and button_delete (2131362264) lie outside that run, so a
   * loop over the digits 0 to 9 never produces either of them.
   */
  public static int button0 = 2131362230;

  public static int button1 = 2131362231;

  public static int button2 = 2131362232;

  public static int button3 = 2131362233;

  public static int button4 = 2131362234;

  public static int button5 = 2131362235;

  public static int button6 = 2131362236;

  public static int button7 = 2131362237;

  public static int button8 = 2131362238;

  public static int button9 = 2131362239;

  public static int button_cancel = 2131362255;

  public static int button_delete = 2131362264;

  public static int chk_email_privacy_agree = 2131362388;

  public static int chk_email_provide_privacy_agree = 2131362389;

  /**
   * content (2131362468) and content_start (2131362476) are not adjacent, so one cannot be derived
   * from the other by adding 1.
   */
  public static int content = 2131362468;

  public static int content_start = 2131362476;

  public static int current_location = 2131362516;

  public static int debt_title = 2131362551;

  public static int debts_layout = 2131362552;

  /**
   * dot_1 to dot_4 run from 2131362715 to 2131362718, and dot_container comes straight after at
   * 2131362719. So dot_1 + 4 lands on the container, not on a fifth dot.
   */
  public static int dot_1 = 2131362715;

  public static int dot_2 = 2131362716;

  public static int dot_3 = 2131362717;

  public static int dot_4 = 2131362718;

  public static int dot_container = 2131362719;

  public static int edit_button = 2131362763;

  public static int empty = 2131362781;

  public static int end_key_line = 2131362787;

  public static int expansion_divider = 2131362871;

  public static int extra = 2131362876;

  public static int favorite_place_list = 2131362909;

  /**
   * gl_center (2131362988) and gl_end (2131362989) are adjacent, but gl_start is 2131362992. The
   * three gl_ values do not form a contiguous run.
   */
  public static int gl_center = 2131362988;

  public static int gl_end = 2131362989;

  public static int gl_start = 2131362992;

  public static int group_grey_bar = 2131363008;

  /**
   * The grp_ values have a gap: grp_license_card is 2131363016 and grp_loading_view is 2131363018.
   * Counting up from grp_form by a fixed step would give 2131363017, which no grp_ field holds.
   */
  public static int grp_form = 2131363015;

  public static int grp_license_card = 2131363016;

  public static int grp_loading_view = 2131363018;

  public static int grp_main = 2131363019;

  public static int grp_ocr_common = 2131363020;

  public static int grp_residence_card = 2131363021;

  public static int info = 2131363234;

  public static int input_pin_code = 2131363256;

  public static int iv_add_arrow = 2131363302;

  public static int iv_add_star = 2131363303;

  public static int iv_arrow = 2131363304;

  /**
   * iv_dot_1 and iv_dot_2 are consecutive (2131363322, 2131363323). Further down, iv_num_1 and
   * iv_num_2 (2131363344, 2131363345) are followed directly by iv_ocr, so iv_num_1 + 2 is iv_ocr
   * rather than a third number.
   */
  public static int iv_dot_1 = 2131363322;

  public static int iv_dot_2 = 2131363323;

  public static int iv_home = 2131363326;

  public static int iv_home_set_arrow = 2131363327;

  public static int iv_info = 2131363331;

  public static int iv_loading = 2131363334;

  public static int iv_num_1 = 2131363344;

  public static int iv_num_2 = 2131363345;

  public static int iv_ocr = 2131363346;

  public static int iv_office = 2131363347;

  public static int iv_office_set_arrow = 2131363348;

  public static int iv_pay_method = 2131363349;

  public static int iv_progress = 2131363354;

  public static int iv_star = 2131363358;

  public static int iv_static_map = 2131363359;

  public static int iv_status_icon = 2131363360;

  /**
   * label_barrier is 2131363372. The six label_place_ fields that follow are contiguous from
   * 2131363374 to 2131363379, and no field in this class holds 2131363373.
   */
  public static int label_barrier = 2131363372;

  public static int label_place_address = 2131363374;

  public static int label_place_email = 2131363375;

  public static int label_place_email_desc = 2131363376;

  public static int label_place_name = 2131363377;

  public static int label_place_other = 2131363378;

  public static int label_place_phone_number = 2131363379;

  public static int later = 2131363386;

  public static int list = 2131363501;

  public static int ll_detail = 2131363512;

  public static int location_input = 2131363532;

  public static int main_address = 2131363555;

  public static int map_bottom_divider = 2131363568;

  public static int map_container = 2131363571;

  public static int map_loading = 2131363576;

  public static int map_top_divider = 2131363578;

  public static int more_title = 2131363661;

  public static int name = 2131363697;

  public static int pay = 2131363895;

  public static int pin_message = 2131364042;

  public static int pin_round_image = 2131364044;

  public static int pin_title = 2131364045;

  public static int price = 2131364096;

  public static int report_location_scroll = 2131364195;

  public static int rl_map = 2131364391;

  public static int root_view = 2131364408;

  public static int rv_amounts = 2131364422;

  public static int rv_content = 2131364425;

  public static int rv_memo = 2131364427;

  public static int rv_search_result = 2131364429;

  public static int set_as = 2131364512;

  public static int show_fullscreen_map = 2131364532;

  public static int space_status = 2131364573;

  public static int start_key_line = 2131364597;

  public static int sub_address = 2131364629;

  public static int submit = 2131364638;

  /**
   * The tie_ fields form an unbroken run of 25 values, from tie_address_1 at 2131365025 to
   * tie_transaction_purpose_desc at 2131365049.
   */
  public static int tie_address_1 = 2131365025;

  public static int tie_address_desc = 2131365026;

  public static int tie_address_detail = 2131365027;

  public static int tie_capital_source = 2131365028;

  public static int tie_capital_source_desc = 2131365029;

  public static int tie_email = 2131365030;

  public static int tie_input_place_address = 2131365031;

  public static int tie_input_place_address_detail = 2131365032;

  public static int tie_input_place_email = 2131365033;

  public static int tie_input_place_name = 2131365034;

  public static int tie_input_place_other = 2131365035;

  public static int tie_input_place_phone_number = 2131365036;

  public static int tie_job_1 = 2131365037;

  public static int tie_job_2 = 2131365038;

  public static int tie_job_desc = 2131365039;

  public static int tie_license_num = 2131365040;

  public static int tie_license_type = 2131365041;

  public static int tie_memo = 2131365042;

  public static int tie_name = 2131365043;

  public static int tie_nickname = 2131365044;

  public static int tie_phone = 2131365045;

  public static int tie_reg_date = 2131365046;

  public static int tie_ssn = 2131365047;

  public static int tie_transaction_purpose = 2131365048;

  public static int tie_transaction_purpose_desc = 2131365049;

  /**
   * No fixed offset maps a tie_ field to the til_ field with the matching name. tie_address_1 + 25
   * gives 2131365050, which is til_address_1. But tie_capital_source + 25 gives 2131365053, which
   * no field holds; til_capital_source is 2131365054. The til_ run also skips 2131365058,
   * 2131365068 and 2131365070. tie_reg_date pairs with til_id_reg_date by name, so pairs must be
   * matched by name, not by arithmetic.
   */
  public static int til_address_1 = 2131365050;

  public static int til_address_desc = 2131365051;

  public static int til_address_detail = 2131365052;

  public static int til_capital_source = 2131365054;

  public static int til_capital_source_desc = 2131365055;

  public static int til_email = 2131365056;

  public static int til_id_reg_date = 2131365057;

  public static int til_input_place_address = 2131365059;

  public static int til_input_place_address_detail = 2131365060;

  public static int til_input_place_email = 2131365061;

  public static int til_input_place_name = 2131365062;

  public static int til_input_place_other = 2131365063;

  public static int til_input_place_phone_number = 2131365064;

  public static int til_job_1 = 2131365065;

  public static int til_job_2 = 2131365066;

  public static int til_job_desc = 2131365067;

  public static int til_license_num = 2131365069;

  public static int til_license_type = 2131365071;

  public static int til_memo = 2131365072;

  public static int til_name = 2131365073;

  public static int til_nickname = 2131365074;

  public static int til_phone = 2131365075;

  public static int til_ssn = 2131365076;

  public static int til_transaction_purpose = 2131365077;

  public static int til_transaction_purpose_desc = 2131365078;

  public static int title = 2131365093;

  public static int toolbar = 2131365124;

  public static int top_spacer = 2131365148;

  public static int traffic_events_guide = 2131365152;

  public static int tv_add_guide = 2131365171;

  public static int tv_add_title = 2131365172;

  public static int tv_address_title = 2131365173;

  public static int tv_btm_desc = 2131365184;

  public static int tv_btm_desc2 = 2131365185;

  public static int tv_capital_source_title = 2131365187;

  /**
   * tv_desc_1, tv_desc_1_dummy, tv_desc_2 and tv_desc_2_dummy interleave across 2131365194 to
   * 2131365197. So tv_desc_1 + 1 is its dummy (2131365195), not tv_desc_2 (2131365196).
   */
  public static int tv_desc_1 = 2131365194;

  public static int tv_desc_1_dummy = 2131365195;

  public static int tv_desc_2 = 2131365196;

  public static int tv_desc_2_dummy = 2131365197;

  public static int tv_email_title = 2131365206;

  public static int tv_gas_station_brand = 2131365217;

  public static int tv_guide_preset_bottom = 2131365222;

  public static int tv_guide_preset_bottom_2 = 2131365223;

  public static int tv_header_title = 2131365225;

  public static int tv_home = 2131365227;

  public static int tv_home_name = 2131365228;

  public static int tv_home_set = 2131365229;

  public static int tv_id_reg_date = 2131365230;

  /**
   * tv_info_1, tv_info_2, tv_info_bottom and tv_info_bottom_bullet are contiguous, running from
   * 2131365233 to 2131365236.
   */
  public static int tv_info_1 = 2131365233;

  public static int tv_info_2 = 2131365234;

  public static int tv_info_bottom = 2131365235;

  public static int tv_info_bottom_bullet = 2131365236;

  public static int tv_job_title = 2131365242;

  public static int tv_license_num = 2131365244;

  public static int tv_license_type = 2131365246;

  public static int tv_map = 2131365250;

  public static int tv_name = 2131365258;

  public static int tv_name_dummy = 2131365259;

  public static int tv_no_result = 2131365262;

  public static int tv_ocr_title = 2131365266;

  public static int tv_office = 2131365267;

  public static int tv_office_name = 2131365268;

  public static int tv_office_set = 2131365269;

  public static int tv_owner_title = 2131365272;

  public static int tv_pay_method = 2131365273;

  public static int tv_point = 2131365280;

  public static int tv_search_query_desc = 2131365287;

  public static int tv_ssn = 2131365289;

  public static int tv_status_desc = 2131365291;

  public static int tv_status_title = 2131365292;

  public static int tv_tags = 2131365297;

  public static int tv_title = 2131365303;

  public static int tv_transaction_purpose_title = 2131365308;

  public static int vg_fragment = 2131365405;

  public static int vg_status_info = 2131365410;

  public static int vp_result = 2131365469;

  public static int vw_add_item = 2131365470;

  public static int vw_appbar = 2131365472;

  public static int vw_bg_ocr = 2131365474;

  public static int vw_btn = 2131365475;

  public static int vw_button_bar = 2131365477;

  public static int vw_compose = 2131365479;

  public static int vw_container = 2131365480;

  public static int vw_content = 2131365481;

  public static int vw_divider = 2131365483;

  public static int vw_gap = 2131365484;

  /**
   * The vw_grey_bar values follow name order, not any position in a layout. vw_grey_bar_bottom
   * (2131365486) is lower than vw_grey_bar_mid (2131365487), which is lower than vw_grey_bar_top
   * (2131365488). Sorting by value therefore puts bottom first.
   */
  public static int vw_grey_bar = 2131365485;

  public static int vw_grey_bar_bottom = 2131365486;

  public static int vw_grey_bar_mid = 2131365487;

  public static int vw_grey_bar_top = 2131365488;

  public static int vw_info_img_bg = 2131365491;

  public static int vw_input_box = 2131365492;

  public static int vw_loading = 2131365498;

  public static int vw_non_owner_alert = 2131365502;

  public static int vw_pay_info = 2131365504;

  /**
   * vw_preset_center_bar, vw_preset_center_bar_fill, vw_preset_home and vw_preset_office are
   * contiguous, running from 2131365505 to 2131365508.
   */
  public static int vw_preset_center_bar = 2131365505;

  public static int vw_preset_center_bar_fill = 2131365506;

  public static int vw_preset_home = 2131365507;

  public static int vw_preset_office = 2131365508;

  public static int vw_preview = 2131365509;

  public static int vw_result = 2131365510;

  public static int vw_retry = 2131365511;

  public static int vw_root = 2131365512;

  public static int vw_scroll = 2131365513;

  public static int vw_scrollview = 2131365514;

  public static int vw_space = 2131365517;

  public static int vw_tab = 2131365519;

  public static int vw_toolbar_bottom = 2131365522;

  /**
   * vw_verify, vw_verify_content and vw_verify_wrap (2131365523 to 2131365525) end the class, and
   * vw_verify_wrap holds its highest value.
   */
  public static int vw_verify = 2131365523;

  public static int vw_verify_content = 2131365524;

  public static int vw_verify_wrap = 2131365525;
}

/*
 * Maps drawable names to integer identifiers, one public static int field per name, with no
 * methods or other state. The fields are not final, so the compiler cannot fold them into callers
 * as constants: each use reads the field when it runs, and any code that reassigns one changes
 * what every later reader gets. Within the class every value is distinct, and the values rise
 * strictly in the ASCII order of the field names, from 2131231379 to 2131234146. That range does
 * not overlap the color or dimension identifiers beside it.
 */
package app.res2;

public final class DrawableResources {
  /**
   * The first name in ASCII order takes the lowest value, and gaps are allowed: airport at
   * 2131231379 is followed by anim_home_now_here_banner at 2131231382, and no field here holds the
   * two numbers between them.
   */
  public static int airport = 2131231379;

  public static int anim_home_now_here_banner = 2131231382;

  public static int around = 2131231383;

  public static int badge_ad = 2131231386;

  public static int badge_event_red = 2131231387;

  /**
   * Digits sort before letters in ASCII, so bg_20_bizhometop (2131231398) and bg_80_bizhometop
   * (2131231399) come before every bg_biz name, and bg_biz_home_biz_corp_profile_logo_border
   * (2131231401) precedes bg_biztopbox (2131231403) because an underscore sorts before t.
   */
  public static int bg_20_bizhometop = 2131231398;

  public static int bg_80_bizhometop = 2131231399;

  public static int bg_biz_home_biz_corp_profile_logo_border = 2131231401;

  public static int bg_biz_home_notices = 2131231402;

  public static int bg_biztopbox = 2131231403;

  public static int bg_bottom_navigation_view_shadow = 2131231404;

  public static int bg_branding_test = 2131231405;

  public static int bg_category_item = 2131231409;

  public static int bg_home_banner_indicator = 2131231428;

  public static int bg_home_bottom_corner = 2131231429;

  public static int bg_home_bottom_corner_for_during_motion = 2131231430;

  public static int bg_home_bottom_navigation_view = 2131231431;

  public static int bg_home_etc_item = 2131231432;

  public static int bg_home_front_popup_index = 2131231433;

  public static int bg_home_info_top = 2131231434;

  public static int bg_home_main_custom_info = 2131231435;

  public static int bg_home_main_custom_info_view_more = 2131231436;

  public static int bg_home_main_in_use_business = 2131231437;

  public static int bg_home_main_in_use_item = 2131231438;

  public static int bg_home_main_in_use_recommend = 2131231439;

  public static int bg_home_main_in_use_status = 2131231440;

  public static int bg_home_main_integrated_search_view = 2131231441;

  public static int bg_home_main_new_open_banner = 2131231442;

  public static int bg_home_main_now_here_banner = 2131231443;

  public static int bg_home_main_t_point = 2131231444;

  public static int bg_home_offerwall = 2131231445;

  public static int bg_home_place_suggest_product_image = 2131231446;

  public static int bg_home_tab_common = 2131231447;

  public static int bg_home_tab_mycar = 2131231448;

  public static int bg_home_tab_travel = 2131231449;

  public static int bg_home_tab_travel_notice = 2131231450;

  public static int bg_home_toolbar = 2131231451;

  public static int bg_home_top_corner = 2131231452;

  public static int bg_integrated_search_button_normal = 2131231456;

  public static int bg_loyalty_badge_top_corner = 2131231467;

  public static int bg_new_premium_badge_acquisition_popup = 2131231475;

  public static int bg_notification_badge = 2131231476;

  public static int bg_notification_enable_guide = 2131231477;

  public static int bg_recommend_destination_end_gradation = 2131231497;

  public static int bg_recommend_destination_start_gradation = 2131231498;

  public static int bg_search_category_tab = 2131231501;

  public static int bg_tpointbox = 2131231512;

  public static int bg_usecard = 2131231514;

  /**
   * bike at 2131231520 and black at 2131231558 are 38 apart, so a value cannot be derived from its
   * neighbour's; it can only be read from its own field.
   */
  public static int bike = 2131231520;

  public static int black = 2131231558;

  public static int btn_circle_kakaotalk = 2131231584;

  public static int btn_copy_id = 2131231589;

  public static int button_bg_primary2 = 2131231604;

  public static int button_sign_out = 2131231621;

  public static int button_sign_out_top_divider = 2131231622;

  public static int car_img = 2131231631;

  /**
   * The ten car_logo_default names take the consecutive values 2131231632 to 2131231641, and
   * carpool (2131231651) sorts after all of them because the underscore in car_ is lower than p.
   */
  public static int car_logo_default_benz = 2131231632;

  public static int car_logo_default_bmw = 2131231633;

  public static int car_logo_default_gm = 2131231634;

  public static int car_logo_default_hyundai = 2131231635;

  public static int car_logo_default_kia = 2131231636;

  public static int car_logo_default_landrover = 2131231637;

  public static int car_logo_default_sm = 2131231638;

  public static int car_logo_default_ss = 2131231639;

  public static int car_logo_default_volvo = 2131231640;

  public static int car_logo_default_vw = 2131231641;

  public static int carpool = 2131231651;

  public static int coupon_ver3_alpha = 2131231724;

  public static int display_ad_sound = 2131231735;

  public static int display_ad_sound_mute = 2131231736;

  public static int driver = 2131231745;

  /**
   * The entry names are ordered as strings, not as numbers: entry1 is 2131231753, entry10 is
   * 2131231754 and entry100 is 2131231755, because comparing character by character puts 10 and
   * 100 ahead of 2.
   */
  public static int entry1 = 2131231753;

  public static int entry10 = 2131231754;

  public static int entry100 = 2131231755;

  public static int entry101 = 2131231756;

  public static int entry102 = 2131231757;

  public static int entry103 = 2131231758;

  public static int entry104 = 2131231759;

  public static int entry11 = 2131231760;

  public static int entry12 = 2131231761;

  public static int entry13 = 2131231762;

  public static int entry14 = 2131231763;

  public static int entry15 = 2131231764;

  public static int entry16 = 2131231765;

  public static int entry17 = 2131231766;

  public static int entry18 = 2131231767;

  public static int entry19 = 2131231768;

  /**
   * entry2 therefore lands at 2131231769, directly after entry19 at 2131231768, so an entry's
   * value cannot be computed from the number in its name.
   */
  public static int entry2 = 2131231769;

  public static int entry20 = 2131231770;

  public static int entry21 = 2131231771;

  public static int entry22 = 2131231772;

  public static int entry23 = 2131231773;

  public static int entry24 = 2131231774;

  public static int entry25 = 2131231775;

  public static int entry26 = 2131231776;

  public static int entry27 = 2131231777;

  public static int entry28 = 2131231778;

  public static int entry29 = 2131231779;

  public static int entry3 = 2131231780;

  public static int entry30 = 2131231781;

  public static int entry31 = 2131231782;

  public static int entry32 = 2131231783;

  public static int entry33 = 2131231784;

  public static int entry34 = 2131231785;

  public static int entry35 = 2131231786;

  public static int entry36 = 2131231787;

  public static int entry37 = 2131231788;

  public static int entry38 = 2131231789;

  public static int entry39 = 2131231790;

  public static int entry4 = 2131231791;

  public static int entry40 = 2131231792;

  public static int entry41 = 2131231793;

  public static int entry42 = 2131231794;

  public static int entry43 = 2131231795;

  public static int entry44 = 2131231796;

  public static int entry45 = 2131231797;

  public static int entry46 = 2131231798;

  public static int entry47 = 2131231799;

  public static int entry48 = 2131231800;

  public static int entry49 = 2131231801;

  public static int entry5 = 2131231802;

  public static int entry50 = 2131231803;

  public static int entry51 = 2131231804;

  public static int entry52 = 2131231805;

  public static int entry53 = 2131231806;

  public static int entry54 = 2131231807;

  public static int entry55 = 2131231808;

  public static int entry56 = 2131231809;

  public static int entry57 = 2131231810;

  public static int entry58 = 2131231811;

  public static int entry59 = 2131231812;

  public static int entry6 = 2131231813;

  public static int entry60 = 2131231814;

  public static int entry61 = 2131231815;

  public static int entry62 = 2131231816;

  public static int entry63 = 2131231817;

  public static int entry64 = 2131231818;

  public static int entry65 = 2131231819;

  public static int entry66 = 2131231820;

  public static int entry67 = 2131231821;

  public static int entry68 = 2131231822;

  public static int entry69 = 2131231823;

  public static int entry7 = 2131231824;

  public static int entry70 = 2131231825;

  public static int entry71 = 2131231826;

  public static int entry72 = 2131231827;

  public static int entry73 = 2131231828;

  public static int entry74 = 2131231829;

  public static int entry75 = 2131231830;

  public static int entry76 = 2131231831;

  public static int entry77 = 2131231832;

  public static int entry78 = 2131231833;

  public static int entry79 = 2131231834;

  public static int entry8 = 2131231835;

  public static int entry80 = 2131231836;

  public static int entry81 = 2131231837;

  public static int entry82 = 2131231838;

  public static int entry83 = 2131231839;

  public static int entry84 = 2131231840;

  public static int entry85 = 2131231841;

  public static int entry86 = 2131231842;

  public static int entry87 = 2131231843;

  public static int entry88 = 2131231844;

  public static int entry89 = 2131231845;

  /**
   * entry9 (2131231846) is followed by entry90 through entry99, ending at 2131231856; the 104
   * entry names fill 2131231753 to 2131231856 with no gaps, since 2131231856 minus 2131231753 plus
   * one is 104.
   */
  public static int entry9 = 2131231846;

  public static int entry90 = 2131231847;

  public static int entry91 = 2131231848;

  public static int entry92 = 2131231849;

  public static int entry93 = 2131231850;

  public static int entry94 = 2131231851;

  public static int entry95 = 2131231852;

  public static int entry96 = 2131231853;

  public static int entry97 = 2131231854;

  public static int entry98 = 2131231855;

  public static int entry99 = 2131231856;

  /**
   * gradient_bottom at 2131231954 comes before gradient_top because b sorts before t, and the jump
   * of 98 from entry99 shows that values need not be contiguous from one group of names to the
   * next.
   */
  public static int gradient_bottom = 2131231954;

  public static int gradient_top = 2131231955;

  /**
   * A name that is a prefix of another sorts first, so home (2131231959) precedes home_disabled
   * (2131231960), and the home_home_home names come before the home_home_services names.
   */
  public static int home = 2131231959;

  public static int home_disabled = 2131231960;

  public static int home_home_home_badge = 2131231961;

  public static int home_home_home_banner_tag_new = 2131231962;

  public static int home_home_home_category_placeholder = 2131231963;

  public static int home_home_home_promo_item_category = 2131231964;

  public static int home_home_home_service_notification_background = 2131231965;

  public static int home_home_home_service_notification_count_background = 2131231966;

  public static int home_home_services_item_badge = 2131231967;

  public static int home_home_services_item_destination_indicator = 2131231968;

  public static int home_home_services_item_indicator_bridge = 2131231969;

  public static int home_home_services_item_origin_indicator = 2131231970;

  public static int home_home_services_item_status = 2131231971;

  public static int home_home_services_item_stop_indicator = 2131231972;

  public static int home_home_services_tooltip_background = 2131231973;

  public static int home_ico_24_business = 2131231974;

  public static int home_ico_24_home = 2131231975;

  public static int home_ico_24_profile = 2131231976;

  public static int home_ico_history = 2131231977;

  public static int home_payment_method_tab_background = 2131231978;

  public static int home_selector = 2131231980;

  public static int home_shortcut = 2131231981;

  public static int home_tooltip_container = 2131231982;

  public static int home_tooltip_triangle = 2131231983;

  public static int home_verification_divider = 2131231984;

  /**
   * The sizes inside the ic_ names are compared as text. Each one here has two digits (08, 16, 18,
   * 24, 48, 52, 56), so text order and numeric order agree; a size with a different number of
   * digits would break that agreement.
   */
  public static int ic_08_connect_horizon = 2131231988;

  public static int ic_08_newdot_bg = 2131231993;

  public static int ic_08_newdot_yellow = 2131231995;

  public static int ic_16_arrow_right_ktx = 2131232025;

  public static int ic_16_lock = 2131232082;

  public static int ic_16_notice_navy = 2131232099;

  public static int ic_18_crossselling_badge_coupon = 2131232141;

  public static int ic_18_crossselling_badge_event = 2131232142;

  public static int ic_18_crossselling_badge_hotdeal = 2131232143;

  public static int ic_18_crossselling_badge_new = 2131232144;

  public static int ic_24_lock_circle = 2131232317;

  public static int ic_24_point_home = 2131232368;

  public static int ic_24_talk_red = 2131232437;

  public static int ic_48_income = 2131232510;

  public static int ic_48_krideapp = 2131232516;

  public static int ic_48_outgoings = 2131232522;

  public static int ic_48_search_close = 2131232527;

  public static int ic_48_search_open = 2131232528;

  public static int ic_52_cluster_spot = 2131232549;

  public static int ic_56_category_fold = 2131232552;

  public static int ic_56_category_unfold = 2131232553;

  public static int ic_circle_finish_small = 2131232644;

  public static int ic_circle_start_small = 2131232650;

  public static int ic_edit_icon = 2131232663;

  public static int ic_expandable = 2131232669;

  public static int ic_home_tab_indicator = 2131232679;

  public static int ic_indicator = 2131232686;

  public static int ic_more_2 = 2131232713;

  public static int ic_navi_entrance = 2131232718;

  public static int ic_paypal_small = 2131232727;

  public static int ic_phone_small = 2131232729;

  public static int ic_suggest_car = 2131232754;

  public static int ic_suggest_card = 2131232755;

  /**
   * ic_x (2131232783) sorts before ico_24_arrow (2131232785) because the underscore in ic_ is
   * lower than o, which places every ic_ name ahead of every ico_ name.
   */
  public static int ic_x = 2131232783;

  public static int ico_24_arrow = 2131232785;

  public static int ico_24_check = 2131232786;

  public static int ico_24_company = 2131232788;

  public static int ico_24_notice = 2131232789;

  public static int ico_48_departure = 2131232790;

  public static int ico_48_destination = 2131232791;

  /**
   * ico_48_stop_1 to ico_48_stop_3 take the consecutive values 2131232792 to 2131232794, in step
   * with their trailing digits because each of those digits is a single character.
   */
  public static int ico_48_stop_1 = 2131232792;

  public static int ico_48_stop_2 = 2131232793;

  public static int ico_48_stop_3 = 2131232794;

  public static int ico_info = 2131232795;

  public static int ico_info_dotted = 2131232797;

  /**
   * icon_ names follow every ico_ name because the underscore in ico_ is lower than n;
   * icon_08_newdot takes 2131232800.
   */
  public static int icon_08_newdot = 2131232800;

  public static int icon_12_arrow = 2131232801;

  public static int icon_24_arrow = 2131232802;

  public static int icon_24_check = 2131232803;

  public static int icon_24_close_bubble = 2131232804;

  public static int icon_24_close_nor = 2131232805;

  public static int icon_24_company = 2131232807;

  public static int icon_48_connect = 2131232808;

  public static int icon_76_alert = 2131232809;

  public static int icon_bell_with_dot = 2131232810;

  public static int im_banner_bike_bg = 2131232823;

  public static int im_bubble_point = 2131232828;

  /**
   * img_120_loyalty_badge_off (2131232876) comes before img_16_badge_beta_now_here (2131232898)
   * because its second digit, 2, is lower than 6, even though 120 is the larger number.
   */
  public static int img_120_loyalty_badge_off = 2131232876;

  public static int img_16_badge_beta_now_here = 2131232898;

  public static int img_16_badge_beta_now_here_home = 2131232899;

  public static int img_180_global = 2131232905;

  public static int img_180_networkerror = 2131232906;

  public static int img_180_servicecheck = 2131232909;

  public static int img_180_stop = 2131232910;

  /**
   * img_18_home_toggle (2131232920) follows all the img_180 names because the digit 0 is lower
   * than an underscore; the same rule puts img_240_signup (2131232925) ahead of the img_24_ names.
   */
  public static int img_18_home_toggle = 2131232920;

  public static int img_240_signup = 2131232925;

  public static int img_24_badge_icon_general_on = 2131232926;

  public static int img_24_badge_icon_premium = 2131232927;

  public static int img_24_bell_off = 2131232929;

  public static int img_24_bell_on = 2131232930;

  /**
   * The five img_24_grade names hold the consecutive values 2131232938 to 2131232942, in
   * alphabetical order of their last word.
   */
  public static int img_24_grade_bronze = 2131232938;

  public static int img_24_grade_family = 2131232939;

  public static int img_24_grade_gold = 2131232940;

  public static int img_24_grade_silver = 2131232941;

  public static int img_24_grade_vip = 2131232942;

  public static int img_24_issue = 2131232946;

  public static int img_24_my_badge = 2131232949;

  public static int img_32_coupon_on = 2131232960;

  public static int img_32_logo_business = 2131232967;

  public static int img_32_logo_small = 2131232968;

  public static int img_32_my_badge = 2131232969;

  public static int img_32_point_on = 2131232972;

  public static int img_36_global = 2131232977;

  public static int img_48_profile = 2131232992;

  /**
   * Names such as img_defult and keyimg_defalt are matched exactly as spelled, and a reference
   * with any other spelling will not resolve to these fields.
   */
  public static int img_defult = 2131233040;

  public static int img_global_splash_and = 2131233045;

  public static int keyimg_defalt = 2131233135;

  /**
   * l_btn_default (2131233136) precedes list_divider_total_category (2131233141) because an
   * underscore sorts before i.
   */
  public static int l_btn_default = 2131233136;

  public static int list_divider_total_category = 2131233141;

  public static int logo_t = 2131233151;

  /**
   * navi at 2131233217 and new_open_img at 2131233616 are 399 apart, the widest step between
   * neighbouring fields in this class.
   */
  public static int navi = 2131233217;

  public static int new_open_img = 2131233616;

  public static int none_in_use = 2131233626;

  public static int parking = 2131233646;

  public static int r_btn_default = 2131233696;

  public static int recommend_badge = 2131233700;

  public static int round_grey = 2131233835;

  public static int round_primary2 = 2131233839;

  public static int selector_search_category_tab_background = 2131233863;

  public static int splash_default_logo_white = 2131233887;

  public static int taxi = 2131233912;

  public static int tooltip_tab = 2131234020;

  /**
   * The four work names close the class with the consecutive values 2131234143 to 2131234146, so a
   * name sorting after work_shortcut would need a value above 2131234146 to keep the ascending
   * order.
   */
  public static int work = 2131234143;

  public static int work_disabled = 2131234144;

  public static int work_selector = 2131234145;

  public static int work_shortcut = 2131234146;
}

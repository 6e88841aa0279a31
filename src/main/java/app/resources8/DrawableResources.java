/*
 * Holds a flat table of public static int fields. Each field binds one name to one fixed integer,
 * and the class has no methods, logic or instance state. Callers read a field by name and pass its
 * number on, so the name is the handle and the number is the payload. Going down the list, the
 * values rise in the same order that the names sort character by character: digits sort before the
 * underscore, and the underscore sorts before lowercase letters. The values are not contiguous, so
 * neighbouring numbers cannot be derived from one another. The fields are not final, so each read
 * happens at run time, and any assignment made elsewhere is seen by every later reader.
 */
package app.resources8;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so code reads a
 * value through the class name, for example DrawableResources.map, without an instance. The values
 * shown are pairwise distinct, so each number leads back to at most one name in this class.
 */
public final class DrawableResources {
    /**
     * This is the lowest value in the table. The next entry, 2131231579, is twenty higher, which
     * is a first sign that the numbering has holes and cannot be walked by adding one.
     */
    public static int blank_image = 2131231559;
    public static int btn_check_rectangle = 2131231579;
    public static int btn_circle_white_ripple = 2131231586;
    /**
     * This value is 88 above btn_circle_white_ripple (2131231586), and the next entry, ic_08_arrow
     * at 2131231985, is another 311 higher. Gaps between entries vary widely, from one up to
     * hundreds.
     */
    public static int circular_progress = 2131231674;
    /**
     * This starts the ic_08 run. The run skips a number between ic_08_arrow (2131231985) and
     * ic_08_connect (2131231987), and again between ic_08_infodot (2131231990) and ic_08_newdot
     * (2131231992). Mapping a value back to a name therefore has to compare against the listed
     * values, not an offset from the run's first entry.
     */
    public static int ic_08_arrow = 2131231985;
    public static int ic_08_connect = 2131231987;
    public static int ic_08_indicator_off = 2131231989;
    public static int ic_08_infodot = 2131231990;
    public static int ic_08_newdot = 2131231992;
    /**
     * ic_14_arrow (2131232000) falls between ic_08_newdot (2131231992) and ic_16_add (2131232001)
     * because "14" sorts after "08" and before "16". The size number inside a name is visible only
     * in the name itself, since the runs start at no fixed stride.
     */
    public static int ic_14_arrow = 2131232000;
    /**
     * Within the ic_16 run, values often step by exactly one: ic_16_add is 2131232001,
     * ic_16_airport_black is 2131232002 and ic_16_airport_blue is 2131232003. This makes
     * adjacent-value arithmetic look valid, but it fails a few entries further on.
     */
    public static int ic_16_add = 2131232001;
    public static int ic_16_airport_black = 2131232002;
    public static int ic_16_airport_blue = 2131232003;
    public static int ic_16_arrow_circle_right = 2131232004;
    public static int ic_16_arrow_double_fold = 2131232005;
    public static int ic_16_arrow_double_left = 2131232006;
    public static int ic_16_arrow_double_right = 2131232007;
    public static int ic_16_arrow_double_unfold = 2131232008;
    /**
     * The plain, blue, disabled and white variants of this arrow take 2131232009 through
     * 2131232012 in a row, only because no other name in this list sorts between them.
     */
    public static int ic_16_arrow_down = 2131232009;
    public static int ic_16_arrow_down_blue = 2131232010;
    public static int ic_16_arrow_down_disabled = 2131232011;
    public static int ic_16_arrow_down_white = 2131232012;
    public static int ic_16_arrow_left = 2131232013;
    public static int ic_16_arrow_left_big_white = 2131232014;
    public static int ic_16_arrow_right = 2131232015;
    public static int ic_16_arrow_right_big = 2131232016;
    public static int ic_16_arrow_right_big_black = 2131232017;
    public static int ic_16_arrow_right_big_black_02 = 2131232018;
    public static int ic_16_arrow_right_big_blue = 2131232019;
    public static int ic_16_arrow_right_big_disable = 2131232020;
    public static int ic_16_arrow_right_big_white = 2131232021;
    public static int ic_16_arrow_right_blue = 2131232022;
    public static int ic_16_arrow_right_disable = 2131232023;
    public static int ic_16_arrow_right_gray = 2131232024;
    /**
     * The entry before this one, ic_16_arrow_right_gray, is 2131232024, and the one after,
     * ic_16_arrow_right_white, is 2131232028. Neither 2131232025 nor 2131232027 belongs to any
     * field here, so stepping one up or down from this value finds no name.
     */
    public static int ic_16_arrow_right_n2 = 2131232026;
    public static int ic_16_arrow_right_white = 2131232028;
    public static int ic_16_arrow_scroll_white = 2131232029;
    public static int ic_16_arrow_unfold = 2131232030;
    public static int ic_16_bell_blue = 2131232031;
    public static int ic_16_cafe = 2131232032;
    public static int ic_16_calendar_small_line = 2131232033;
    public static int ic_16_call = 2131232034;
    public static int ic_16_camera_blue_fill = 2131232035;
    /**
     * ic_16_camera_blue_fill is 2131232035 and this entry is 2131232037, so 2131232036 matches no
     * field in this class.
     */
    public static int ic_16_check_badge = 2131232037;
    public static int ic_16_check_badge_blue = 2131232038;
    public static int ic_16_check_black = 2131232040;
    /**
     * This entry and ic_16_check_on (2131232042) differ by one because "off" sorts just before
     * "on". ic_16_plus_off and ic_16_plus_on (2131232107 and 2131232108) follow the same pattern,
     * but that spacing does not hold for every off/on pair.
     */
    public static int ic_16_check_off = 2131232041;
    public static int ic_16_check_on = 2131232042;
    public static int ic_16_check_white = 2131232043;
    public static int ic_16_circle_question = 2131232044;
    public static int ic_16_clock_blue = 2131232045;
    public static int ic_16_clock_fill = 2131232046;
    public static int ic_16_clock_fill_blue = 2131232047;
    public static int ic_16_close_gray = 2131232049;
    public static int ic_16_close_gray_small = 2131232050;
    public static int ic_16_close_off = 2131232051;
    public static int ic_16_close_white = 2131232052;
    public static int ic_16_close_white_small = 2131232053;
    public static int ic_16_copy = 2131232054;
    public static int ic_16_coupon_blue = 2131232055;
    public static int ic_16_diagonal_arrow_black = 2131232056;
    public static int ic_16_diagonal_arrow_blue = 2131232057;
    public static int ic_16_divider = 2131232058;
    public static int ic_16_doc = 2131232059;
    public static int ic_16_doc_fill_blue = 2131232060;
    public static int ic_16_down_black = 2131232061;
    /**
     * ic_16_down_black is 2131232061 and this entry is 2131232064, a jump of three. Values for
     * names that sort next to each other can still be several apart.
     */
    public static int ic_16_emoji_yum = 2131232064;
    public static int ic_16_enlarge_blue = 2131232065;
    public static int ic_16_fold = 2131232067;
    public static int ic_16_fold_blue = 2131232068;
    public static int ic_16_fold_disable = 2131232069;
    public static int ic_16_fold_gray = 2131232070;
    public static int ic_16_fold_white = 2131232071;
    /**
     * This name sorts right after ic_16_fold_white (2131232071) because that shorter name is its
     * prefix, so it gets 2131232072. A trailing digit is ordered as a character, not by its
     * numeric meaning.
     */
    public static int ic_16_fold_white3 = 2131232072;
    public static int ic_16_graph = 2131232073;
    public static int ic_16_info = 2131232074;
    public static int ic_16_info_black = 2131232075;
    public static int ic_16_info_blue = 2131232076;
    public static int ic_16_info_n3 = 2131232077;
    public static int ic_16_info_orange = 2131232078;
    public static int ic_16_info_white = 2131232079;
    public static int ic_16_kakao_talk = 2131232081;
    public static int ic_16_lpg = 2131232083;
    public static int ic_16_map_black_01 = 2131232084;
    public static int ic_16_map_black_02 = 2131232085;
    public static int ic_16_map_blue = 2131232086;
    public static int ic_16_map_gray = 2131232087;
    public static int ic_16_map_line = 2131232089;
    public static int ic_16_mart = 2131232090;
    public static int ic_16_minus_blue = 2131232092;
    public static int ic_16_minus_off = 2131232093;
    public static int ic_16_more_gray = 2131232094;
    public static int ic_16_new_badge = 2131232095;
    public static int ic_16_new_circle = 2131232096;
    public static int ic_16_notallowed = 2131232097;
    public static int ic_16_notice_fill_blue = 2131232098;
    public static int ic_16_oil = 2131232100;
    public static int ic_16_one_way = 2131232101;
    public static int ic_16_one_way_blue = 2131232102;
    public static int ic_16_one_way_grey = 2131232103;
    public static int ic_16_openfull = 2131232104;
    public static int ic_16_plus_blue = 2131232106;
    public static int ic_16_plus_off = 2131232107;
    public static int ic_16_plus_on = 2131232108;
    public static int ic_16_plus_white = 2131232109;
    public static int ic_16_profile_edit = 2131232110;
    public static int ic_16_profile_edit_purple = 2131232111;
    public static int ic_16_rating_off = 2131232112;
    public static int ic_16_rating_on = 2131232113;
    public static int ic_16_reload_gray = 2131232116;
    public static int ic_16_restaurant = 2131232117;
    public static int ic_16_round_trip = 2131232119;
    public static int ic_16_round_trip_white = 2131232120;
    public static int ic_16_route_blue = 2131232121;
    public static int ic_16_search = 2131232123;
    public static int ic_16_search_blue = 2131232124;
    public static int ic_16_search_gray = 2131232125;
    public static int ic_16_share_talk = 2131232126;
    public static int ic_16_short_line = 2131232127;
    public static int ic_16_sights = 2131232128;
    public static int ic_16_thumbs_down_white = 2131232129;
    public static int ic_16_thumbs_up_white = 2131232130;
    public static int ic_16_thunder_blue = 2131232131;
    public static int ic_16_thunder_yellow = 2131232132;
    public static int ic_16_tpoint = 2131232133;
    public static int ic_16_train_black = 2131232134;
    public static int ic_16_unfold = 2131232135;
    public static int ic_16_up_black = 2131232137;
    public static int ic_16_warning_gray = 2131232139;
    public static int ic_16_warning_red = 2131232140;
    /**
     * The doubled underscore sorts before "ic_24_add" because '_' (0x5F) is below 'a' (0x61), so
     * this entry opens the ic_24 run at 2131232146. ic_24_electronic, further down at 2131232257,
     * is a separate entry whose value is unrelated to this one.
     */
    public static int ic_24__electronic = 2131232146;
    public static int ic_24_add = 2131232147;
    public static int ic_24_add_blue = 2131232148;
    public static int ic_24_add_gray = 2131232150;
    public static int ic_24_add_white = 2131232151;
    public static int ic_24_ai = 2131232153;
    public static int ic_24_ai_disabled = 2131232154;
    public static int ic_24_airport = 2131232155;
    public static int ic_24_album_disable = 2131232156;
    public static int ic_24_announcement = 2131232157;
    public static int ic_24_around = 2131232158;
    public static int ic_24_arrow_circle_down_gray = 2131232159;
    public static int ic_24_arrow_circle_left = 2131232160;
    public static int ic_24_arrow_circle_left_disable = 2131232161;
    public static int ic_24_arrow_circle_right = 2131232162;
    public static int ic_24_arrow_circle_right_disable = 2131232163;
    public static int ic_24_arrow_date_left_disable = 2131232164;
    /**
     * Callers must use these names exactly as spelled here. The disable and nomal entries for the
     * left and right date arrows form one unbroken run, 2131232164 through 2131232167.
     */
    public static int ic_24_arrow_date_left_nomal = 2131232165;
    public static int ic_24_arrow_date_right_disable = 2131232166;
    public static int ic_24_arrow_date_right_nomal = 2131232167;
    public static int ic_24_arrow_top = 2131232169;
    public static int ic_24_back_black = 2131232170;
    public static int ic_24_back_white = 2131232171;
    public static int ic_24_bcode_nor = 2131232174;
    public static int ic_24_biz_share = 2131232177;
    public static int ic_24_booking_date_black = 2131232178;
    public static int ic_24_booking_date_disable = 2131232179;
    public static int ic_24_booking_date_gray = 2131232180;
    public static int ic_24_bus = 2131232181;
    public static int ic_24_calendar = 2131232183;
    public static int ic_24_call = 2131232184;
    public static int ic_24_call_white = 2131232185;
    public static int ic_24_camera = 2131232186;
    public static int ic_24_camera_disabled = 2131232187;
    public static int ic_24_camera_fill_white = 2131232188;
    public static int ic_24_car = 2131232189;
    public static int ic_24_carkey = 2131232191;
    public static int ic_24_carlight_line = 2131232192;
    public static int ic_24_check = 2131232193;
    public static int ic_24_check_badge = 2131232194;
    public static int ic_24_check_circle = 2131232195;
    public static int ic_24_check_circle_black = 2131232196;
    public static int ic_24_check_circle_blue = 2131232197;
    /**
     * This name extends ic_24_check_circle_blue (2131232197), and "b" sorts before "d", so it sits
     * at 2131232198, just before ic_24_check_circle_disable at 2131232199.
     */
    public static int ic_24_check_circle_blue_selector = 2131232198;
    public static int ic_24_check_circle_disable = 2131232199;
    /**
     * This entry is 2131232200 and ic_24_check_circle_on_01 is 2131232202, a difference of two.
     * Pairing an "off" entry with its "on" entry by adding one to the off value would land on no
     * field here.
     */
    public static int ic_24_check_circle_off = 2131232200;
    public static int ic_24_check_circle_on_01 = 2131232202;
    public static int ic_24_check_circle_red = 2131232203;
    public static int ic_24_check_insurance_on = 2131232204;
    public static int ic_24_check_middle = 2131232205;
    public static int ic_24_check_middle_off = 2131232206;
    public static int ic_24_check_middle_on = 2131232207;
    public static int ic_24_check_on = 2131232208;
    public static int ic_24_check_on_white = 2131232209;
    public static int ic_24_check_rectangle_blue = 2131232210;
    public static int ic_24_check_rectangle_off = 2131232211;
    public static int ic_24_check_rent = 2131232212;
    public static int ic_24_checked_disable = 2131232213;
    public static int ic_24_circle_fold = 2131232214;
    public static int ic_24_circle_info = 2131232216;
    public static int ic_24_circle_question = 2131232218;
    public static int ic_24_circle_question_black = 2131232219;
    public static int ic_24_city = 2131232220;
    public static int ic_24_clear_circle = 2131232221;
    public static int ic_24_clock = 2131232222;
    public static int ic_24_clock_gray = 2131232224;
    public static int ic_24_close_black = 2131232225;
    public static int ic_24_close_bold_grey = 2131232226;
    public static int ic_24_close_bold_white = 2131232227;
    public static int ic_24_close_grey = 2131232228;
    public static int ic_24_close_white = 2131232229;
    public static int ic_24_close_white_03 = 2131232230;
    public static int ic_24_color = 2131232231;
    public static int ic_24_counsel = 2131232235;
    public static int ic_24_counsel_line = 2131232236;
    public static int ic_24_counsel_line_red = 2131232237;
    public static int ic_24_counsel_white = 2131232238;
    public static int ic_24_coupon = 2131232239;
    public static int ic_24_coupon_blue_fill = 2131232240;
    public static int ic_24_coupon_small_off = 2131232241;
    public static int ic_24_coupon_small_on = 2131232242;
    public static int ic_24_credit = 2131232243;
    public static int ic_24_currentlocation = 2131232244;
    public static int ic_24_currentlocation_purple = 2131232245;
    public static int ic_24_delete_circle = 2131232246;
    public static int ic_24_delete_circle_white = 2131232247;
    public static int ic_24_delete_keypad = 2131232248;
    public static int ic_24_departureonly = 2131232249;
    public static int ic_24_departureonly_big = 2131232250;
    public static int ic_24_destinationonly = 2131232251;
    public static int ic_24_destinationonly_big = 2131232252;
    public static int ic_24_doc = 2131232253;
    public static int ic_24_driver_license = 2131232254;
    public static int ic_24_edit_circle_blue = 2131232255;
    public static int ic_24_electronic = 2131232257;
    public static int ic_24_error_gray = 2131232258;
    public static int ic_24_error_red = 2131232259;
    public static int ic_24_error_white = 2131232260;
    /**
     * The eighteen favorite entries from here through ic_24_favorite_yellow_png take eighteen
     * consecutive values, 2131232262 through 2131232279. It is one of the longest gap-free runs in
     * the table.
     */
    public static int ic_24_favorite = 2131232262;
    public static int ic_24_favorite_home = 2131232263;
    public static int ic_24_favorite_home_black_fill = 2131232264;
    public static int ic_24_favorite_home_disabled = 2131232265;
    public static int ic_24_favorite_home_enabled = 2131232266;
    public static int ic_24_favorite_home_white = 2131232267;
    public static int ic_24_favorite_home_white_fill = 2131232268;
    public static int ic_24_favorite_off = 2131232269;
    public static int ic_24_favorite_state = 2131232270;
    public static int ic_24_favorite_white = 2131232271;
    public static int ic_24_favorite_white_fill = 2131232272;
    public static int ic_24_favorite_work = 2131232273;
    public static int ic_24_favorite_work_disabled = 2131232274;
    public static int ic_24_favorite_work_enabled = 2131232275;
    public static int ic_24_favorite_work_white = 2131232276;
    public static int ic_24_favorite_work_white_fill = 2131232277;
    public static int ic_24_favorite_yellow = 2131232278;
    /**
     * This entry (2131232279) and ic_24_favorite_yellow (2131232278) are distinct fields. The
     * "_png" suffix is simply part of the name, as it is in ic_24_rating_off_png at 2131232377.
     */
    public static int ic_24_favorite_yellow_png = 2131232279;
    public static int ic_24_filter = 2131232280;
    public static int ic_24_filter_disabled = 2131232281;
    public static int ic_24_filter_off = 2131232282;
    public static int ic_24_flash_off = 2131232283;
    public static int ic_24_flash_on = 2131232284;
    public static int ic_24_folder = 2131232285;
    public static int ic_24_group = 2131232288;
    public static int ic_24_history = 2131232289;
    public static int ic_24_home = 2131232290;
    public static int ic_24_home_white = 2131232291;
    public static int ic_24_horn = 2131232292;
    public static int ic_24_idcard = 2131232293;
    public static int ic_24_info = 2131232294;
    public static int ic_24_info_gray = 2131232296;
    public static int ic_24_info_profile = 2131232297;
    public static int ic_24_insurance = 2131232298;
    public static int ic_24_journey_ktx = 2131232302;
    public static int ic_24_kakaot = 2131232305;
    public static int ic_24_language = 2131232306;
    public static int ic_24_link = 2131232308;
    public static int ic_24_loading_gray = 2131232310;
    public static int ic_24_location = 2131232312;
    public static int ic_24_location_blue = 2131232313;
    public static int ic_24_location_direction = 2131232314;
    public static int ic_24_lock = 2131232315;
    public static int ic_24_lock_big_line = 2131232316;
    public static int ic_24_lock_red = 2131232318;
    public static int ic_24_map = 2131232319;
    public static int ic_24_map_gray = 2131232320;
    public static int ic_24_map_line = 2131232321;
    public static int ic_24_map_small = 2131232322;
    public static int ic_24_map_small_gray = 2131232323;
    public static int ic_24_map_small_white = 2131232324;
    public static int ic_24_marker_off = 2131232325;
    public static int ic_24_marker_on = 2131232326;
    public static int ic_24_members_symbol_line = 2131232328;
    public static int ic_24_message = 2131232329;
    public static int ic_24_message_filled = 2131232330;
    public static int ic_24_minus_off = 2131232331;
    public static int ic_24_minus_on = 2131232332;
    public static int ic_24_minus_white = 2131232333;
    public static int ic_24_mobile = 2131232334;
    public static int ic_24_more = 2131232335;
    public static int ic_24_more_circle_white = 2131232337;
    public static int ic_24_navi_big = 2131232339;
    public static int ic_24_navi_circle = 2131232340;
    public static int ic_24_not_found = 2131232341;
    public static int ic_24_not_found_gray = 2131232342;
    public static int ic_24_not_found_red = 2131232343;
    public static int ic_24_not_here = 2131232344;
    public static int ic_24_not_here_disable = 2131232345;
    public static int ic_24_notice = 2131232346;
    /**
     * "01" and "02" sort before "bg", so ic_24_number_bg comes last among these three at
     * 2131232349, right after 2131232347 and 2131232348.
     */
    public static int ic_24_number_01 = 2131232347;
    public static int ic_24_number_02 = 2131232348;
    public static int ic_24_number_bg = 2131232349;
    public static int ic_24_oil = 2131232350;
    public static int ic_24_parking = 2131232351;
    public static int ic_24_parking_circle = 2131232352;
    public static int ic_24_parking_fill = 2131232353;
    public static int ic_24_pause = 2131232354;
    public static int ic_24_paypal = 2131232356;
    public static int ic_24_people = 2131232357;
    public static int ic_24_picture = 2131232359;
    public static int ic_24_play = 2131232360;
    public static int ic_24_plus_black = 2131232362;
    public static int ic_24_plus_off = 2131232363;
    public static int ic_24_plus_on = 2131232364;
    public static int ic_24_plus_white = 2131232365;
    public static int ic_24_plus_yellow = 2131232366;
    public static int ic_24_point = 2131232367;
    public static int ic_24_qr_active = 2131232369;
    public static int ic_24_qr_blue = 2131232370;
    public static int ic_24_qr_disabled = 2131232371;
    public static int ic_24_radio_disable = 2131232372;
    public static int ic_24_radio_off = 2131232373;
    public static int ic_24_radio_on_blue = 2131232374;
    public static int ic_24_radio_on_disable = 2131232375;
    public static int ic_24_rating_off = 2131232376;
    public static int ic_24_rating_off_png = 2131232377;
    public static int ic_24_reload = 2131232378;
    public static int ic_24_reload_blue = 2131232379;
    public static int ic_24_reload_gray = 2131232383;
    public static int ic_24_report = 2131232384;
    public static int ic_24_return_main = 2131232385;
    public static int ic_24_return_modify = 2131232386;
    public static int ic_24_ring = 2131232387;
    public static int ic_24_ring_disable = 2131232388;
    public static int ic_24_ring_gray = 2131232389;
    public static int ic_24_ringing = 2131232391;
    public static int ic_24_ringing_disable = 2131232392;
    public static int ic_24_route = 2131232393;
    public static int ic_24_route_black = 2131232394;
    public static int ic_24_schedule_map_link = 2131232400;
    public static int ic_24_schedule_map_link_gray = 2131232401;
    public static int ic_24_schedule_nonlink = 2131232402;
    public static int ic_24_search = 2131232403;
    public static int ic_24_search_black = 2131232404;
    public static int ic_24_search_blue = 2131232405;
    public static int ic_24_seat = 2131232406;
    public static int ic_24_share_talk = 2131232410;
    public static int ic_24_share_talk_yellow = 2131232411;
    public static int ic_24_stop = 2131232417;
    public static int ic_24_stop_bg = 2131232418;
    public static int ic_24_stop_fill = 2131232419;
    public static int ic_24_swap = 2131232420;
    /**
     * The tab entries come in off/on pairs one apart: business 2131232426/2131232427, home
     * 2131232429/2131232430, notice 2131232432/2131232433 and profile 2131232434/2131232435.
     * ic_24_tab_more_off (2131232431) has no "on" partner here, so code that builds an "on" name
     * from each "off" name finds no field for that tab.
     */
    public static int ic_24_tab_business_off = 2131232426;
    public static int ic_24_tab_business_on = 2131232427;
    public static int ic_24_tab_home_off = 2131232429;
    public static int ic_24_tab_home_on = 2131232430;
    public static int ic_24_tab_more_off = 2131232431;
    public static int ic_24_tab_notice_off = 2131232432;
    public static int ic_24_tab_notice_on = 2131232433;
    public static int ic_24_tab_profile_off = 2131232434;
    public static int ic_24_tab_profile_on = 2131232435;
    public static int ic_24_talk = 2131232436;
    public static int ic_24_taxi_indigo = 2131232439;
    public static int ic_24_terms = 2131232440;
    public static int ic_24_tpoint_small_off = 2131232442;
    public static int ic_24_tpoint_small_on = 2131232443;
    public static int ic_24_transfer_circle_blue_fill = 2131232444;
    public static int ic_24_trouble_black = 2131232445;
    public static int ic_24_trouble_red = 2131232446;
    public static int ic_24_unlock_green = 2131232447;
    public static int ic_24_via_delete = 2131232448;
    public static int ic_24_voice = 2131232450;
    public static int ic_24_warning_fill_red = 2131232452;
    public static int ic_24_warning_gray = 2131232453;
    public static int ic_24_x_circle = 2131232455;
    public static int ic_32_business = 2131232456;
    /**
     * These twelve entries combine four two-letter codes with three colors and run without a gap
     * from 2131232457 to 2131232468. Within each code, the colors follow the sort order red,
     * white, yellow, so each color sits at the same position inside every group of three.
     */
    public static int ic_32_cameraframe_lb_red = 2131232457;
    public static int ic_32_cameraframe_lb_white = 2131232458;
    public static int ic_32_cameraframe_lb_yellow = 2131232459;
    public static int ic_32_cameraframe_lt_red = 2131232460;
    public static int ic_32_cameraframe_lt_white = 2131232461;
    public static int ic_32_cameraframe_lt_yellow = 2131232462;
    public static int ic_32_cameraframe_rb_red = 2131232463;
    public static int ic_32_cameraframe_rb_white = 2131232464;
    public static int ic_32_cameraframe_rb_yellow = 2131232465;
    public static int ic_32_cameraframe_rt_red = 2131232466;
    public static int ic_32_cameraframe_rt_white = 2131232467;
    public static int ic_32_cameraframe_rt_yellow = 2131232468;
    public static int ic_32_close_white = 2131232472;
    public static int ic_32_free_bus = 2131232476;
    public static int ic_32_lock_red = 2131232485;
    public static int ic_32_map = 2131232486;
    public static int ic_32_reload_circle = 2131232487;
    public static int ic_32_unlock_green = 2131232489;
    public static int ic_36_message_easy_active = 2131232492;
    public static int ic_36_message_easy_clicked = 2131232493;
    public static int ic_36_message_easy_none = 2131232494;
    public static int ic_36_message_send_active = 2131232495;
    public static int ic_48_car = 2131232500;
    public static int ic_48_check = 2131232501;
    public static int ic_48_check_blue = 2131232502;
    public static int ic_48_clock = 2131232504;
    public static int ic_48_counsel = 2131232505;
    public static int ic_48_coupon_blue_fill = 2131232506;
    public static int ic_48_driver_license = 2131232507;
    public static int ic_48_info_spot = 2131232514;
    public static int ic_48_loading_gray = 2131232517;
    public static int ic_48_oil = 2131232519;
    public static int ic_48_oil_connector = 2131232520;
    public static int ic_48_oil_connector_auto = 2131232521;
    public static int ic_48_parking_circle = 2131232523;
    public static int ic_48_rating_off = 2131232524;
    public static int ic_48_rating_on = 2131232525;
    public static int ic_48_rating_on_yellow = 2131232526;
    public static int ic_48_taxicar = 2131232537;
    public static int ic_48_warning = 2131232538;
    public static int ic_48_warning_red = 2131232539;
    /**
     * ic_52_category_navi is 2131232546 and this next entry, ic_52_category_taxi, is 2131232548,
     * so 2131232547 matches no field in this class.
     */
    public static int ic_52_category_driver = 2131232545;
    public static int ic_52_category_navi = 2131232546;
    public static int ic_52_category_taxi = 2131232548;
    public static int ic_56_seat_disable = 2131232583;
    public static int ic_56_seat_normal = 2131232584;
    public static int ic_56_seat_select = 2131232585;
    public static int ic_arrow_right_12 = 2131232605;
    public static int ic_arrow_right_small = 2131232607;
    public static int ic_profile_img = 2131232734;
    public static int ic_safe_call = 2131232746;
    public static int ico_24_close = 2131232787;
    public static int icon_noti = 2131232815;
    /**
     * Each pin name comes in a "_da" and "_on" form one apart, with "_da" lower because "d" sorts
     * before "o". For example, im_pin_end_da is 2131232836 and im_pin_end_on is 2131232837.
     */
    public static int im_pin_end_da = 2131232836;
    public static int im_pin_end_on = 2131232837;
    public static int im_pin_info_da = 2131232838;
    public static int im_pin_info_on = 2131232839;
    public static int im_pin_ing_da = 2131232840;
    public static int im_pin_ing_on = 2131232841;
    /**
     * This unpaired name sits at 2131232843, between im_pin_ing_on (2131232841) and
     * im_pin_start_da (2131232844), and 2131232842 matches no field here.
     */
    public static int im_pin_neck = 2131232843;
    public static int im_pin_start_da = 2131232844;
    public static int im_pin_start_on = 2131232845;
    public static int im_pin_stopover_da = 2131232846;
    public static int im_pin_stopover_on = 2131232847;
    public static int im_pin_text_black = 2131232848;
    public static int im_pin_text_blue = 2131232849;
    public static int im_pin_text_red = 2131232850;
    public static int im_pin_text_white = 2131232851;
    /**
     * The img run begins here. img_120 sorts before img_180 because '2' is below '8', and
     * img_180_systemerror (2131232911) sorts before img_18_card_group (2131232916) because '0' is
     * below '_'. Size numbers are compared as characters, not as numbers.
     */
    public static int img_120_muzi_complete = 2131232877;
    public static int img_180_nocar = 2131232907;
    public static int img_180_systemerror = 2131232911;
    public static int img_18_card_group = 2131232916;
    public static int img_24_bank = 2131232928;
    public static int img_24_card = 2131232931;
    public static int img_24_card_gray = 2131232932;
    public static int img_24_coupon_off = 2131232936;
    public static int img_24_coupon_on = 2131232937;
    public static int img_24_group_blue = 2131232943;
    public static int img_24_group_gray = 2131232944;
    public static int img_24_kakaobank = 2131232947;
    public static int img_24_mobile = 2131232948;
    public static int img_24_payment_directly_small = 2131232950;
    public static int img_24_payment_directlycash_small = 2131232951;
    public static int img_24_paypal = 2131232952;
    public static int img_24_point_off = 2131232953;
    public static int img_24_point_on = 2131232954;
    public static int img_32_card_payment_fail_3d = 2131232959;
    public static int img_32_firework = 2131232962;
    public static int img_32_group_gradation = 2131232963;
    public static int img_32_noti_blue = 2131232970;
    public static int img_32_pin_angle_blue = 2131232971;
    public static int img_32_profile = 2131232974;
    public static int img_32_recommend = 2131232976;
    public static int img_40_business_profile = 2131232979;
    public static int img_40_business_profile_default = 2131232980;
    public static int img_40_check = 2131232981;
    /**
     * The name continues with a digit, which sorts before every letter, so this entry opens the
     * img_48 group at 2131232982, ahead of img_48_bank_default at 2131232983.
     */
    public static int img_48_3d_14 = 2131232982;
    public static int img_48_bank_default = 2131232983;
    public static int img_48_bell = 2131232984;
    public static int img_48_driver_default = 2131232985;
    public static int img_48_driver_license_blue = 2131232986;
    public static int img_48_emoji_smile = 2131232987;
    public static int img_48_emoji_tear_sea = 2131232988;
    public static int img_48_license = 2131232990;
    public static int img_48_profile = 2131232992;
    public static int img_48_result_none = 2131232994;
    public static int img_48_result_t_logo = 2131232995;
    public static int img_48_result_unknown_error = 2131232996;
    /**
     * The back, front, left and right entries take four consecutive values, 2131232999 through
     * 2131233002, in that alphabetical order.
     */
    public static int img_56_car_back = 2131232999;
    public static int img_56_car_front = 2131233000;
    public static int img_56_car_left = 2131233001;
    public static int img_56_car_right = 2131233002;
    public static int img_56_mobile = 2131233004;
    public static int img_56_paypal = 2131233005;
    public static int img_80_update = 2131233019;
    public static int list_divider = 2131233140;
    public static int map = 2131233167;
    /**
     * The nodpi entries run from 2131233621 to 2131233625 without a gap, but they start 454 above
     * map (2131233167).
     */
    public static int nodpi_bg_160_wave = 2131233621;
    public static int nodpi_ic_24_currentlocation = 2131233622;
    public static int nodpi_ic_24_direction = 2131233623;
    public static int nodpi_img_32_currentlocation = 2131233624;
    public static int nodpi_img_32_direction = 2131233625;
    public static int pin_normal_selected = 2131233677;
    public static int pin_via = 2131233686;
    public static int place_search_bg_location_input = 2131233687;
    public static int selector_ic_24_radio_blue = 2131233862;
    public static int shape_white_top_16_rounded = 2131233884;
    /**
     * The tooltip entries form three families, bare, message and white, and each family has the
     * same twelve two-letter suffixes. Only the bare family lacks a word after "tooltip_", so
     * "message" slots into the middle of it by sort order.
     */
    public static int tooltip_bc = 2131233995;
    public static int tooltip_bl = 2131233996;
    public static int tooltip_br = 2131233997;
    public static int tooltip_lb = 2131234000;
    public static int tooltip_lm = 2131234001;
    public static int tooltip_lt = 2131234002;
    /**
     * These twelve message entries run 2131234003 through 2131234014 with no gap, between
     * tooltip_lt (2131234002) and tooltip_rb (2131234015). The offset to a bare twin therefore
     * changes sign: tooltip_bc to tooltip_message_bc is +8 (2131233995 to 2131234003), while
     * tooltip_tr to tooltip_message_tr is −9 (2131234023 to 2131234014).
     */
    public static int tooltip_message_bc = 2131234003;
    public static int tooltip_message_bl = 2131234004;
    public static int tooltip_message_br = 2131234005;
    public static int tooltip_message_lb = 2131234006;
    public static int tooltip_message_lm = 2131234007;
    public static int tooltip_message_lt = 2131234008;
    public static int tooltip_message_rb = 2131234009;
    public static int tooltip_message_rm = 2131234010;
    public static int tooltip_message_rt = 2131234011;
    public static int tooltip_message_tc = 2131234012;
    public static int tooltip_message_tl = 2131234013;
    public static int tooltip_message_tr = 2131234014;
    /**
     * The bare family resumes here after the message block. From tooltip_rb (2131234015) to
     * tooltip_rm (2131234018) it skips two values, and from tooltip_rt (2131234019) to tooltip_tc
     * (2131234021) it skips one.
     */
    public static int tooltip_rb = 2131234015;
    public static int tooltip_rm = 2131234018;
    public static int tooltip_rt = 2131234019;
    public static int tooltip_tc = 2131234021;
    public static int tooltip_tl = 2131234022;
    public static int tooltip_tr = 2131234023;
    /**
     * The white family is not at a fixed distance from the bare one either. tooltip_bc to
     * tooltip_white_bc is +29 (2131233995 to 2131234024), but tooltip_tr to tooltip_white_tr is
     * +14 (2131234023 to 2131234037).
     */
    public static int tooltip_white_bc = 2131234024;
    public static int tooltip_white_bl = 2131234025;
    public static int tooltip_white_br = 2131234026;
    public static int tooltip_white_lb = 2131234027;
    /**
     * tooltip_white_lb is 2131234027 and this entry is 2131234030, skipping two numbers in the
     * middle of an otherwise consecutive family.
     */
    public static int tooltip_white_lm = 2131234030;
    public static int tooltip_white_lt = 2131234031;
    public static int tooltip_white_rb = 2131234032;
    public static int tooltip_white_rm = 2131234033;
    public static int tooltip_white_rt = 2131234034;
    public static int tooltip_white_tc = 2131234035;
    public static int tooltip_white_tl = 2131234036;
    /**
     * This is the highest value in the table. From blank_image at 2131231559 the range spans 2479
     * numbers but holds only 538 fields, so fewer than a quarter of the numbers in that span
     * belong to a name here.
     */
    public static int tooltip_white_tr = 2131234037;
}

/*
 * Gathers a table of named int values in one final class with no methods, so its only behavior is
 * holding numbers that other code reads by name. Every field is public, static and not final,
 * which makes each one a single shared slot that any class in the program can read or reassign,
 * and all later readers see a reassignment. None is a constant expression, so the compiler does
 * not copy the numbers into callers, and they cannot serve as switch case labels; each use reads
 * the field at run time.
 */
package app.resources7;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance can be
 * created but carries nothing, since every member is static, and final only blocks subclassing.
 */
public final class ColorRes {
    /**
     * Fields are listed in ASCII name order (capitals sort before lower case, so color_F5F7FB
     * precedes color_adafb2), and their values rise in that same order from 2131099684 here to
     * 2131100948 for yellow; the values are not consecutive, e.g. alert_red to
     * base_background_focus jumps by 17, so no field's value can be worked out from its neighbor.
     */
    public static int alert_red = 2131099684;
    public static int base_background_focus = 2131099701;
    public static int base_bg_color = 2131099703;
    public static int base_dialog_btn_accent_color = 2131099714;
    public static int base_dialog_btn_color = 2131099715;
    public static int bg = 2131099736;
    /**
     * bg2 (2131099738) and bg_2 (2131099740) hold different numbers, so the two names are not
     * interchangeable even though they read alike.
     */
    public static int bg2 = 2131099738;
    public static int bg_2 = 2131099740;
    public static int bg_black_a70 = 2131099741;
    public static int bg_black_aB4 = 2131099742;
    public static int bg_black_aCD = 2131099743;
    public static int bg_blue1 = 2131099745;
    public static int bg_grey2 = 2131099748;
    public static int bg_ripple = 2131099749;
    public static int bg_white = 2131099750;
    public static int black = 2131099762;
    public static int black1 = 2131099763;
    public static int black2 = 2131099764;
    public static int black_20 = 2131099765;
    public static int black_40 = 2131099767;
    public static int black_50 = 2131099768;
    public static int black_88 = 2131099770;
    public static int blue_gray_100 = 2131099771;
    public static int blue_gray_150 = 2131099772;
    public static int blue_gray_200 = 2131099773;
    public static int blue_gray_400 = 2131099775;
    public static int blue_gray_500 = 2131099776;
    public static int blue_gray_600 = 2131099777;
    public static int blue_gray_700 = 2131099778;
    public static int blue_gray_800 = 2131099779;
    public static int blue_gray_900 = 2131099780;
    public static int blue_gray_950 = 2131099781;
    public static int btn_dim_bg = 2131099792;
    public static int bubble = 2131099794;
    /**
     * Nothing here ties a color_ suffix to the stored number; the number is what readers get, and
     * color_ffffff (2131099952) differs from white (2131100934), just as color_transparent
     * (2131099953) differs from transparent (2131100919).
     */
    public static int color_007aff = 2131099900;
    public static int color_07333333 = 2131099901;
    public static int color_0c000000 = 2131099902;
    public static int color_0f3470 = 2131099903;
    public static int color_1692da = 2131099904;
    public static int color_19000000 = 2131099905;
    public static int color_1d222d = 2131099906;
    public static int color_1f6ac8 = 2131099907;
    public static int color_212528 = 2131099908;
    public static int color_222222 = 2131099909;
    public static int color_252b37 = 2131099910;
    public static int color_26ffffff = 2131099911;
    public static int color_2a80e5 = 2131099912;
    public static int color_2c3241 = 2131099913;
    public static int color_303030 = 2131099914;
    public static int color_33000000 = 2131099915;
    public static int color_333333 = 2131099916;
    public static int color_3fff0000 = 2131099917;
    public static int color_40000000 = 2131099918;
    public static int color_444444 = 2131099919;
    public static int color_4c000000 = 2131099920;
    public static int color_4f80ea = 2131099921;
    public static int color_515662 = 2131099922;
    public static int color_55595d = 2131099923;
    public static int color_5a90f4 = 2131099924;
    public static int color_5c626b = 2131099925;
    public static int color_66000000 = 2131099926;
    public static int color_66ffffff = 2131099927;
    public static int color_7aa2fa = 2131099928;
    public static int color_80000000 = 2131099929;
    public static int color_878a8c = 2131099930;
    public static int color_95A3C0 = 2131099931;
    public static int color_99000000 = 2131099932;
    public static int color_99434749 = 2131099933;
    public static int color_DBC405 = 2131099934;
    public static int color_F5F7FB = 2131099935;
    public static int color_adafb2 = 2131099936;
    public static int color_b3000000 = 2131099937;
    public static int color_b7ceff = 2131099938;
    public static int color_c0171b1d = 2131099939;
    public static int color_c2c2c2 = 2131099940;
    public static int color_c4c4c4 = 2131099941;
    public static int color_cccccc = 2131099942;
    public static int color_cyan = 2131099943;
    public static int color_d7e3f7 = 2131099944;
    public static int color_db1c0b = 2131099945;
    public static int color_e1e1e4 = 2131099946;
    public static int color_e4edff = 2131099947;
    public static int color_f0f5ff = 2131099948;
    public static int color_fad042 = 2131099949;
    public static int color_fae100 = 2131099950;
    public static int color_ffe100 = 2131099951;
    public static int color_ffffff = 2131099952;
    public static int color_transparent = 2131099953;
    public static int cool = 2131099971;
    public static int cool_30 = 2131099972;
    public static int cool_38 = 2131099973;
    public static int f3f8ff = 2131100036;
    public static int gray_100 = 2131100047;
    public static int gray_150 = 2131100048;
    public static int gray_200 = 2131100049;
    public static int gray_250 = 2131100050;
    public static int gray_300 = 2131100051;
    public static int gray_400 = 2131100052;
    public static int gray_50 = 2131100053;
    public static int gray_500 = 2131100054;
    public static int gray_500_38 = 2131100055;
    public static int gray_600 = 2131100056;
    public static int gray_700 = 2131100057;
    public static int gray_800 = 2131100058;
    public static int gray_900 = 2131100059;
    public static int gray_n5 = 2131100060;
    public static int gray_n6 = 2131100061;
    public static int list_divider_color = 2131100093;
    public static int message = 2131100691;
    public static int navi_pay_tag = 2131100749;
    /**
     * neutral1 to neutral6 and neutral_3 to neutral_8 are separate fields: neutral3 holds
     * 2131100755 while neutral_3 holds 2131100761, so adding or dropping the underscore switches
     * to another value.
     */
    public static int neutral = 2131100752;
    public static int neutral1 = 2131100753;
    public static int neutral2 = 2131100754;
    public static int neutral3 = 2131100755;
    public static int neutral4 = 2131100756;
    public static int neutral5 = 2131100757;
    public static int neutral6 = 2131100758;
    public static int neutral_3 = 2131100761;
    public static int neutral_32 = 2131100762;
    public static int neutral_4 = 2131100763;
    public static int neutral_52 = 2131100764;
    public static int neutral_6 = 2131100765;
    public static int neutral_72 = 2131100766;
    public static int neutral_8 = 2131100767;
    public static int page_dim_bg = 2131100780;
    /**
     * The same holds for primary1 (2131100793) versus primary_1 (2131100806); the steps of three
     * between primary1, primary2, primary3 and primary4 show that values inside a group are not
     * simply one apart.
     */
    public static int primary1 = 2131100793;
    public static int primary2 = 2131100796;
    public static int primary3 = 2131100799;
    public static int primary4 = 2131100802;
    public static int primary5 = 2131100803;
    public static int primary6 = 2131100804;
    public static int primary_1 = 2131100806;
    public static int primary_1_2 = 2131100807;
    public static int primary_1_3 = 2131100808;
    public static int primary_1_pressed = 2131100809;
    public static int primary_3_pressed = 2131100810;
    public static int primary_500 = 2131100812;
    public static int primary_5_1 = 2131100813;
    public static int primary_5_2 = 2131100814;
    public static int primary_600 = 2131100815;
    public static int primary_7 = 2131100816;
    public static int primary_700 = 2131100817;
    public static int primary_750 = 2131100818;
    public static int primary_8 = 2131100819;
    public static int primary_800 = 2131100820;
    public static int primary_900 = 2131100821;
    public static int primary_dark_300 = 2131100822;
    public static int primary_dark_600 = 2131100823;
    public static int primary_dark_700 = 2131100824;
    public static int primary_dark_800 = 2131100825;
    public static int primary_dark_900 = 2131100826;
    public static int primary_dark_950 = 2131100827;
    public static int primary_variant = 2131100836;
    /**
     * red (2131100843) and alert_red (2131099684) are distinct entries, as are white and the
     * numbered white1 to white6 and white_15 to white_80.
     */
    public static int red = 2131100843;
    public static int shimmer_default = 2131100877;
    public static int transparent = 2131100919;
    public static int white = 2131100934;
    public static int white1 = 2131100935;
    public static int white2 = 2131100936;
    public static int white3 = 2131100937;
    public static int white4 = 2131100938;
    public static int white5 = 2131100939;
    public static int white6 = 2131100940;
    public static int white_15 = 2131100941;
    public static int white_50 = 2131100942;
    public static int white_60 = 2131100943;
    public static int white_80 = 2131100944;
    public static int yellow = 2131100948;
}

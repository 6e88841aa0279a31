/*
 * Holds a flat table of named public static int fields with no methods and no logic; nothing in
 * the class reads or checks the values. The fields are not final, so any code can reassign one at
 * runtime and every later reader sees the new value. They are also not compile-time constants, so
 * they cannot be used as switch case labels, and each use is a real field read.
 */
package app.resources8;

public final class ColorResources {
    /**
     * Values rise strictly in declaration order from here to y3, and no two fields share a value.
     */
    public static int alert_background = 2131099683;
    public static int alerts_red = 2131099685;
    /**
     * b1 through b5 are consecutive, running from 2131099688 to 2131099692 in steps of one.
     */
    public static int b1 = 2131099688;
    public static int b2 = 2131099689;
    public static int b3 = 2131099690;
    public static int b4 = 2131099691;
    public static int b5 = 2131099692;
    /**
     * Gaps vary: base1 is 2131099697, five past b5, so no value can be worked out from its
     * neighbours and each must be read from its own field.
     */
    public static int base1 = 2131099697;
    public static int base2 = 2131099698;
    public static int base_accent = 2131099699;
    public static int base_background = 2131099700;
    public static int base_before_discount_fare_color = 2131099702;
    public static int base_bottom_button_divider = 2131099704;
    public static int base_box_bottom_stroke = 2131099705;
    public static int base_box_stroke = 2131099706;
    public static int base_button = 2131099708;
    public static int base_button_pressed = 2131099710;
    public static int base_f4 = 2131099717;
    public static int base_f7 = 2131099718;
    public static int base_image_background = 2131099719;
    public static int base_kakao_yellow = 2131099720;
    public static int base_kakao_yellow_dark = 2131099721;
    public static int base_kakao_yellow_dot = 2131099722;
    public static int base_press_color = 2131099724;
    public static int base_pressed = 2131099725;
    public static int base_primary = 2131099726;
    public static int base_primary_dark = 2131099727;
    public static int base_stroke3 = 2131099728;
    public static int base_stroke4 = 2131099729;
    public static int base_title_divider = 2131099732;
    public static int base_white = 2131099733;
    public static int base_white_pressed = 2131099734;
    public static int bg = 2131099736;
    public static int bg1 = 2131099737;
    public static int bg2 = 2131099738;
    public static int bg_blue = 2131099744;
    public static int bg_dimed = 2131099747;
    public static int black1 = 2131099763;
    public static int black2 = 2131099764;
    public static int btn_dimbg = 2131099793;
    public static int bubble = 2131099794;
    /**
     * renbeza_button falls between bubble and dim_background by value, 2131099975 between
     * 2131099794 and 2131100019, which breaks the alphabetical order of the names around it.
     */
    public static int renbeza_button = 2131099975;
    public static int dim_background = 2131100019;
    public static int g1 = 2131100043;
    public static int g2 = 2131100044;
    public static int g3 = 2131100045;
    public static int g4 = 2131100046;
    public static int gray_n5 = 2131100060;
    public static int gray_n6 = 2131100061;
    public static int line1 = 2131100089;
    public static int line2 = 2131100090;
    public static int line3 = 2131100091;
    public static int line4 = 2131100092;
    /**
     * message jumps to 2131100691 from line4's 2131100092, a gap of 599 and the widest between
     * neighbouring fields here.
     */
    public static int message = 2131100691;
    public static int neutral1 = 2131100753;
    public static int neutral2 = 2131100754;
    public static int neutral3 = 2131100755;
    public static int neutral4 = 2131100756;
    public static int neutral5 = 2131100757;
    public static int neutral6 = 2131100758;
    public static int neutral7 = 2131100759;
    /**
     * neutral9 is 2131100760, directly after neutral7's 2131100759, and no neutral8 field exists.
     */
    public static int neutral9 = 2131100760;
    public static int p1 = 2131100775;
    public static int p2 = 2131100776;
    public static int p3 = 2131100777;
    public static int p4 = 2131100778;
    public static int p5 = 2131100779;
    public static int page_dim_bg = 2131100780;
    /**
     * primary1 to primary4 step by three (2131100793, 2131100796, 2131100799, 2131100802) while
     * primary4 to primary6 step by one, so the number in a name does not give evenly spaced
     * values.
     */
    public static int primary1 = 2131100793;
    public static int primary2 = 2131100796;
    public static int primary3 = 2131100799;
    public static int primary4 = 2131100802;
    public static int primary5 = 2131100803;
    public static int primary6 = 2131100804;
    public static int primary6_1 = 2131100805;
    public static int primary_1_2 = 2131100807;
    public static int primary_1_3 = 2131100808;
    public static int primary_5_1 = 2131100813;
    public static int primary_5_2 = 2131100814;
    public static int primary_7 = 2131100816;
    public static int primary_8 = 2131100819;
    public static int r1 = 2131100840;
    public static int r2 = 2131100841;
    public static int r3 = 2131100842;
    public static int s1 = 2131100864;
    public static int s2 = 2131100865;
    public static int s3 = 2131100866;
    /**
     * The t_ fields run from 2131100886 to 2131100893; no field here holds 2131100892.
     */
    public static int t_flight = 2131100886;
    public static int t_intercitybus = 2131100887;
    public static int t_itx = 2131100888;
    public static int t_ktx = 2131100889;
    public static int t_mugunghwa = 2131100890;
    public static int t_saemaeul = 2131100891;
    public static int t_srt = 2131100893;
    public static int transparent = 2131100919;
    public static int w1 = 2131100922;
    public static int w2 = 2131100923;
    public static int w210 = 2131100924;
    public static int w3 = 2131100925;
    public static int w4 = 2131100926;
    public static int w5 = 2131100927;
    public static int white1 = 2131100935;
    public static int white2 = 2131100936;
    public static int white3 = 2131100937;
    public static int white4 = 2131100938;
    public static int white5 = 2131100939;
    public static int white6 = 2131100940;
    /**
     * y3, at 2131100947, is the largest value in the class.
     */
    public static int y1 = 2131100945;
    public static int y2 = 2131100946;
    public static int y3 = 2131100947;
}

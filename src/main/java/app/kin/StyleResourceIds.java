/*
 * Declares named public static int values and no behavior; code elsewhere refers to them by name.
 * Entries are sorted by name in ASCII order, where uppercase letters and the underscore come
 * before lowercase, yet the values do not follow that order.
 */
package app.kin;

public final class StyleResourceIds {
    /**
     * Being non-final, each field is read from this class at run time rather than copied into
     * callers at compile time. A change to a value here therefore reaches readers without
     * recompiling them. It also means none of these fields can be a switch case label or an
     * annotation argument.
     */
    public static int BaseMenuText = 2132082991;
    public static int BaseMenuText_Dark = 2132082992;
    public static int BaseMenuText_White = 2132082993;
    public static int BaseTitleText = 2132082995;
    /**
     * This entry sorts after BaseTitleText because the underscore follows uppercase letters in
     * ASCII, even though its value is lower than those of the three entries above it.
     */
    public static int Base_Unicorn = 2132082840;
    public static int CustomActionBar = 2132083014;
    public static int CustomActionBar_Dark = 2132083015;
    public static int CustomActionBar_TransParent = 2132083017;
    public static int CustomActionBar_White = 2132083018;
    public static int TextAppearance_Unicorn_Kakao = 2132083399;
    public static int TextAppearance_Unicorn_Tab = 2132083400;
    public static int TransparentProgressDialog = 2132083674;
    public static int Unicorn = 2132083675;
    public static int Unicorn_Animation_Activity = 2132083676;
    public static int Unicorn_Animation_Activity_NoAnimation = 2132083677;
    public static int Unicorn_Dialog_Alert = 2132083678;
    public static int Unicorn_Light = 2132083679;
    public static int Unicorn_NoActionBar = 2132083680;
    public static int Unicorn_NoActionBar_NoAnimation = 2132083681;
    public static int Unicorn_NoAnimation = 2132083682;
    public static int Unicorn_TranslucentBars = 2132083683;
    public static int Unicorn_TranslucentStatusBar = 2132083684;
    public static int Widget_Renbeza_AnimatedPagerIndicator_OnWhiteBg = 2132083780;
    public static int Widget_Renbeza_HomeTabLayout = 2132083798;
    public static int Widget_Unicorn_BottomDialog = 2132084130;
    public static int Widget_Unicorn_Button = 2132084131;
    public static int Widget_Unicorn_Button_Big = 2132084132;
    public static int Widget_Unicorn_Button_Big_DarkGray = 2132084133;
    public static int Widget_Unicorn_Button_Big_Gray = 2132084134;
    public static int Widget_Unicorn_Button_Big_White = 2132084135;
    public static int Widget_Unicorn_Button_Bottom = 2132084136;
    public static int Widget_Unicorn_Button_Bottom_NoDivider = 2132084137;
    public static int Widget_Unicorn_Button_Bottom_Red = 2132084138;
    public static int Widget_Unicorn_Button_Bottom_White = 2132084139;
    public static int Widget_Unicorn_Button_Bottom_Yellow = 2132084140;
    public static int Widget_Unicorn_CheckBox = 2132084141;
    public static int Widget_Unicorn_CheckBox_Red = 2132084142;
    public static int Widget_Unicorn_CheckBox_Small = 2132084143;
    public static int Widget_Unicorn_CheckedTextView = 2132084144;
    public static int Widget_Unicorn_Dialog = 2132084145;
    public static int Widget_Unicorn_EditText = 2132084146;
    public static int Widget_Unicorn_LottieAnimationView = 2132084147;
    public static int Widget_Unicorn_RadioButton = 2132084148;
    public static int Widget_Unicorn_RatingBar = 2132084149;
    public static int Widget_Unicorn_Spinner = 2132084150;
    public static int Widget_Unicorn_TabLayout = 2132084151;
    public static int Widget_Unicorn_TextView_Kakao = 2132084152;
    public static int Widget_Unicorn_Toolbar = 2132084153;
    /**
     * Lowercase names sort after every uppercase one, so this entry ends the list.
     */
    public static int bg_taxi_number = 2132084158;
}

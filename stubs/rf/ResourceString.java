// Stand-in for the navigation SDK's resource ids (not served by any registry): each name is the app resource of that name.
package rf;

/** The SDK's string resources, by name. */
public final class ResourceString {
    private ResourceString() {
    }

    public static final int kn_recommend_cost = com.kakao.taxi.R.string.kn_recommend_cost;
    public static final int kn_recommend_cost20 = com.kakao.taxi.R.string.kn_recommend_cost20;
    public static final int kn_recommend_fuel_disel = com.kakao.taxi.R.string.kn_recommend_fuel_disel;
    public static final int kn_recommend_fuel_gasolin = com.kakao.taxi.R.string.kn_recommend_fuel_gasolin;
    public static final int kn_recommend_fuel_lpg = com.kakao.taxi.R.string.kn_recommend_fuel_lpg;
    public static final int kn_recommend_fuel_premium = com.kakao.taxi.R.string.kn_recommend_fuel_premium;
    public static final int kn_recommend_price = com.kakao.taxi.R.string.kn_recommend_price;
    public static final int Dialog_msg_termination_kakaoNavi = com.kakao.taxi.R.string.Dialog_msg_termination_kakaoNavi;
    public static final int Dialog_label_confirm = com.kakao.taxi.R.string.Dialog_label_confirm;
    public static final int knnavimainmapview_format_reg_count = com.kakao.taxi.R.string.knnavimainmapview_format_reg_count;
}

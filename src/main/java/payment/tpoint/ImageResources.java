package payment.tpoint;

/**
 * Images of the payment methods, as the payment dialog and the plugins' offline method show them.
 */
public final class ImageResources {
    public static int img_18_card_b2b = com.kakao.taxi.R.drawable.img_18_card_b2b;
    public static int img_18_directly_money = com.kakao.taxi.R.drawable.img_18_directly_money;
    public static int img_18_small_card_default = com.kakao.taxi.R.drawable.img_18_small_card_default;
    public static int img_18_card_mobile = com.kakao.taxi.R.drawable.img_18_card_mobile;
    public static int img_18_card_paypal = com.kakao.taxi.R.drawable.img_18_card_paypal;
    public static int img_18_card_directly2 = com.kakao.taxi.R.drawable.img_18_card_directly2;
    public static int ic_18_tpoint = com.kakao.taxi.R.drawable.ic_18_tpoint;
}

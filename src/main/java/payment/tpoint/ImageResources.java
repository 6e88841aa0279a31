package payment.tpoint;

/**
 * Images of the payment methods, as the payment dialog and the plugins' offline method show them.
 */
public final class ImageResources {
    public static int img_18_card_b2b = com.kakao.taxi.R.drawable.img_18_card_b2b;
    public static int img_18_directly_money = com.kakao.taxi.R.drawable.img_18_directly_money;
}

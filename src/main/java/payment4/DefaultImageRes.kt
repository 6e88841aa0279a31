package payment4

import androidx.annotation.DrawableRes
import com.kakao.taxi.R
import payment4.PaymentProviders.PaymentMethodType2

/** Image of a payment method of this type, shown while (or when) the method's own image does not load. */
@DrawableRes
fun PaymentMethodType2.getDefaultImageResId(): Int = when (this) {
    PaymentMethodType2.PHONE -> R.drawable.navi_img_18_card_mobile
    PaymentMethodType2.PAYPAL -> R.drawable.navi_img_18_card_paypal
    PaymentMethodType2.FAMILY_SHARE -> R.drawable.navi_img_18_card_group_family
    PaymentMethodType2.EXTERN -> R.drawable.navi_img_18_card_directly2
    else -> R.drawable.navi_img_18_small_card_default
}

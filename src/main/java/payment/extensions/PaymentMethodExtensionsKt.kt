/*
 * Maps payment method types to an icon and a title string for Compose UI. Both mappings resolve
 * resources during composition, which is why they are @Composable. CARD, TCARD and GLOBAL_CARD
 * share the credit icon. Types that are not listed fall back to the credit icon and a fixed
 * default title.
 */
package payment.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds
import payment4.PaymentProviders.PaymentMethodType2
import payment4.PaymentProviders.PaymentMethodType2.*

@Composable
internal fun PaymentMethodType2.toIcon(): Painter {
  return painterResource(when (this) {
    TPOINT -> DrawableResources.ic_24_point
    CARD -> DrawableResources.ic_24_credit
    TCARD -> DrawableResources.ic_24_credit
    PHONE -> DrawableResources.ic_24_mobile
    GLOBAL_CARD -> DrawableResources.ic_24_credit
    // Any type not matched above falls to the else branch below.
    PAYPAL -> DrawableResources.ic_24_paypal
    else -> DrawableResources.ic_24_credit
  })
}

@Composable
internal fun PaymentMethodType2.toText(): String {
  return stringResource(when (this) {
    TPOINT -> StringIds.home_payment_provider_tpoint_title
    CARD -> StringIds.home_payment_management_kakaopay
    TCARD -> StringIds.home_payment_provider_card_title
    PHONE -> StringIds.home_payment_provider_phone_title
    GLOBAL_CARD -> StringIds.home_payment_provider_global_card_title
    // Any type not matched above gets the default string in the else branch below.
    PAYPAL -> StringIds.home_payment_provider_paypal_title
    else -> StringIds.lib_pay_kakao_t_point
  })
}

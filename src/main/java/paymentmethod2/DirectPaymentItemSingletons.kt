/*
 * Keeps one reusable Composable lambda that renders DirectPaymentItem with fixed sample inputs.
 */
package paymentmethod2

import androidx.compose.runtime.Composable
import app.resources8.DrawableResources
import payment4.PaymentProviders

/**
 * [DirectPaymentItem]에서 쓰이는 Composable 람다 함수들을 담고 있는 싱글톤 오브젝트입니다.
 */
object DirectPaymentItemSingletons {

    /**
     * The title is a literal rather than a string resource, and the icon is supplied through the
     * CustomDrawableRes display type.
     */
    val lambda1: @Composable () -> Unit = {
        DirectPaymentItem(
            cardTitle = "직접 결제",
            displayType = PaymentProviders.PaymentMethod2.ExternalMethod.ExternalDisplayType.CustomDrawableRes(
                DrawableResources.img_24_payment_directly_small
            ),
        )
    }

}

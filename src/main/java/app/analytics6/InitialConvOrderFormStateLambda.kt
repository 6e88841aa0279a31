package app.analytics6

import M5.c0_2
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

/**
 * sampleConvOrderForms must return a non-empty list, or first() throws.
 */
object InitialConvOrderFormStateLambda : () -> ConvOrderFormState {
    override fun invoke() = ConvOrderFormState(
        initialForms = c0_2(sampleConvOrderForms()),
        selectedForms = sampleConvOrderForms().first(),
    )
}

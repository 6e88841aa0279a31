/*
 * Builds a ConvOrderFormState from sample forms, with the fetched list marked as Success and its
 * first entry selected.
 */
package app.analytics6

import com.airbnb.mvrx.Success
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

object InitialConvOrderFormStateLambda : () -> ConvOrderFormState {
    /**
     * first() throws if sampleConvOrderForms() returns an empty list.
     */
    override fun invoke() = ConvOrderFormState(
        fetchedConvOrderFormsList = Success(sampleConvOrderForms()),
        selectedConvOrderForms = sampleConvOrderForms().first(),
    )
}

/*
 * Starting values for an order form (business-use fields plus departure and destination
 * addresses), Parcelable so they can travel in an Android Bundle.
 */
package com.kakao.logistics.domain.model.preset

import android.os.Parcelable
import com.kakao.logistics.domain.model.order.OrderAddress
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderFormPreset(
    val originSource: OriginSource,
    val isBiz: Boolean,
    val bizGroupId: String?,
    val useReason: String?,
    val departureStep: OrderAddress,
    val destinationStep: OrderAddress
) : Parcelable {
    /**
     * Records where the preset came from; TempOrder keeps the source temp order id.
     */
    sealed class OriginSource : Parcelable {
        @Parcelize
        data class TempOrder(
            val tempOrderId: String
        ) : OriginSource()
    }
}

/*
 * Bundles departure and destination addresses, business group, referrer, reservation and temporary
 * order id into one Parcelable value that can travel between Android components; requestFrom
 * defaults to address mode without a toast.
 */
package com.kakao.logistics.domain.model.item

import android.os.Parcelable
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuickItemsRequestParams(
    val departureStep: OrderAddress?,
    val destinationStep: OrderAddress?,
    val bizGroupId: String?,
    val refererId: String? = null,
    val reservationInfo: ReservationInfo? = null,
    val isBiz: Boolean,
    val tempOrderId: String? = null,
    val requestFrom: RequestFrom = RequestFrom.Address(),
) : Parcelable {

    /**
     * Sealed so the origin of a request is one of three Parcelable cases; the two reservation
     * cases carry no data and are singletons.
     */
    sealed class RequestFrom : Parcelable {
        // 주소 mode 에서 요청
        @Parcelize
        data class Address(
            val needShowToast: Boolean = false, // 기본값: 토스트 안띄워줌
        ) : RequestFrom()

        @Parcelize
        data object ReservationReset : RequestFrom()

        @Parcelize
        data object ReservationSet : RequestFrom()
    }
}

/*
 * Gathers the addresses, group ID, optional referer and reservation, checked cautions and biz flag
 * into one Parcelable value.
 */
package com.kakao.logistics.domain.model.item

import android.os.Parcelable
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemsRequestParams(
    val departureStep: OrderAddress?,
    val destinationStep: OrderAddress?,
    val bizGroupId: String?,
    val refererId: String? = null,
    val reservationInfo: ReservationInfo? = null,
    val checkedCautions: List<String>,
    val isBiz: Boolean
) : Parcelable

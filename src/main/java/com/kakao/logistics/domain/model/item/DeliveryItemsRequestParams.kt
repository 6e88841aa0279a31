/*
 * Carries a delivery request's departure and destination addresses, group id, referer id, optional
 * reservation, checked cautions and biz flag across Android Parcel boundaries. writeToParcel and
 * CREATOR must handle fields in the same order. The reservation is preceded by an int presence
 * flag, and the Boolean is stored as an int.
 */
package com.kakao.logistics.domain.model.item

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.reserve.ReservationInfo

data class DeliveryItemsRequestParams(
    val departureStep: OrderAddress?,
    val destinationStep: OrderAddress?,
    val bizGroupId: String?,
    val refererId: String? = null,
    val reservationInfo: ReservationInfo? = null,
    val checkedCautions: List<String>,
    val isBiz: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(departureStep, flags)
        parcel.writeParcelable(destinationStep, flags)
        parcel.writeString(bizGroupId)
        parcel.writeString(refererId)

        // A 0/1 marker comes before the reservation so the reader knows whether ReservationInfo's
        // own fields follow, since they are written inline rather than through writeParcelable.
        if (reservationInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reservationInfo.writeToParcel(parcel, flags)
        }

        parcel.writeStringList(checkedCautions)
        parcel.writeInt(if (isBiz) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryItemsRequestParams> =
            object : Parcelable.Creator<DeliveryItemsRequestParams> {
                override fun createFromParcel(parcel: Parcel): DeliveryItemsRequestParams {
                    // Reads in exact write order: the two addresses, the two strings, the
                    // reservation flag and then its body, the cautions list, and finally the
                    // Boolean int, where any non-zero value reads as true. A null string list
                    // becomes an empty list.
                    return DeliveryItemsRequestParams(
                        departureStep = parcel.readParcelable<OrderAddress?>(
                            DeliveryItemsRequestParams::class.java.classLoader,
                        ),
                        destinationStep = parcel.readParcelable<OrderAddress?>(
                            DeliveryItemsRequestParams::class.java.classLoader,
                        ),
                        bizGroupId = parcel.readString(),
                        refererId = parcel.readString(),
                        reservationInfo = if (parcel.readInt() == 0) null else ReservationInfo.CREATOR.createFromParcel(parcel),
                        checkedCautions = parcel.createStringArrayList() ?: emptyList(),
                        isBiz = parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<DeliveryItemsRequestParams?> = arrayOfNulls(size)
            }
    }
}

/*
 * Carries an order-steps action plus phone and requester name as a parcelable OrderAddress,
 * written and read as three strings in the same order.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcel
import android.os.Parcelable

data class FillOutAddressSteps(
    val action: OrderAddress.OrderStepsAction,
    val userPhone: String,
    val requestUserName: String
) : OrderAddress() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The enum travels by name, so createFromParcel's valueOf throws if the name matches
            // no OrderStepsAction constant.
            writeString(action.name)
            writeString(userPhone)
            writeString(requestUserName)
        }
    }



    companion object CREATOR : Parcelable.Creator<FillOutAddressSteps> {
        override fun createFromParcel(parcel: Parcel): FillOutAddressSteps {
            return FillOutAddressSteps(
                OrderAddress.OrderStepsAction.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FillOutAddressSteps?> {
            return arrayOfNulls(size)
        }
    }
}

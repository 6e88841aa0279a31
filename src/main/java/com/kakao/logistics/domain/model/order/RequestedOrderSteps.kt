/*
 * Stores one order step's action, addresses, address type, names and user phone as an OrderAddress
 * subtype. It flattens these into a Parcel as a fixed sequence of strings, so writeToParcel and
 * createFromParcel must keep exactly the same field order.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.order.OrderAddress.AddressType
import com.kakao.logistics.domain.model.order.OrderAddress.OrderStepsAction

data class RequestedOrderSteps(
    val action: OrderStepsAction,
    val placeAddress: String,
    val basicAddress: String,
    val addressType: AddressType,
    val fullName: String?,
    val name3: String?,
    val userName: String?,
    val userPhone: String,
) : OrderAddress() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestedOrderSteps> = object : Parcelable.Creator<RequestedOrderSteps> {
            override fun createFromParcel(parcel: Parcel) =
                RequestedOrderSteps(
                    action = OrderStepsAction.valueOf(parcel.readString()!!),
                    placeAddress = parcel.readString()!!,
                    basicAddress = parcel.readString()!!,
                    addressType = AddressType.valueOf(parcel.readString()!!),
                    fullName = parcel.readString(),
                    name3 = parcel.readString(),
                    userName = parcel.readString(),
                    userPhone = parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<RequestedOrderSteps?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each write mirrors the read at the same position above, so a new field must be added at
        // the same place in both methods.
        dest.writeString(action.name)
        dest.writeString(placeAddress)
        dest.writeString(basicAddress)
        dest.writeString(addressType.name)
        dest.writeString(fullName)
        dest.writeString(name3)
        dest.writeString(userName)
        dest.writeString(userPhone)
    }
}

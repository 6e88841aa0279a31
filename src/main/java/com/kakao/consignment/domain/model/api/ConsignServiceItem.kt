/*
 * Moves a list of service estimations, an optional default service type and an optional banner
 * through an Android Parcel and back. writeToParcel and createFromParcel must visit the fields in
 * the same order. That order is the list size, each element, the default type string, then a 0/1
 * presence flag followed by the banner only when the flag is 1.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class ConsignServiceItem(
    val serviceItems: List<Estimation>,
    val defaultServiceType: String?,
    val consignmentBanner: ConsignmentBanner?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ConsignServiceItem> {
        override fun createFromParcel(parcel: Parcel): ConsignServiceItem {
            // The count written first decides how many elements are read. For a list of 3, the
            // value 3 is written, then three elements, so reading stops after three and the next
            // read lands on the default type.
            val size = parcel.readInt()
            val serviceItems = ArrayList<Estimation>(size)
            repeat(size) {
                serviceItems += Estimation.CREATOR.createFromParcel(parcel)
            }
            val defaultServiceType = parcel.readString()
            // A flag of 0 means no banner bytes follow, so nothing more is read for it.
            val consignmentBanner = if (parcel.readInt() == 0) null else ConsignmentBanner.createFromParcel(parcel)
            return ConsignServiceItem(serviceItems, defaultServiceType, consignmentBanner)
        }

        override fun newArray(size: Int): Array<ConsignServiceItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(serviceItems.size)
        serviceItems.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(defaultServiceType)
        when (consignmentBanner) {
            null -> {
                parcel.writeInt(0)
            }
            else -> {
                parcel.writeInt(1)
                consignmentBanner.writeToParcel(parcel, flags)
            }
        }
    }
}

/*
 * Carries a list of estimations, an optional default service type and optional retry popup info
 * through an Android Parcel. writeToParcel writes the item count, then each estimation, then the
 * string, then a 1/0 flag ahead of the popup info. Creator reads these back in exactly that order,
 * so the two must change together.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class WheelServiceItem(
    val service_items: List<Estimation>,
    val default_service_type: String?,
    val retry_service_popup_info: RetryServicePopupInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Item count followed by each item, without per-item null markers
        parcel.writeInt(service_items.size)
        for (estimation in service_items) {
            // Items carry no null marker, so every element must be non-null and the reader takes
            // exactly size items back.
            estimation.writeToParcel(parcel, 0)
        }
        parcel.writeString(default_service_type)
        if (retry_service_popup_info != null) {
            parcel.writeInt(1)
            retry_service_popup_info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WheelServiceItem> {
        override fun createFromParcel(parcel: Parcel): WheelServiceItem {
            var size = parcel.readInt()
            val list = ArrayList<Estimation>(size)
            // Counts down from the written size, so a size of zero gives an empty list.
            while (size != 0) {
                list.add(Estimation.CREATOR.createFromParcel(parcel))
                size--
            }
            val defaultServiceType = parcel.readString()
            // The flag written before the popup info decides here; 0 gives null, and any other
            // value reads the object.
            val retryServicePopupInfo = if (parcel.readInt() != 0) {
                RetryServicePopupInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return WheelServiceItem(list, defaultServiceType, retryServicePopupInfo)
        }

        override fun newArray(size: Int): Array<WheelServiceItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WheelServiceItem> = Creator()
    }
}

/*
 * Carries the list of service estimations with an optional default type, retry popup and home
 * banner, and flattens it into a Parcel and back. writeToParcel and createFromParcel must read and
 * write the fields in the same order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class WheelServiceItem(
    val serviceItems: List<Estimation>,
    val defaultServiceType: String?,
    val retryServicePopupInfo: RetryServicePopupInfo?,
    // driver banner on Home
    val driverBanner: DriverHomeBanner?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count is written first so createFromParcel knows how many Estimation records to
            // read back.
            writeInt(serviceItems.size)
            serviceItems.forEach { it.writeToParcel(this, flags) }
            writeString(defaultServiceType)
            // nullable items are preceded by a 0/1 presence flag
            retryServicePopupInfo.apply {
                // apply only binds the value as this here; its result is discarded.
                when (this) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        this.writeToParcel(parcel, flags)
                    }
                }
            }
            driverBanner.apply {
                when (this) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        this.writeToParcel(parcel, flags)
                    }
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WheelServiceItem> {
        override fun createFromParcel(parcel: Parcel): WheelServiceItem = WheelServiceItem(
            mutableListOf<Estimation>().apply {
                // Reads the count written first; a count of zero yields an empty list.
                val count = parcel.readInt()
                repeat(count) {
                    add(Estimation.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            if (parcel.readInt() == 0) null else RetryServicePopupInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DriverHomeBanner.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<WheelServiceItem?> = arrayOfNulls(size)
    }
}

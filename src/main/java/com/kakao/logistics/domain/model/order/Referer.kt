/*
 * Carries a nullable referer id and external order id as a Parcelable, so the pair can be passed
 * in Android bundles and intents.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcel
import android.os.Parcelable

data class Referer(val refererId: String?, val extOrderId: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Referer> = object : Parcelable.Creator<Referer> {
            // Reads the two strings in the order writeToParcel writes them, and either may come
            // back null.
            override fun createFromParcel(parcel: Parcel) =
                Referer(
                    refererId = parcel.readString(),
                    extOrderId = parcel.readString(),
                )

            override fun newArray(size: Int): Array<Referer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(refererId)
        dest.writeString(extOrderId)
    }
}

/*
 * Holds a creation time, status and type decoded by Gson from the JSON keys, and implements
 * Parcelable so it can be passed between Android components. createdAt is written as a
 * Serializable and cast back to Date on read. The nullable status and type strings follow it in
 * the same order on both sides.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class DispatchResult(
        @SerializedName("created_at")
        val createdAt: Date,
        @SerializedName("status")
        val status: String?,
        @SerializedName("type")
        val type: String?) : Parcelable {
    /**
     * Not used by any field here; type stays a raw string.
     */
    enum class DispatchType {
        NORMAL, BACK_TO_BACK, RESERVATION
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(createdAt)
        dest.writeString(status)
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<DispatchResult> {
        override fun createFromParcel(parcel: Parcel): DispatchResult {
            return DispatchResult(
                parcel.readSerializable() as Date,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DispatchResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DispatchResult> = Creator()
    }

}

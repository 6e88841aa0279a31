/*
 * Holds a fare meter's base fare, fare and extra fare types, and flattens them into an Android
 * Parcel so it can pass between components; the reading side must take fields in the same order
 * the writing side stores them.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 미터 정보.
 */
data class Meter(
        /** 기본요금 */
        @SerializedName("base") val base: Int,
        /** 이동요금 */
        @SerializedName("fare") val fare: Int,
        /** 추가요금 종류 */
        @SerializedName("extra_types") val extraTypes: MutableList<String>? = ArrayList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(base)
        parcel.writeInt(fare)
        parcel.writeStringList(extraTypes)
    }

    companion object {
        /**
         * Makes CREATOR a static field, which the Android Parcelable lookup needs.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Meter> {
            // Reads base, fare, then extraTypes, matching writeToParcel's order.
            override fun createFromParcel(parcel: Parcel) = Meter(
                    parcel.readInt(), // base
                    parcel.readInt(), // fare
                    parcel.createStringArrayList() // extraTypes
            )

            override fun newArray(size: Int) = arrayOfNulls<Meter>(size)
        }
    }

}

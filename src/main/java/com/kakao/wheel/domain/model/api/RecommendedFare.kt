/*
 * Carries a suggested fare and an estimated fare with their display text, and can be passed
 * through an Android Parcel.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class RecommendedFare(
    val title: String,
    val message: String,
    val recommendFare: Int,
    val estimatedFare: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendedFare> = Creator()
    }

    class Creator : Parcelable.Creator<RecommendedFare> {
        /**
         * Reads the fields in the same order writeToParcel writes them; the !! throws if a string
         * was written as null.
         */
        override fun createFromParcel(parcel: Parcel) = RecommendedFare(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<RecommendedFare?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: two strings, then recommendFare, then
     * estimatedFare.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeInt(recommendFare)
        parcel.writeInt(estimatedFare)
    }
}

/*
 * Parcels a fare retry offer so it can pass between Android components, and CREATOR rebuilds it.
 * The write order and read order must stay identical. activationDelay holds seconds, and the
 * extension below converts it to milliseconds, so 15 becomes 15000.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class RetryFare(
    val currentFare: Int,
    val recommendFare: Int?,
    val activationDelay: Int = 15,
    val title: String?,
    val body: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(currentFare)
        // A presence flag comes before the optional recommended fare: 1 followed by the value, or
        // 0 alone.
        if (recommendFare != null) {
            out.writeInt(1)
            out.writeInt(recommendFare)
        } else {
            out.writeInt(0)
        }
        out.writeInt(activationDelay)
        out.writeString(title)
        out.writeString(body)
    }

    class Creator : Parcelable.Creator<RetryFare> {
        /**
         * Reads the arguments in write order, and reads the recommended fare only when its flag is
         * nonzero.
         */
        override fun createFromParcel(parcel: Parcel): RetryFare {
            return RetryFare(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RetryFare?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetryFare> = Creator()
    }
}

/** Activation delay in milliseconds. */
fun RetryFare.getActivationDelay(): Long = activationDelay * 1000L

/*
 * Pairs a user id with a car and a payment method and can be passed as either Serializable or
 * Parcelable. writeToParcel and the Creator must keep the same field order.
 */
package com.kakao.parking.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import user.model.Car

import java.io.Serializable

data class AutoPickUser(
        @SerializedName("id") val id: String,
        @SerializedName("car") val car: Car,
        @SerializedName("payment_method") val paymentMethod: PaymentMethod
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeSerializable(car)
        out.writeSerializable(paymentMethod)
    }

    class Creator: Parcelable.Creator<AutoPickUser> {
        /**
         * Reads the id, car and payment method in writeToParcel's order. A null id string throws
         * at the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): AutoPickUser =
                AutoPickUser(parcel.readString()!!, parcel.readSerializable() as Car, parcel.readSerializable() as PaymentMethod)
        override fun newArray(size: Int): Array<AutoPickUser?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPickUser> = Creator()
    }
}

/*
 * Holds fare amounts as Ints: base, minimum, maximum, consumer price and fare. All but fare are
 * read from JSON by Gson key names, and the whole set is passed as a Parcelable.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Fare(
        @SerializedName("base")
        val base: Int = 0,
        @SerializedName("minimum")
        val minimum: Int,
        @SerializedName("maximum")
        val maximum: Int,
        @SerializedName("consumer_price")
        val consumerPrice : Int = 0,
        val fare: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(base)
        parcel.writeInt(minimum)
        parcel.writeInt(maximum)
        parcel.writeInt(consumerPrice)
        parcel.writeInt(fare)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Fare> {
        override fun createFromParcel(parcel: Parcel): Fare {
            // The constructor arguments are positional, so the reads must stay in write order:
            // base, minimum, maximum, consumerPrice, fare. Adding a field means changing both
            // methods.
            return Fare(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Fare?> {
            return arrayOfNulls(size)
        }
    }

}

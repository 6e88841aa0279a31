/*
 * Holds a payment method's id, display title and optional availability flag, read from JSON by
 * Gson field names and passed between Android components as a Parcelable. The parcel constructor
 * must read fields in the order writeToParcel writes them: id, title as a string, then
 * availability as a boxed value.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 결제수단 정보
 *
 * @property id 결제수단 id
 * @property title 결제수단 이름
 */
data class
TaxiPaymentMethod(
    @SerializedName("id") var id: String?,
    @SerializedName("title") var title: CharSequence?,
    @SerializedName("available") val available: Boolean?
):Parcelable{
    // A title that was any non-String CharSequence comes back as its plain String form.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )
    // A null id gives false.
    fun isOfflinePay() = id == "taxi_offline_payment"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title?.toString())
        // writeValue keeps null distinct from false, so a missing flag is read back as null.
        parcel.writeValue(available)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaxiPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): TaxiPaymentMethod {
            return TaxiPaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<TaxiPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}

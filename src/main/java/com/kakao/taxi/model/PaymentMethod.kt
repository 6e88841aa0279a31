package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class PaymentMethod (
    @SerializedName("type") var type: String,
    @SerializedName("surge_multiplier") val surge_multiplier: Double,
    @SerializedName("commission_base_price") val basePrice: Int,
    @SerializedName("commission_cancel_price") val cancelPrice: Int,
    @SerializedName("commission_cancel_time") val cancelTime: Int,
    @SerializedName("commission_final_price") val finalPrice: Int,
    @SerializedName("tpoint_use_flag") var tPointUseFlag: Boolean? = false,
    @SerializedName("coupon_id") val couponId: Int?
) : Parcelable {

    /**
     * Parcel data is positional, so this write order must match createFromParcel field by field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeDouble(surge_multiplier)
        parcel.writeInt(basePrice)
        parcel.writeInt(cancelPrice)
        parcel.writeInt(cancelTime)
        parcel.writeInt(finalPrice)

        // Each nullable field is preceded by a presence flag: 0 means null and no value follows.
        if (tPointUseFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean travels as an int, so true writes 1 then 1.
            parcel.writeInt(if (tPointUseFlag!!) 1 else 0)
        }

        if (couponId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(couponId)
        }

        parcel.writeLong(id)
        parcel.writeLong(discount_event_id)
        parcel.writeParcelable(coupon, flags)
        parcel.writeInt(couponCount)
        parcel.writeParcelable(card, flags)
    }

    class Creator : Parcelable.Creator<PaymentMethod> {
        /**
         * In the last two arguments the first readInt consumes the presence flag, so argument
         * evaluation order matters.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentMethod(
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt()
        ).also {
            it.id = parcel.readLong()
            it.discount_event_id = parcel.readLong()
            it.coupon = parcel.readParcelable<Coupon>(Coupon::class.java.classLoader)
            it.couponCount = parcel.readInt()
            it.card = parcel.readParcelable<BasePayment>(BasePayment::class.java.classLoader)
        }
        override fun newArray(size: Int) = arrayOfNulls<PaymentMethod>(size)
    }

    override fun describeContents() = 0

    /** The payment method record of the old app's call ("id"); 0 when unknown. */
    @JvmField var id: Long = 0

    /** The discount event the call takes part in ("discount_event_id"); 0 = none. */
    @JvmField var discount_event_id: Long = 0

    /** The coupon put on the call, null when none. */
    @JvmField var coupon: Coupon? = null

    /** How many usable coupons the passenger holds (the home screen's count). */
    @JvmField var couponCount: Int = 0

    /** The card the call is paid by, null when it is paid in the taxi. */
    var card: BasePayment? = null

    /** How the call is paid: its card, else in the taxi. */
    fun getDefaultPaymentMethod(): BasePayment = card ?: OfflinePayment.getOfflinePayment()

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<PaymentMethod> = Creator()

        /**
         * Reads the keys the Gson names above give; null for a null object. A missing
         * "tpoint_use_flag" reads false and a missing "coupon_id" null.
         */
        @JvmStatic
        fun createFromJson(json: JSONObject?): PaymentMethod? {
            if (json == null) return null
            return PaymentMethod(
                type = json.optString("type"),
                surge_multiplier = json.optDouble("surge_multiplier", 0.0),
                basePrice = json.optInt("commission_base_price"),
                cancelPrice = json.optInt("commission_cancel_price"),
                cancelTime = json.optInt("commission_cancel_time"),
                finalPrice = json.optInt("commission_final_price"),
                tPointUseFlag = json.optBoolean("tpoint_use_flag", false),
                couponId = if (json.has("coupon_id") && !json.isNull("coupon_id")) json.optInt("coupon_id") else null
            ).also {
                it.id = json.optLong("id")
                it.discount_event_id = json.optLong("discount_event_id")
                it.couponCount = json.optInt("coupon_count")
                it.coupon = Coupon.createFromJsonArray(json.optJSONArray("coupons")).firstOrNull()
                it.card = json.optJSONObject("card")?.let { card -> Card.createFromJsonArray(org.json.JSONArray().put(card), false).firstOrNull() }
            }
        }
    }
}

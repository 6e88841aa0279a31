/*
 * PaymentMethod groups an optional card, phone, coupon and T-point flag and passes them between
 * components as a Parcelable. Each field is written behind a 1/0 presence flag, with nested
 * Parcelables written inline by their own writeToParcel and read back by their CREATOR in the same
 * order.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import com.kakao.wheel.domain.model.api.Card

data class PaymentMethod(
    var card: Card?,
    var phone: Phone?,
    var coupon: WheelCoupon?,
    var use_tpoint: Boolean?
) : Parcelable {

    /**
     * Each nested createFromParcel must consume exactly what its writeToParcel wrote, or the
     * following flags are misread.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Card.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Phone.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) WheelCoupon.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (card != null) {
            parcel.writeInt(1)
            // The `?.` is required because a var property cannot be smart-cast after the null
            // check.
            card?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (phone != null) {
            parcel.writeInt(1)
            phone?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (coupon != null) {
            parcel.writeInt(1)
            coupon?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (use_tpoint != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (use_tpoint == true) 1 else 0)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Android uses this CREATOR to rebuild instances, and newArray returns null-filled arrays.
     */
    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}

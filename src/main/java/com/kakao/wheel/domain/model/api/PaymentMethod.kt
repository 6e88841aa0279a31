/*
 * Groups seven optional payment fields and copies them to and from an Android Parcel by hand. For
 * each field in declaration order, writeToParcel writes an int presence flag (0 for null, 1
 * otherwise) and then the field's own data. CREATOR.createFromParcel reads the same flags in the
 * same order, so the two methods must be changed together. Nested objects are written without a
 * class tag, so the reader picks each creator only by its position.
 */
package com.kakao.wheel.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class PaymentMethod(
    var card: Card?,
    var tCard: TCard?,
    var phone: Phone?,
    var familyShare: FamilyShare?,
    var tpoint: TPoint?,
    var coupon: WheelCoupon?,
    var useTpoint: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            // Each argument reads one presence int and, if that is nonzero, the nested payload.
            // Kotlin evaluates arguments left to right, which matches the write order.
            return PaymentMethod(
                if (parcel.readInt() == 0) null else Card.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<TCard>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Phone.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FamilyShare.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TPoint.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else WheelCoupon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A field written here but not read in createFromParcel, or the other way round, shifts every
     * later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (card == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            card?.writeToParcel(parcel, flags)
        }

        if (tCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tCard?.writeToParcel(parcel, flags)
        }

        if (phone == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            phone?.writeToParcel(parcel, flags)
        }

        if (familyShare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            familyShare?.writeToParcel(parcel, flags)
        }

        if (tpoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tpoint?.writeToParcel(parcel, flags)
        }

        if (coupon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coupon?.writeToParcel(parcel, flags)
        }

        // The Boolean takes up to two ints: null writes 0, true writes 1 then 1, and false writes
        // 1 then 0.
        if (useTpoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useTpoint!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

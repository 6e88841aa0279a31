/*
 * Holds a set of optional payment options and moves them through an Android Parcel. Each of the
 * seven values is written as an int presence flag, 0 for null and 1 for set, followed by the value
 * itself. The Parcel constructor reads the fields back in the same order that writeToParcel writes
 * them. If the two orders differ, every later read shifts and decodes the wrong data.
 */
package com.kakao.consignment.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class PaymentMethod(
  val card: Card?,
  val tCard: TCard?,
  val phone: Phone?,
  var familyShare: FamilyShare?,
  val coupon: ConsignCoupon?,
  val useTpoint: Boolean?,
  val bizDiscountInfo: BizDiscountInfo?
) : Parcelable {

  /**
   * For each field, reads the presence flag first and calls the nested creator only when the flag
   * is nonzero.
   */
  constructor(parcel: Parcel) : this(
    if (parcel.readInt() == 0) null else Card.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0) null else parcelableCreator<TCard>().createFromParcel(parcel),
    if (parcel.readInt() == 0) null else Phone.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0) null else FamilyShare.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0) null else parcelableCreator<ConsignCoupon>().createFromParcel(parcel),
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    if (parcel.readInt() == 0) null else BizDiscountInfo.CREATOR.createFromParcel(parcel)
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (card == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      card.writeToParcel(parcel, flags)
    }

    if (tCard == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      tCard.writeToParcel(parcel, flags)
    }

    if (phone == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      phone.writeToParcel(parcel, flags)
    }

    if (familyShare == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      familyShare!!.writeToParcel(parcel, flags)
    }

    if (coupon == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      coupon.writeToParcel(parcel, flags)
    }

    // The Boolean takes two ints: false is written as 1 then 0, true as 1 then 1, and null as a
    // single 0.
    if (useTpoint == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (useTpoint) 1 else 0)
    }

    if (bizDiscountInfo == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      bizDiscountInfo.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int = 0

  /**
   * Android uses this companion to rebuild instances and to allocate typed arrays.
   */
  companion object CREATOR : Parcelable.Creator<PaymentMethod> {
    override fun createFromParcel(parcel: Parcel): PaymentMethod = PaymentMethod(parcel)

    override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
  }
}

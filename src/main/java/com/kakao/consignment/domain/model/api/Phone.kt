/*
 * Carries a nickname and an autopay card key through a Parcel as two strings, in that fixed order.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class Phone(
  val nickname: String,
  val autopayCardKey: String
) : Parcelable {

  /**
   * A null from readString makes !! throw, so both fields must be non-null when written.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(nickname)
    parcel.writeString(autopayCardKey)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<Phone> {
    override fun createFromParcel(parcel: Parcel): Phone = Phone(parcel)

    override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
  }
}

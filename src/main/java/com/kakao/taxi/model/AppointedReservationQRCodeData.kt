/*
 * Carries a Gson-parsed QR-code response and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR share one field order, and code, driver and group are each preceded by
 * an int flag: 1 when present, 0 when null.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppointedReservationQRCodeData(
  @SerializedName("code") val code: Int?,
  @SerializedName("message") val message: String?,
  @SerializedName("type") val type: String,
  @SerializedName("driver") val driver: AppointedReservationDriver?,
  @SerializedName("driver_group") val group: AppointedReservationDriverGroup?
): Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      // Example: code 7 writes 1 then 7, while a null code writes only 0.
      if (code != null) {
        writeInt(1)
        writeInt(code)
      } else {
        writeInt(0)
      }
      writeString(message)
      writeString(type)
      if (driver != null) {
        writeInt(1)
        driver.writeToParcel(this, flags)
      } else {
        writeInt(0)
      }
      if (group != null) {
        writeInt(1)
        group.writeToParcel(this, flags)
      } else {
        writeInt(0)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object: Parcelable.Creator<AppointedReservationQRCodeData> {
      override fun createFromParcel(parcel: Parcel) = parcel.run {
        // Arguments are evaluated left to right, matching the write order, so each readInt flag is
        // read just before the value it guards.
        AppointedReservationQRCodeData(
          if (readInt() != 0) readInt() else null,
          readString(),
          readString()!!,
          if (readInt() != 0) AppointedReservationDriver.CREATOR.createFromParcel(this) else null,
          if (readInt() != 0) AppointedReservationDriverGroup.CREATOR.createFromParcel(this) else null
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<AppointedReservationQRCodeData>(size)
    }
  }
}

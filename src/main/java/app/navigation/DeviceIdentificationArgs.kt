/*
 * Wraps one required purpose string for identity verification so it can pass through a Parcel.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable

data class DeviceIdentificationArgs(
    val identityVerificationPurpose: String
): Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(identityVerificationPurpose)
  }

  class DeviceIdentificationArgsCreator: Parcelable.Creator<DeviceIdentificationArgs> {
    /**
     * Reads back the single string that writeToParcel wrote; a null there throws
     * NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel) = DeviceIdentificationArgs(parcel.readString()!!)
    override fun newArray(size: Int) = arrayOfNulls<DeviceIdentificationArgs?>(size)
  }
  companion object {
    /**
     * Exposed as a static field so Android can look up the creator.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<DeviceIdentificationArgs> = DeviceIdentificationArgsCreator()
  }
}

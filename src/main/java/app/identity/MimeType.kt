/*
 * Wraps a list of MIME type strings as a Parcelable, writing and reading the list as a single
 * string list.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable

data class MimeType(val types: List<String>) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeStringList(types)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MimeType> = MimeTypeCreator()
  }


  class MimeTypeCreator : Parcelable.Creator<MimeType> {
    override fun createFromParcel(parcel: Parcel): MimeType {
      // The non-null assertion relies on writeToParcel always writing a list first.
      return MimeType(parcel.createStringArrayList()!!)
    }

    override fun newArray(size: Int): Array<out MimeType?> {
      return arrayOfNulls<MimeType?>(size)
    }

  }
}

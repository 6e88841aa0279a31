/*
 * Carries a list of strings through Android parcels as one string list, which CREATOR reads back.
 */
package screen

import android.os.Parcel
import android.os.Parcelable

data class ImageDetail(
    val imageList: List<String>
) : Parcelable {
    class ImageDetailCreator : Parcelable.Creator<ImageDetail> {
        /**
         * A null list from the parcel becomes empty, so imageList is never null.
         */
        override fun createFromParcel(source: Parcel) =
            ImageDetail(source.createStringArrayList() ?: emptyList())

        override fun newArray(size: Int) = kotlin.arrayOfNulls<ImageDetail?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDetail> = ImageDetailCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringList(imageList)
}

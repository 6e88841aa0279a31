/*
 * Writes an optional category id and a destination to a Parcel and reads them back; writeToParcel
 * and CREATOR must keep the same field order.
 */
package app.main.args

import android.os.Parcel
import android.os.Parcelable
import com.kakao.mdrt.presentation.main.MainDestination

data class MainArgs(
    val categoryId: Int?,
    val navigation: MainDestination,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag tells whether a category id follows.
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        parcel.writeParcelable(navigation, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MainArgs> {
            // Reads in write order: the flag, the id only when the flag is nonzero, then the
            // destination. Id 7 is stored as 1, 7, destination, and null is stored as 0,
            // destination.
            override fun createFromParcel(parcel: Parcel) = MainArgs(
                categoryId = if (parcel.readInt() == 0) null else parcel.readInt(),
                navigation = parcel.readParcelable<MainDestination>(MainArgs::class.java.classLoader)!!,
            )
            override fun newArray(size: Int): Array<MainArgs?> = arrayOfNulls(size)
        }
    }
}

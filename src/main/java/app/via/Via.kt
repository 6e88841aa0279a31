/*
 * Holds an intermediate route stop as a parcelable value with an optional coordinate, id and name
 * plus an index. writeToParcel and ViaCreator must use the same field order.
 */
package app.via

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.locationsearch.model.Coordinate

data class Via(
    val coord: Coordinate?,
    val id: String?,
    val name: String? = null,
    val index: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The coordinate uses Java serialization, so a null coordinate round-trips as null.
        parcel.writeSerializable(coord)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(index)
    }

    class ViaCreator : Parcelable.Creator<Via> {
        override fun createFromParcel(parcel: Parcel): Via {
            // Reads must match the write order: coord, id, name, index.
            return Via(parcel.readSerializable() as Coordinate?, parcel.readString(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(i: Int): Array<Via?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Via> = ViaCreator()
    }
}

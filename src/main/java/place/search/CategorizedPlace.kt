/*
 * Holds one categorized place result so it can pass between Android components through a Parcel.
 * writeToParcel writes the fields in declaration order and CategorizedPlaceCreator reads them back
 * in that same order, so the two must change together. The location is stored with Java
 * serialization and the type by its enum constant name.
 */
package place.search

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Callable
import com.kakao.t.library.core.model.Distanced
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.Navigable

data class CategorizedPlace(
        val id: String,
        val name: String,
        val extraCategoryName: String,
        val extraCategoryCode: Int,
        override val location: Location,
        override val phoneNumber: String?,
        override val type: Addressable.Type,
        override val address: String,
        override val flag: String?,
        val extras: String?,
        override val distance: Int?
): Addressable, Navigable, Callable, Distanced, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings go straight to writeString, since Parcel records a null string itself; only
     * the nullable Int distance needs the presence flag below.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(extraCategoryName)
        parcel.writeInt(extraCategoryCode)
        parcel.writeSerializable(location)
        parcel.writeString(phoneNumber)
        // Stored by name and restored with valueOf, which throws IllegalArgumentException if the
        // name matches no constant.
        parcel.writeString(type.name)
        parcel.writeString(address)
        parcel.writeString(this.flag)
        parcel.writeString(extras)
        // 0 marks a missing distance, otherwise 1 followed by the value
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(distance)
        }
    }

    class CategorizedPlaceCreator : Parcelable.Creator<CategorizedPlace> {
        override fun createFromParcel(parcel: Parcel): CategorizedPlace {
            // Reads must follow writeToParcel's order exactly; the last argument reads the
            // presence flag first, so 1 then 350 gives distance 350, while a lone 0 gives null.
            return CategorizedPlace(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as Location,
                parcel.readString(),
                Addressable.Type.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CategorizedPlace?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CategorizedPlace> = CategorizedPlaceCreator()
    }
}

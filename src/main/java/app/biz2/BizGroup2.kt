/*
 * Carries a business group's data through Android Parcels: writeToParcel emits the fields in a
 * fixed order, and CREATOR reads them back in exactly that order. Nested BizItem entries are
 * written inline through BizItem.writeToParcel, after a presence flag and a count, and are rebuilt
 * with BizItem.CREATOR. The status is stored by its enum name.
 */
package app.biz2

import android.os.Parcel
import android.os.Parcelable

data class BizGroup2(
    val id: String,
    val name: String,
    val hasBudget: Boolean,
    val balance: Long,
    val isRequiredUseCode: Boolean,
    val useCodeDescription: String?,
    val items: List<BizItem>?,
    val status: GroupStatus,
    val corporationExtId: String?,
    val isUnpaid: Boolean,
    val verticals: List<String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // Booleans are stored as the ints 1 or 0, and the reader treats any non-zero value as
        // true.
        dest.writeInt(if (hasBudget) 1 else 0)
        dest.writeLong(balance)
        dest.writeInt(if (isRequiredUseCode) 1 else 0)
        dest.writeString(useCodeDescription)
        // A null list is written as a single 0 flag. A non-null list writes 1, then its size, then
        // each item, so an empty list (1, 0) stays distinct from null after reading.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
        // The status is written by name, and createFromParcel uses valueOf on it, which throws
        // IllegalArgumentException if the name matches no GroupStatus constant.
        dest.writeString(status.name)
        dest.writeString(corporationExtId)
        dest.writeInt(if (isUnpaid) 1 else 0)
        dest.writeStringList(verticals)
    }

    enum class GroupStatus {
        ENABLED,
        DISABLED
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BizGroup2> {
            override fun createFromParcel(parcel: Parcel): BizGroup2 {
                // The arguments must be read in the order writeToParcel wrote them, since a Parcel
                // holds no field names. The `as String` casts throw if id, name or status comes
                // back null.
                return BizGroup2(
                    parcel.readString() as String,
                    parcel.readString() as String,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // For example, items [a, b] are read as flag 1 and count 2, followed by
                        // the three fields of a and then the three fields of b.
                        val itemsCount = parcel.readInt()
                        val items = ArrayList<BizItem>(itemsCount)
                        for (i in 0 until itemsCount) {
                            items.add(BizItem.CREATOR.createFromParcel(parcel))
                        }
                        items
                    },
                    GroupStatus.valueOf(parcel.readString() as String),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList() as List<String>
                )
            }

            override fun newArray(size: Int): Array<BizGroup2?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds one region code record (codes at several levels, names, coordinates, shapes and a usage
 * count) and flattens it to and from an Android Parcel. A Parcel carries no field names, so
 * writeToParcel and HereCodeDetailCreator.createFromParcel must walk the fields in exactly the
 * same order. The shape list travels as a count followed by each NowHereRegionShape's own parcel
 * data. displayName picks a label based on depth.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class HereCodeDetail(
    val code: String,
    val code1: String,
    val code2: String,
    val code3: String,
    val depth: Int,
    val fullName: String,
    val shortName1: String,
    val shortName2: String?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val name0: String,
    val name1: String,
    val name2: String,
    val name3: String,
    val shape: List<NowHereRegionShape>,
    val isRestrictedArea: Boolean = false,
    val inUseCount: Long,
) : Parcelable {
    // Short name for depth 1, second short name (or name) for depth 2, otherwise the name
    val displayName
        get() = when (depth) {
            // Any depth other than 1 or 2, such as 0 or 3, falls through to name.
            1 -> shortName1
            2 -> shortName2 ?: name
            else -> name
        }

    override fun toString(): String {
        return "NowHereHCodeDetail(code=$code, code1=$code1, code2=$code2, code3=$code3, depth=$depth" +
            ", fullName=$fullName, shortName1=$shortName1, shortName2=$shortName2, lat=$lat, lng=$lng" +
            ", name=$name, name0=$name0, name1=$name1, name2=$name2, name3=$name3, shape=$shape" +
            ", isRestrictedArea=$isRestrictedArea, inUseCount=$inUseCount)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is a contract with createFromParcel. Adding, removing or reordering a write
     * here without the same change there shifts every later read onto the wrong data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(code1)
        parcel.writeString(code2)
        parcel.writeString(code3)
        parcel.writeInt(depth)
        parcel.writeString(fullName)
        parcel.writeString(shortName1)
        parcel.writeString(shortName2)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(name)
        parcel.writeString(name0)
        parcel.writeString(name1)
        parcel.writeString(name2)
        parcel.writeString(name3)
        // The count goes first so the reader knows how many shape records follow. With two shapes
        // the parcel holds 2 and then two shape blocks; an empty list writes only 0.
        parcel.writeInt(shape.size)
        shape.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as an int flag, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isRestrictedArea) 1 else 0)
        parcel.writeLong(inUseCount)
    }

    class HereCodeDetailCreator : Parcelable.Creator<HereCodeDetail> {
        override fun createFromParcel(parcel: Parcel): HereCodeDetail {
            val code = parcel.readString()
            val code1 = parcel.readString()
            val code2 = parcel.readString()
            val code3 = parcel.readString()
            val depth = parcel.readInt()
            val fullName = parcel.readString()
            val shortName1 = parcel.readString()
            // shortName2 is the only nullable string, so it is read without a null assertion. A
            // null in any other string slot makes its !! below throw NullPointerException.
            val shortName2 = parcel.readString()
            val lat = parcel.readDouble()
            val lng = parcel.readDouble()
            val name = parcel.readString()
            val name0 = parcel.readString()
            val name1 = parcel.readString()
            val name2 = parcel.readString()
            val name3 = parcel.readString()
            val shapeSize = parcel.readInt()
            val shape = mutableListOf<NowHereRegionShape>().apply {
                for (i in 0 until shapeSize) {
                    // Each shape reads its own fields from the shared parcel position, so the loop
                    // must run exactly shapeSize times before the flag and count are read.
                    add(NowHereRegionShape.CREATOR.createFromParcel(parcel))
                }
            }
            val restrictedArea = parcel.readInt() != 0
            val inUseCount = parcel.readLong()
            return HereCodeDetail(
                code = code!!,
                code1 = code1!!,
                code2 = code2!!,
                code3 = code3!!,
                depth = depth,
                fullName = fullName!!,
                shortName1 = shortName1!!,
                shortName2 = shortName2,
                lat = lat,
                lng = lng,
                name = name!!,
                name0 = name0!!,
                name1 = name1!!,
                name2 = name2!!,
                name3 = name3!!,
                shape = shape,
                isRestrictedArea = restrictedArea,
                inUseCount = inUseCount
            )
        }

        override fun newArray(size: Int): Array<HereCodeDetail?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HereCodeDetail> = HereCodeDetailCreator()
    }
}

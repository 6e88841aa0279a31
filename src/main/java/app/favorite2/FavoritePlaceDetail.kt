/*
 * Holds the full detail of a saved place, including its memo list and its creation and update
 * times, and passes it between Android components as a Parcelable. writeToParcel and
 * FavoritePlaceDetailCreator share one field order. memoList and presetType are each written
 * behind a 0/1 presence flag. Each memo is written by FavoritePlaceMemo's own writeToParcel and
 * read by its CREATOR, so the memo format sits inline in this parcel.
 */
package app.favorite2

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location
import java.time.ZonedDateTime

/**
 * location, createdAt and updatedAt go through writeSerializable, so their runtime values must be
 * Serializable for writing to succeed.
 */
data class FavoritePlaceDetail(
    val id: Long,
    val categoryId: String,
    val location: Location,
    val name: String,
    val address: String?,
    val addressDetail: String?,
    val zoneNum: String?,
    val contact: String?,
    val nickname: String?,
    val memoList: List<FavoritePlaceMemo>?,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
    val presetType: PlaceType?,
    val poiId: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritePlaceDetail> = FavoritePlaceDetailCreator()
    }

    class FavoritePlaceDetailCreator : Parcelable.Creator<FavoritePlaceDetail> {
        /**
         * Reading must follow writeToParcel exactly, and a null categoryId or name throws
         * NullPointerException because of the !!.
         */
        override fun createFromParcel(parcel: Parcel): FavoritePlaceDetail =
            FavoritePlaceDetail(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readSerializable() as Location,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The memo count comes right after the flag. For example, two memos are
                    // written as 1, then 2, then the fields of each memo in turn.
                    val memoListSize = parcel.readInt()
                    val memoList: ArrayList<FavoritePlaceMemo> = ArrayList(memoListSize)
                    for (i in 0 until memoListSize) {
                        // Each memo must read back exactly what its writeToParcel wrote, or the
                        // later reads of createdAt and the fields after it fall out of step.
                        memoList.add(FavoritePlaceMemo.CREATOR.createFromParcel(parcel))
                    }
                    memoList
                },
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws IllegalArgumentException for a name that matches no PlaceType
                    // constant.
                    PlaceType.valueOf(parcel.readString()!!)
                },
                parcel.readString()
            )

        override fun newArray(size: Int): Array<FavoritePlaceDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is passed on unchanged to each memo's writeToParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(categoryId)
        out.writeSerializable(location)
        out.writeString(name)
        out.writeString(address)
        out.writeString(addressDetail)
        out.writeString(zoneNum)
        out.writeString(contact)
        out.writeString(nickname)
        if (memoList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // An empty list writes 1 and then 0, and is read back as an empty list, not as null.
            out.writeInt(memoList.size)
            memoList.forEach { it.writeToParcel(out, flags) }
        }
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        if (presetType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(presetType.name)
        }
        out.writeString(poiId)
    }
}

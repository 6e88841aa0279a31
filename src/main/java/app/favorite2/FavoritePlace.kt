/*
 * Holds a saved place so it can travel between Android components, either through a Parcel or
 * through Java serialization, and be shown as a search result. writeToParcel writes the fields in
 * one fixed order, and FavoritePlaceCreator reads them back in that same order, so the two must
 * always change together. presetType is written as an int presence flag, followed by its enum name
 * only when it is present. toNewFavoritePlace turns the record into a NewFavoritePlace.
 */
package app.favorite2

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.NewFavoritePlace
import com.kakao.t.library.core.model.SearchResultItem
import java.io.Serializable

/**
 * [SearchResultItem]의 구현체
 * @param nickname null일 수 있음
 * @param memo 즐겨찾기 장소의 메모값, null일 수 있음
 * @param poiId 장소의 id값, null일 수 있음
 */
data class FavoritePlace(
    val id: Long,
    val categoryId: String,
    override val location: Location,
    val name: String,
    override val address: String?,
    val addressDetail: String?,
    val zoneNum: String?,
    val contact: String?,
    val nickname: String?,
    val presetType: PlaceType?,
    val memo: String?,
    val poiId: String?
) : Serializable, Parcelable, SearchResultItem {
    /**
     * These are body properties, so equals, hashCode and toString ignore them, while copy
     * recomputes them from the new name and zoneNum.
     */
    override val title: String = name
    override val zipCode: String? = zoneNum

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritePlace> = FavoritePlaceCreator()
    }

    class FavoritePlaceCreator : Parcelable.Creator<FavoritePlace> {
        /**
         * categoryId and name are read with !!, so a parcel holding null in either slot throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): FavoritePlace =
            FavoritePlace(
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
                    // A 0 flag means writeToParcel wrote no enum name, so no string is read here.
                    null
                } else {
                    // valueOf throws IllegalArgumentException when the stored name matches no
                    // PlaceType constant.
                    PlaceType.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<FavoritePlace?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null address becomes an empty string, and id, categoryId, addressDetail, contact, nickname
     * and memo are not carried over.
     */
    override fun toNewFavoritePlace(): NewFavoritePlace =
        NewFavoritePlace(location, name, address ?: "", zoneNum, poiId)

    override fun describeContents(): Int = 0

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
        // For example, a null presetType writes 0 and then memo, while a set presetType writes 1,
        // its name, and then memo.
        if (presetType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(presetType.name)
        }
        out.writeString(memo)
        out.writeString(poiId)
    }
}

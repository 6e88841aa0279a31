package app.model3

import android.os.Parcel
import android.os.Parcelable
import com.kakao.galnemex.domain.model.remote.Place

data class Region2(
    val srl: Long,
    val countryCode: String,
    val name: String,
    val timezone: String,
    val recommendationPlaces: List<Place>) : Parcelable {

    /**
     * Must mirror writeToParcel: a Long, three strings, then a count and that many Place entries.
     * A null string here throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Place>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(Place::class.java.classLoader)!!) } })

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(srl)
        parcel.writeString(countryCode)
        parcel.writeString(name)
        parcel.writeString(timezone)
        // The count tells the reader how many Place entries follow. An empty list writes only 0.
        parcel.writeInt(recommendationPlaces.size)
        recommendationPlaces.forEach {
            // Written inline with no marker, so readParcelable must consume exactly what this
            // writes.
            parcel.writeParcelable(it, flags)
        }
    }

    override fun toString(): String =
        "Region(srl=$srl, countryCode=$countryCode, name=$name, timezone=$timezone, recommendationPlaces=$recommendationPlaces)"

    class RegionCreator : Parcelable.Creator<Region2> {
        override fun createFromParcel(parcel: Parcel): Region2 = Region2(parcel)
        override fun newArray(size: Int): Array<Region2?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Region2> = RegionCreator()
    }

}

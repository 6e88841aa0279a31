/*
 * Holds a region's code, coordinates and name and parcels them as string, serialized Location,
 * string. It is also embedded in PoiDetail's parcel, so changing this order shifts every later
 * field read there.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location

/**
 * poi 지역 정보 객체
 *  */
data class PoiRegion(
    val code: String, // 지역 코드
    val location: Location, // 좌표
    val name: String // 지역 이름
) : Parcelable {
    class PoiRegionCreator : Parcelable.Creator<PoiRegion> {
        override fun createFromParcel(parcel: Parcel): PoiRegion {
            return PoiRegion(
                parcel.readString()!!,
                parcel.readSerializable() as Location,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PoiRegion?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "NowHerePoiRegion(code=$code, location=$location, name=$name)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeSerializable(location)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiRegion> = PoiRegionCreator()
    }
}

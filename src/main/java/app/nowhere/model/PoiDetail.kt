/*
 * Describes a place in detail, with its coordinates, its PoiRegion and whether its code changed,
 * and flattens it into a Parcel field by field. The region is written inline by its own
 * writeToParcel and read back through PoiRegion.CREATOR, so both field orders must stay in step.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location

/**
 *  poi 상세 정보
 *  */
data class PoiDetail(
    val address: String, // poi 주소
    val code: String, // poi code
    val location: Location, // poi 좌표
    val name: String, // poi 이름
    val region: PoiRegion, // 지역 정보 객체
    val poiCodeChanged: Boolean // poi code 변경 여부
) : Parcelable {
    class PoiDetailCreator : Parcelable.Creator<PoiDetail> {
        override fun createFromParcel(parcel: Parcel): PoiDetail {
            return PoiDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Location,
                parcel.readString()!!,
                PoiRegion.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PoiDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "NowHerePoiDetail(address=$address, code=$code, location=$location, name=$name, region=$region, poiCodeChanged=$poiCodeChanged)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(code)
        out.writeSerializable(location)
        out.writeString(name)
        // Writes the region's fields straight into this parcel with no marker, so reading must
        // call the region creator at exactly this position.
        region.writeToParcel(out, flags)
        // The flag travels as an int, 1 for true and 0 for false, and createFromParcel treats any
        // nonzero value as true.
        out.writeInt(if (poiCodeChanged) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiDetail> = PoiDetailCreator()
    }
}

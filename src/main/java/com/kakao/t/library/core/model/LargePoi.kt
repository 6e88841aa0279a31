package com.kakao.t.library.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 넓은 건물에 대한 정보를 제공할 때 사용되는 Class
 * @param name 건물 이름
 * @param gateInfos 출구 정보
 * @param boundary 건물 모양을 나타내는 다각형 위도-경도 좌표 리스트
 */
data class LargePoi(val name: String, val gateInfos: List<GateInfo>, val boundary: List<Location>) : Parcelable {
    /**
     * 출구 정보
     * @property location 위도, 경도
     * @property priority 상차 우선순위
     * @property gateName 출구 이름
     */
    data class GateInfo(val location: Location, val priority: Int, val gateName: String) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(location)
            dest.writeInt(priority)
            dest.writeString(gateName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GateInfo> = object : Parcelable.Creator<GateInfo> {
                override fun createFromParcel(parcel: Parcel): GateInfo {
                    return GateInfo(parcel.readSerializable() as Location, parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GateInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Each list is written as its size followed by its items. createFromParcel reads the size
        // to know how many items follow, so an empty list writes only 0.
        dest.writeInt(gateInfos.size)
        // Gates are written inline without a type marker and read back through GateInfo.CREATOR.
        gateInfos.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(boundary.size)
        boundary.forEach { dest.writeSerializable(it) }
    }

    companion object CREATOR : Parcelable.Creator<LargePoi> {
        override fun createFromParcel(parcel: Parcel): LargePoi {
            // MutableList calls its initializer once per index in order, so items are read
            // sequentially. Name, gates and boundary must stay in write order.
            return LargePoi(parcel.readString()!!, MutableList(parcel.readInt()) { GateInfo.CREATOR.createFromParcel(parcel) }, MutableList(parcel.readInt()) { parcel.readSerializable() as Location })
        }

        override fun newArray(size: Int): Array<LargePoi?> {
            return arrayOfNulls(size)
        }
    }
}

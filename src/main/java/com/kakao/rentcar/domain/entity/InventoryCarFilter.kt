/*
 * Holds a car-inventory filter and lets Android pass it between components as a Parcel. The write
 * order in writeToParcel and the read order in Creator.createFromParcel must match exactly:
 * segment count and names, premium flag, seat marker and value, fuel count and names, then age
 * marker and value. Both sets are rebuilt as LinkedHashSet, so they keep the order in which they
 * were written.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class InventoryCarFilter(
    val segmentGroupFilters: Set<SegmentGroup> = emptySet(),
    val isPremium: Boolean = false,
    val minSeater: Int? = null,
    val fuelTypes: Set<FuelType> = emptySet(),
    val driverMinAge: DriverMinAge? = null
) : Parcelable {
    /**
     * 세그먼트, 프리미엄, 최소 좌석 수, 연료 종류 중 하나라도 설정되어 있으면 필터가 적용된 것으로 판단함
     * (운전자 최소 나이는 판단에 포함하지 않음)
     */
    fun isAnythingFiltered(): Boolean {
        // A null, zero or negative minSeater counts as unfiltered; for example, minSeater = 0 with
        // everything else empty returns false.
        return segmentGroupFilters.isNotEmpty()
                || isPremium
                || (minSeater ?: 0) > 0
                || fuelTypes.isNotEmpty()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InventoryCarFilter> = Creator()
    }

    class Creator : Parcelable.Creator<InventoryCarFilter> {
        override fun newArray(size: Int): Array<InventoryCarFilter?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): InventoryCarFilter {
            return InventoryCarFilter(
                segmentGroupFilters = LinkedHashSet<SegmentGroup>().apply {
                    repeat(parcel.readInt()) {
                        // Enum constants travel as their names; valueOf throws
                        // IllegalArgumentException if a name matches no constant.
                        add(SegmentGroup.valueOf(parcel.readString()!!))
                    }
                },
                isPremium = parcel.readInt() != 0,
                minSeater = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                fuelTypes = LinkedHashSet<FuelType>().apply {
                    repeat(parcel.readInt()) {
                        add(FuelType.valueOf(parcel.readString()!!))
                    }
                },
                driverMinAge = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Hands the rest of the parcel to DriverMinAge's own creator, mirroring
                    // writeToParcel.
                    DriverMinAge.CREATOR.createFromParcel(parcel)
                }
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(segmentGroupFilters.size)
        segmentGroupFilters.forEach {
            out.writeString(it.name)
        }
        out.writeInt(if (isPremium) 1 else 0)
        if (minSeater == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minSeater)
        }
        out.writeInt(fuelTypes.size)
        fuelTypes.forEach {
            out.writeString(it.name)
        }
        if (driverMinAge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            driverMinAge.writeToParcel(out, flags)
        }
    }

}

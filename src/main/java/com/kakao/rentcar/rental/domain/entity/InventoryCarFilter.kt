/*
 * Holds the chosen inventory car filters and writes them to an Android Parcel by hand. The query
 * methods report whether any car or insurance criterion is set. CREATOR rebuilds an instance by
 * reading the fields in the exact order writeToParcel writes them: segment count and names,
 * premium flag, special-offer flag, a presence marker and the minimum age, then the insurance
 * count and entries.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class InventoryCarFilter(
    val segmentGroupFilters: Set<SegmentGroup> = setOf(),
    val isPremium: Boolean = false,
    val isSpecialOffer: Boolean = false,
    val driverMinAge: DriverMinAge? = null,
    val insurances: Set<InsuranceType> = setOf(),
) : Parcelable {
    fun isAnythingFiltered(): Boolean {
        return isCarFiltered() || isInsurancesFiltered()
    }

    fun isCarFiltered(): Boolean {
        // True when at least one segment group is chosen or either toggle is on; the defaults
        // (empty set, both false) give false.
        return segmentGroupFilters.isNotEmpty() ||
            isPremium ||
            isSpecialOffer
    }

    fun isInsurancesFiltered(): Boolean {
        return insurances.isNotEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(segmentGroupFilters.size)
        segmentGroupFilters.forEach {
            // Each enum constant is written as its name, so createFromParcel can restore it with
            // valueOf.
            dest.writeString(it.name)
        }

        dest.writeInt(if (isPremium) 1 else 0)
        dest.writeInt(if (isSpecialOffer) 1 else 0)

        // A 0 or 1 marker comes first so the reader knows whether a DriverMinAge follows; for
        // null, nothing else is written.
        driverMinAge.let { minAge ->
            if (minAge == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                minAge.writeToParcel(dest, flags)
            }
        }

        dest.writeInt(insurances.size)
        insurances.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InventoryCarFilter> {
        override fun createFromParcel(source: Parcel): InventoryCarFilter {
            val segmentGroupFilters = mutableSetOf<SegmentGroup>()
            source.readInt().let { size ->
                for (i in 0 until size) {
                    // Reads the count first, then that many names; a count of 2 reads two strings.
                    segmentGroupFilters.add(SegmentGroup.valueOf(source.readString()!!))
                }
            }
            val isPremium = source.readInt() != 0
            val isSpecialOffer = source.readInt() != 0
            val driverMinAge = if (source.readInt() == 0) {
                null
            } else {
                DriverMinAge.CREATOR.createFromParcel(source)
            }
            val insurances = mutableSetOf<InsuranceType>()
            source.readInt().let { size ->
                for (i in 0 until size) {
                    insurances.add(parcelableCreator<InsuranceType>().createFromParcel(source))
                }
            }
            return InventoryCarFilter(
                segmentGroupFilters = segmentGroupFilters,
                isPremium = isPremium,
                isSpecialOffer = isSpecialOffer,
                driverMinAge = driverMinAge,
                insurances = insurances,
            )
        }

        override fun newArray(size: Int): Array<InventoryCarFilter?> {
            return arrayOfNulls(size)
        }
    }
}

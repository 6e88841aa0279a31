/*
 * Holds two lists of Insurance, counterpart and driver, and parcels them as length-prefixed runs.
 * Each run is a count followed by that many four-string Insurance records, with counterpart
 * written first. CREATOR reads the counts and records in the same order to rebuild both lists.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Insurances(
    val counterpart: List<Insurance>,
    val driver: List<Insurance>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Insurances> {
            override fun createFromParcel(parcel: Parcel) = Insurances(
                parcel.run {
                    mutableListOf<Insurance>().apply {
                        // readInt gives the counterpart count; this@run passes the parcel, not the
                        // list that apply is building, to Insurance's creator.
                        repeat(readInt()) {
                            add(Insurance.CREATOR.createFromParcel(this@run))
                        }
                    }
                },
                parcel.run {
                    mutableListOf<Insurance>().apply {
                        // The driver count is read only after all counterpart records are
                        // consumed; example: counts 2 and 1 mean 2 records, the int 1, then 1
                        // record.
                        repeat(readInt()) {
                            add(Insurance.CREATOR.createFromParcel(this@run))
                        }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<Insurances>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            val counterpartSize = counterpart.size
            // The count must come before the records, because Insurance records carry no
            // terminator to mark where the run ends.
            writeInt(counterpartSize)
            counterpart.forEach { it.writeToParcel(this, flags) }

            val driverSize = driver.size
            writeInt(driverSize)
            driver.forEach { it.writeToParcel(this, flags) }
        }
    }
}

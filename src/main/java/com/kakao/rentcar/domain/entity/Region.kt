/*
 * Identifies a service region by id and name, offers two predefined regions and can be passed as a
 * Parcelable.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Region(
    val id: String,
    val name: String
) : Parcelable {

    /**
     * Derived from id at construction and not parcelled, so the Parcel constructor recomputes it
     * from the restored id.
     */
    val isJeju = id == ID_JEJU

    /**
     * For example, Region.JEJU (id "2") gives "jeju", while MAINLAND or any other id gives
     * "mainland".
     */
    fun toAppsFlyerLoggingString() = if (isJeju) "jeju" else "mainland"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
        }
    }

    override fun describeContents() = 0

    /**
     * Reads id then name, the order writeToParcel uses. A null string throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    companion object {
        private const val ID_MAINLAND = "1"
        private const val ID_JEJU = "2"

        val MAINLAND = Region(
            ID_MAINLAND,
            "내륙"
        )

        val JEJU = Region(
            ID_JEJU,
            "제주"
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<Region> {
            override fun createFromParcel(parcel: Parcel): Region {
                return Region(parcel)
            }

            override fun newArray(size: Int): Array<Region?> {
                return arrayOfNulls(size)
            }
        }
    }
}

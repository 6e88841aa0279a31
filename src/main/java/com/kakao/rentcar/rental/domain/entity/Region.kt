/*
 * Parcelable region keyed by a string id, with fixed mainland and Jeju instances, whose Jeju
 * status is derived from the id and turned into a logging label.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Region(
    val id: String,
    val name: String
) : Parcelable {

    /**
     * Left out of the parcel and set again from id each time an instance is built, so any region
     * with id "2" counts as Jeju.
     */
    @IgnoredOnParcel
    val isJeju = id == ID_JEJU

    companion object {

        val MAINLAND = Region(ID_MAINLAND, "내륙")
        val JEJU = Region(ID_JEJU, "제주")

        private const val ID_MAINLAND = "1"
        private const val ID_JEJU = "2"
    }

    /**
     * Every region whose id is not the Jeju id logs as "mainland", not only MAINLAND.
     */
    fun toAppsFlyerLoggingString() = if (isJeju) "jeju" else "mainland"
}

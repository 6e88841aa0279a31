/*
 * Holds one vehicle as a Parcelable value whose sealed status is registered under an auto-pick
 * user id, added, or verified.
 */
package com.kakao.parking.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingPassVehicle(
    val id: String,
    val carNumber: String,
    val modelName: String,
    val imageUrl: String?,
    val status: Status,
) : Parcelable {

    sealed class Status : Parcelable {
        @Parcelize
        data class Registered(
            val autoPickUserId: String
        ): Status()

        @Parcelize
        object Added : Status()

        @Parcelize
        object Verified : Status()
    }
}

/*
 * Holds one shared car's details and formats its remaining fuel as display text.
 */
package com.kakao.rentcar.sharing.domain.entity

data class SharingCar(
    val id: String,
    val imageUrl: String?,
    val carDescription: String?,
    val discountInfo: String?,
    val carName: String,
    val fuelType: String,
    val remainFuel: Float,
    val fare: Long,
    val isAvailable: Boolean,
    val originRegion: String,
    val returnRegion: String?,
    val type: Type
) {
    /**
     * toInt truncates rather than rounds, so remainFuel 57.9 shows as 57%, after the fuel type and
     * a space.
     */
    fun getRemainFuelDisplayText() = "$fuelType ${remainFuel.toInt()}%"

    enum class Type {
        OD_ROUND, OD_RF, UNKNOWN
    }
}

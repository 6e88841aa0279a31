package com.kakao.rentcar.sharing.domain.entity

data class CarDetail(
    val id: String,
    val name: String,
    val fuelType: String,
    val fuelRemainingPercentage: Float,
    val classType: String,
    val seater: Int,
    val modelYear: Int,
    val options: List<Option>,
    val fareInfo: FareInfo,
    val imageUrl: String?
) {
    /**
     * True when at least one group has a non-empty items list; false when options is empty or
     * every group is empty. Evaluated once at construction.
     */
    val hasOptions = options.any { it.items.isNotEmpty() }

    data class Option(val groupName: String, val items: List<String>)

    data class FareInfo(
        val minutes: Int,
        val maxFare: Int,
        val minFare: Int,
        val surgingRate: Float,
        val fareGuideUrl: String,
        val cancelPolicyUrl: String,
        val discountComments: List<String>?
    )
}

/*
 * Holds one car's details as immutable values: fuel type and remaining percentage, class, seats,
 * model year, grouped options and a nested fare summary; image_url is the only nullable top-level
 * field.
 */
package com.kakao.rentcar.sharing.data.entity

data class CarDetailVO(
    val id: String,
    val name: String,
    val fuel_type: String,
    val fuel_remaining_percentage: Float,
    val class_type: String,
    val seater: Int,
    val model_year: Int,
    val options: List<OptionVO>,
    val fare_info: FareInfoVO,
    val image_url: String?
) {
    data class OptionVO(
        val group_name: String,
        val items: List<String>
    )
    
    /**
     * Of the fare fields, only discount_comments may be null, so callers must handle a missing
     * list.
     */
    data class FareInfoVO(
        val minutes: Int,
        val max_fare: Int,
        val min_fare: Int,
        val surging_rate: Float,
        val fare_guide_url: String,
        val cancel_policy_url: String,
        val discount_comments: List<String>?
    )
}

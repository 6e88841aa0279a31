/*
 * Immutable data holders for an inventory car list: a car model, its cars with their fares, a
 * region, filter options and a fetch key.
 */
package com.kakao.rentcar.rental.data.entity

/**
 * Every top-level property is nullable, so any part of the list may be absent.
 */
data class InventoryCarListVO(
    val car_model: CarModelVO?,
    val cars: List<CarVO>?,
    val region: RegionVO?,
    val filter_option: InventoryCarListFilterOptionVO?,
    val fetch_key: String?,
) {
    data class CarModelVO(
        val name: String,
        val manufacturer_name: String,
        val segment_code: String,
        val image_url: String?,
        val detail_image_urls: List<String>?,
        val segment_car_type: String
    )

    /**
     * Model years form a range from min_model_year to max_model_year; drop-off coordinates may be
     * absent.
     */
    data class CarVO(
        val id: String,
        val partner_id: String,
        val min_model_year: Int,
        val max_model_year: Int,
        val seater: Int,
        val fuel_type: String,
        val options: List<String>,
        val fares: List<FareVO>,
        val is_latest_model_year: Boolean,
        val is_fuel_auto_payment: Boolean,
        val is_lowest_fare: Boolean,
        val rental_company: RentalCompanyVO,
        val dropoff_lat: Double?,
        val dropoff_lng: Double?,
        val promotion_name: String?,
    ) {
        /**
         * Only coupon_applied_fare may be null; both other fare amounts are always Long values.
         */
        data class FareVO(
            val min_fare: Long,
            val origin_min_fare: Long,
            val coupon_applied_fare: Long?,
            val insurance_type: InsuranceTypeVO
        )
    }
}

/*
 * Converts a car model inventory record, with its snake_case fields, into the domain
 * Inventory.CarModelCollection. Each nested value object supplies its own to* method, and lists
 * are mapped element by element. CarVO does the per-car conversion: it builds a drop-off LatLng
 * only from a complete coordinate pair and keeps only option strings that match a CarOption
 * constant.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.CarOption
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.t.library.core.model.LatLng

data class InventoryCarListVO(
    val model_name: String,
    val manufacturer_name: String,
    val segment_code: String,
    val segment_group: SegmentGroupVO,
    val segment_name: String,
    val is_foreign: Boolean,
    val min_fare: Long,
    val fuel_types: List<FuelTypeVO>,
    val seaters: List<Int>,
    val fare_comment: String,
    val indemnification_fee_text: String,
    val image_url: String?,
    val cars: List<CarVO>,
    val insurances: InsurancesVO,
    val region: RegionVO
) {

    fun toInventoryCarList(): Inventory.CarModelCollection {
        // Arguments are positional, so their order must match the CarModelCollection constructor;
        // swapping two same-typed fields such as model_name and manufacturer_name would compile
        // but put each value in the wrong place.
        return Inventory.CarModelCollection(
            model_name,
            manufacturer_name,
            segment_code,
            segment_group.toSegmentGroup(),
            segment_name,
            is_foreign,
            min_fare,
            fuel_types.map { it.toFuelType() },
            seaters,
            fare_comment,
            indemnification_fee_text,
            image_url,
            cars.map { it.toCar() },
            insurances.toInsurances(),
            region.toRegion()
        )
    }

    data class CarVO(
        val id: String,
        val partner_id: String,
        val min_model_year: Int,
        val max_model_year: Int,
        val seater: Int,
        val fuel_type: FuelTypeVO,
        val options: List<String>,
        val fare: Long,
        val origin_fare: Long,
        val coupon_applied_fare: Long?,
        val is_latest_model_year: Boolean,
        val is_fuel_auto_payment: Boolean,
        val is_lowest_fare: Boolean,
        val rental_company: RentalCompanyVO,
        val dropoff_lat: Double?,
        val dropoff_lng: Double?,
        val promotion_name: String?
    ) {
        fun toCar(): Inventory.Car {
            // A LatLng is built only when both coordinates are present; a half pair such as lat
            // 37.5 with lng null yields a null drop-off location rather than a partial one.
            val coords = if (dropoff_lat != null && dropoff_lng != null) {
                LatLng(dropoff_lat, dropoff_lng)
            } else {
                null
            }
            // This call is also positional, and several neighbouring arguments share a type, such
            // as fare and origin_fare as Long, so a reorder would not be caught by the compiler.
            return Inventory.Car(
                id,
                partner_id,
                min_model_year,
                max_model_year,
                seater,
                fuel_type.toFuelType(),
                // Option names are matched case-insensitively; unknown names are dropped
                options.mapNotNull { option ->
                    CarOption.values().firstOrNull { it.name.equals(option, ignoreCase = true) }
                },
                fare,
                origin_fare,
                coupon_applied_fare,
                is_latest_model_year,
                is_fuel_auto_payment,
                is_lowest_fare,
                rental_company.toRentalCompany(),
                coords,
                promotion_name
            )
        }
    }
}

/*
 * Immutable data classes that group the extra details for a rental payment: the driver, the
 * agreements, an optional pickup shuttle, a license checklist, coupons, insurance options and the
 * car. They hold values only and have no behaviour.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.common.data.entity.CouponVO

/**
 * Only pickup_shuttle_info may be null here; callers must handle a rental that has no shuttle.
 */
data class PaymentExtraInfoVO(
    val driver: DriverVO,
    val agreements: List<AgreementVO>,
    val pickup_shuttle_info: PickupShuttleInfoVO?,
    val driver_license_check_list: List<String>,
    val coupons: List<CouponVO>,
    val insurances: List<InsuranceVO>,
    val car: CarVO,
) {
    /**
     * Name and birth date may be absent, but contact is always required.
     */
    data class DriverVO(
        val name: String?,
        val date_of_birth: String?,
        val contact: String
    )

    /**
     * The required flag marks which agreements must be accepted.
     */
    data class AgreementVO(
        val name: String,
        val url: String,
        val required: Boolean
    )

    data class PickupShuttleInfoVO(
        val lat: Double,
        val lng: Double,
        val address: String,
        val poi: String,
        val info_message: String
    )

    data class InsuranceVO(
        val fare: Long,
        val origin_fare: Long,
        val insurance_type: InsuranceTypeVO,
        val fare_description: String,
        val coverage_fare: Long,
        val indemnification_fee: Long,
        val description: String
    )

    /**
     * Model years are kept as strings, with min and max giving a year range.
     */
    data class CarVO(
        val model_name: String,
        val manufacturer_name: String,
        val min_model_year: String,
        val max_model_year: String,
        val fuel_type: String,
        val rental_company_name: String,
    )
}

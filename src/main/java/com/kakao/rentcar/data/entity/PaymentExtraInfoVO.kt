/*
 * Holds the payment extra-info data and converts it into the domain PaymentExtraInfo.
 * toPaymentExtraInfo calls the converter of each nested value, and each converter copies its
 * fields one to one, renaming snake_case fields to camelCase.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.PaymentExtraInfo

data class PaymentExtraInfoVO(
    val driver: DriverVO,
    val agreements: List<AgreementVO>,
    val pickup_shuttle_info: PickupShuttleInfoVO?,
    val driver_license_check_list: List<String>,
    val coupons: List<CouponVO>,
) {
    data class DriverVO(
        val name: String?,
        val date_of_birth: String?,
        val contact: String,
    ) {
        /**
         * Name and date of birth may be null and are passed through unchanged, while contact must
         * be present.
         */
        fun toDriver() = PaymentExtraInfo.Driver(
            name = name,
            dateOfBirth = date_of_birth,
            contact = contact
        )
    }

    data class AgreementVO(
        val name: String,
        val url: String,
        val required: Boolean,
    ) {
        fun toAgreement() = PaymentExtraInfo.Agreement(
            name = name,
            url = url,
            required = required
        )
    }

    data class PickupShuttleInfoVO(
        val lat: Double,
        val lng: Double,
        val address: String,
        val poi: String,
        val info_message: String
    ) {
        fun toPickupShuttleInfo() = PaymentExtraInfo.PickupShuttleInfo(
            lat = lat,
            lng = lng,
            address = address,
            poi = poi,
            infoMessage = info_message
        )
    }

    /**
     * A null pickup_shuttle_info gives a null pickupShuttleInfo, and an empty agreements list maps
     * to an empty list.
     */
    fun toPaymentExtraInfo() = PaymentExtraInfo(
        driver = driver.toDriver(),
        agreements = agreements.map { it.toAgreement() },
        pickupShuttleInfo = pickup_shuttle_info?.toPickupShuttleInfo(),
        driverLicenseCheckList = driver_license_check_list
    )
}

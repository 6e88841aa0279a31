/*
 * Pairs each billing payment type with its string value, for example Premium with
 * DRIVER_PREMIUM_FARE.
 */
package com.kakao.wheel.domain.model.api

enum class BillingPaymentType(val value: String) {
    Standard("DRIVER_FARE"),
    Premium("DRIVER_PREMIUM_FARE"),
    BizCorporate("DRIVER_BIZ_FARE"),
    BizPersonal("DRIVER_BIZ_FARE_PERSONAL_CARD"),
    BizPremium("DRIVER_BIZ_PREMIUM_FARE")
}

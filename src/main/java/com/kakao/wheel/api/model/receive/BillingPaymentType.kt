/*
 * Each payment type keeps its string code in value.
 */
package com.kakao.wheel.api.model.receive

enum class BillingPaymentType(val value: String) {
    Standard("DRIVER_FARE"),
    Premium("DRIVER_PREMIUM_FARE"),
    BizCorporate("DRIVER_BIZ_FARE"),
    BizPersonal("DRIVER_BIZ_FARE_PERSONAL_CARD"),
    BizPremium("DRIVER_BIZ_PREMIUM_FARE");
}

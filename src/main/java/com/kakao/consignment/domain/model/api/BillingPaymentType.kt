/*
 * Maps each billing payment kind to the string code held in value.
 */
package com.kakao.consignment.domain.model.api

enum class BillingPaymentType(val value: String) {
    Standard("CONSIGNMENT_FARE"),
    BizCorporate("CONSIGNMENT_BIZ_FARE"),
    BizPersonal("CONSIGNMENT_BIZ_FARE_PERSONAL_CARD");
}

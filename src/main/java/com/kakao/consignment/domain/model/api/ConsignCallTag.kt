/*
 * Defines compile-time string constants, each equal to its own name, so every tag's value and
 * identifier always match.
 */
package com.kakao.consignment.domain.model.api

object ConsignCallTag {
    const val AUTO_RETRY = "AUTO_RETRY"
    const val RESERVATION = "RESERVATION"
    const val ONDEMAND_FROM_RESERVATION = "ONDEMAND_FROM_RESERVATION"
    const val SHARED_DRIVER = "SHARED_DRIVER"
    const val RESERVATION_AUTO_RETRY = "RESERVATION_AUTO_RETRY"

    const val AI = "AI"
    const val SUBCONTRACT_CALL = "SUBCONTRACT_CALL"
}

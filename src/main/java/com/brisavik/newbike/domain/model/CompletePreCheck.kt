/*
 * Holds the end service area type, the close method and a penalty that may be null.
 */
package com.brisavik.newbike.domain.model

import app.usecase5.ServiceAreaType

data class CompletePreCheck(
    val endAreaType: ServiceAreaType,
    val closeMethodType: CloseMethodType,
    val penalty: Long?
) {
    enum class CloseMethodType {
        BLE_TO_LTE,
        LTE,
        FORCE
    }
}

/*
 * Closed set of three close method kinds, so a when over them can be exhaustive.
 */
package com.brisavik.newbike.domain.model

enum class CloseMethodType {
    BLE_TO_LTE,
    LTE,
    FORCE,
}

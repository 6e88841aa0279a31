/*
 * Holds two nullable Boolean flags, so callers must handle null for each.
 */
package com.kakao.rentcar.sharing.data.entity

data class ControlResponseVO(
    val is_on_board: Boolean?,
    val is_allow_ble: Boolean?
)

/*
 * Account state, NORMAL or BAN, with nullable start and end dates and cause.
 */
package com.kakao.bike.model.api

import java.util.Date

data class AccountState(
        val state: StateType,
        val start_dt: Date?,
        val end_dt: Date?,
        val cause: String?
) {
    enum class StateType {
        NORMAL,
        BAN
    }
}

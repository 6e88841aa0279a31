/*
 * Builds a one-entry parameter map whose "id" holds the value of the PRE_USE or IN_USE usage
 * state, chosen by the booking's stage.
 */
package com.kakao.rentcar.sharing.presentation.use

import app.sharing.tiara.SharingTiaraLogger

internal object PreUseParamsMapper : (UseState) -> Map<String, String> {
    override fun invoke(state: UseState): Map<String, String> = mapOf(
        "id" to (if (state.booking.isPreUse) {
            SharingTiaraLogger.CarControlActions.CarUsageState.PRE_USE
        } else {
            SharingTiaraLogger.CarControlActions.CarUsageState.IN_USE
        }).value,
    )
}

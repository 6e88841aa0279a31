/*
 * Stateless singleton function that reads lastSentCommandTime from an AppKeyState, which may be
 * null.
 */
package com.kakao.rentcar.sharing.presentation.use

import java.time.ZonedDateTime

private object LastSentCommandTimeGetter : (AppKeyState) -> ZonedDateTime? {
    override fun invoke(it: AppKeyState): ZonedDateTime? {
        return it.lastSentCommandTime
    }
}

/*
 * Date-list callback that ignores its argument, for slots needing one.
 */
package com.kakao.mdrt.presentation.reservation

import java.time.LocalDate

internal object NoOpLocalDateListHandler : (List<LocalDate>) -> Unit {
    override fun invoke(dates: List<LocalDate>) {
        // No-op
    }
}

/*
 * Date callback that ignores its argument, for slots needing one.
 */
package com.kakao.mdrt.presentation.reservation

import java.time.LocalDate

internal object NoOpLocalDateSelectHandler : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        // No-op
    }
}

/*
 * Dates callback that does nothing with the list it receives, for use where no handling is wanted.
 */
package com.kakao.mdrt.presentation.reservation

import java.time.LocalDate
import kotlin.Unit

internal object NoOpDatesHandler : (List<LocalDate>) -> Unit {
    override fun invoke(dates: List<LocalDate>) {
    }
}

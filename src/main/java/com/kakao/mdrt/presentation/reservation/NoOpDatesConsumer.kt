/*
 * Dates consumer that ignores its input, for callers that need a callback but no reaction.
 */
package com.kakao.mdrt.presentation.reservation

import java.time.LocalDate
import kotlin.Unit

internal object NoOpDatesConsumer : (List<LocalDate>) -> Unit {
    override fun invoke(dates: List<LocalDate>) {
    }
}

package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableState
import java.time.LocalDate

/**
 * Reads the date picked on the calendar, held in a remembered MutableState; null while none is picked.
 */
internal fun MutableState<LocalDate?>.readPickedDate(): LocalDate? = value

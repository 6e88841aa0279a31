/*
 * Mavericks screen state holding two once-only flags and two button visibility flags; only the
 * first flag is restored after process recreation.
 */
package com.brisavik.newbike.presentation.complete.complete

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState

/**
 * Defaults describe a fresh screen where neither once-only flag is set yet and both buttons are
 * visible.
 */
data class ActivityState(
    @PersistState val isShowingAlteLioOnce: Boolean = false,
    val isShowingRatingOnce: Boolean = false,
    val isVisibleAlteLioButton: Boolean = true,
    val isVisibleParkingZoneNoticeButton: Boolean = true
) : MavericksState

package com.kakao.parking.presentation.pick

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Mavericks args of the pick-in-progress screen: the pick's token, and whether the screen opens
 * with the "entered" toast.
 */
@Parcelize
data class PickInProgressArgs(
    val pickToken: String,
    val isToastEnter: Boolean = false,
) : Parcelable

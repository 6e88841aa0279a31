/*
 * Parcelable fixed-fare min and max with a warning threshold and message.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FixedFareRange(
    val min: Int,
    val max: Int,
    val warnUpperBoundary: Int,
    val message: String
) : Parcelable

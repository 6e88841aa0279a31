/*
 * Parcelable holder of current and default minimum and maximum fares plus a message.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FareRange(
    val min: Int,
    val max: Int,
    val defaultMin: Int,
    val defaultMax: Int,
    val message: String
) : Parcelable

/*
 * Ties a traffic regulation to one link id and that link's points.
 */
package com.kakao.t.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrafficRegulation(
    val linkId: String,
    val points: List<Location>
) : Parcelable

/*
 * Carries a parcelable traffic event with its text and the road links it affects.
 */
package com.kakao.t.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrafficEvent(
    val id: String,
    val title: String,
    val description: String,
    val links: List<Link>
) : Parcelable {

    /**
     * One affected road segment, with its road code and the points along it.
     */
    @Parcelize
    data class Link(
        val id: String,
        val roadCode: Long,
        val points: List<Location>
    ) : Parcelable
}

/*
 * Holds one call's snapshot: its state, origin, destination, service type, tags, dispatch time and
 * an optional assigned driver. The nested driver model turns its own type into display text
 * through the given Android context.
 */
package com.kakao.consignment.domain.model.api

import android.content.Context
import app.resources8.StringIds
import com.kakao.t.library.core.model.Location
import java.util.Date

data class CallInfo(
    val id: String,
    val state: CallState,
    val origin: Location,
    val destination: Location,
    val driver: Driver?,
    val type: ServiceType,
    val isAutoRetry: Boolean,
    val tags: List<String>,
    val dispatchedAt: Date?
) {
    data class Driver(
        val name: String,
        val type: Type,
        val phoneNumber: String,
        val insurance: String,
        val avatar: String?,
        val location: Location? = null,
        val angle: Float? = null,
        val restrictCallerId: Boolean = true
    ) {
        enum class Type {
            NORMAL,
            SUPPORTERS,
            PARTNER,
            PREMIUM
        }

        fun getTypeText(context: Context): String =
            context.getString(when (type) {
                // Only PARTNER gets its own label; NORMAL, SUPPORTERS and PREMIUM all fall through
                // to the normal driver string.
                Type.PARTNER -> StringIds.consign_postdispatch_driver_partner
                else -> StringIds.consign_postdispatch_driver_normal
            })
    }
}

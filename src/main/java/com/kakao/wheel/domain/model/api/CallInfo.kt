/*
 * Immutable model of a ride call: its state, origin, destination, optional stopovers and driver,
 * stopover consent state, service type, auto-retry flag and string tags. The nested Driver type
 * holds contact and display details, and its Type enum drives the label and shared-call checks
 * defined on it.
 */
package com.kakao.wheel.domain.model.api

import com.kakao.t.library.core.model.Location

data class CallInfo(
    val id: String,
    val state: CallState,
    val origin: Location,
    val destination: Location,
    val stopovers: List<Location>?,
    val driver: Driver?,
    val stopOverState: StopOverState,
    val type: ServiceType,
    val isAutoRetry: Boolean,
    val tags: List<String>,
) {
    data class Driver(
        val name: String,
        val type: Type,
        val phoneNumber: String,
        val insurance: String,
        val avatar: String?,
        val location: Location? = null,
        val angle: Float? = null,
        val restrictCallerId: Boolean = true,
        val vipDriverInfo: VipDriver? = null,
    ) {
        /**
         * PARTNER and PREMIUM_PARTNER share NORMAL's label but mark a call as shared.
         */
        enum class Type {
            NORMAL, SUPPORTERS,
            PREMIUM_PARTNER, PARTNER,
            PREMIUM,
        }
    }

    enum class StopOverState {
        UNAVAILABLE, VERBAL_CONSENT_REQUIRED, CONSENT_REQUIRED_AFTER_ARRIVAL, AVAILABLE, DONE
    }
}

/*
 * Carries a single flag that says whether the service is available.
 */
package com.kakao.galnemex.domain.model.remote

data class ServiceAvailability(
    val available: Boolean
)

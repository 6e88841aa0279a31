/*
 * Pairs an optional origin and destination request, each null when not given.
 */
package com.kakao.consignment.domain.model.api

data class CallOption(
        val origin: LocationRequest? = null,
        val destination: LocationRequest? = null
)

/*
 * Holds one non-null flag telling whether the service is available.
 */
package com.kakao.galnemex.data.model.remote

data class ServiceAvailabilityDto(val available: Boolean)

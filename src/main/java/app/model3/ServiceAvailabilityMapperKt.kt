/*
 * Copies the DTO's availability flag into the ServiceAvailability model.
 */
package app.model3

import com.kakao.galnemex.data.model.remote.ServiceAvailabilityDto

fun ServiceAvailabilityDto.toServiceAvailability() = ServiceAvailability(available)

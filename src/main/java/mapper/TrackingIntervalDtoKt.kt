/*
 * Maps the domain TrackingInterval onto TrackingIntervalDto, renaming fields to the DTO's
 * parameter names.
 */
package mapper

import com.kakao.wheel.data.dto.connection.TrackingIntervalDto
import com.kakao.wheel.domain.model.connection.TrackingInterval

/**
 * The fast flag picks the DTO mode: true gives FU and false gives SU.
 */
fun TrackingInterval.toTrackingIntervalDto(): TrackingIntervalDto =
    TrackingIntervalDto(
        code = this.code,
        type = this.type,
        driver_id = this.driverId,
        callId = this.callId,
        mode = if (this.fast) TrackingIntervalDto.Mode.FU else TrackingIntervalDto.Mode.SU,
        send_type = this.sendType
    )

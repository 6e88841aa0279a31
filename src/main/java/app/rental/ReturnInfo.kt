/*
 * Maps a rental Record into a ReturnInfo, copying the review URL and the pickup and drop-off times
 * unchanged.
 */
package app.rental

import com.kakao.rentcar.rental.domain.entity.Record
import java.time.ZonedDateTime

data class ReturnInfo(
    val reviewWebUrl: String? = null,
    val pickUpDateTime: ZonedDateTime? = null,
    val dropOffDateTime: ZonedDateTime? = null,
    val dropOffLocation: String,
) {

    companion object {

        fun fromRecord(record: Record): ReturnInfo {
            return ReturnInfo(
                reviewWebUrl = record.reviewWebUrl,
                pickUpDateTime = record.pickupDatetime,
                dropOffDateTime = record.dropoffDatetime,
                dropOffLocation = if (record.dropoffPoi.isNullOrEmpty()) {
                    record.dropoffAddress
                } else record.dropoffPoi
            )
        }
    }
}

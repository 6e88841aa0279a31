package com.kakao.rentcar.presentation.dialog.datetimepicker.skippable

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * What the steps of the older skippable date-time picker report to their dialog under "result":
 * the chosen pickup and drop-off, or that the user skipped the choice.
 */
sealed class DateTimePickerResult : Parcelable {
    @Parcelize
    data class Confirmed(
        val pickupDateTime: ZonedDateTime,
        val dropOffDateTime: ZonedDateTime,
    ) : DateTimePickerResult()

    @Parcelize
    object Skipped : DateTimePickerResult()
}

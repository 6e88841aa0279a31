/*
 * Parcelable result of the skippable date-time picker: either both chosen times or a dismissal.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

sealed interface SkippableSelectResult : Parcelable {
    @Parcelize
    data class Finished(
        val pickupDateTime: ZonedDateTime,
        val dropOffDateTime: ZonedDateTime
    ) : SkippableSelectResult

    @Parcelize
    object Dismissed : SkippableSelectResult

    /**
     * These keys name the fragment result request and the bundle entry that holds the result.
     */
    companion object {
        const val REQUEST_KEY = "select_result"
        const val BUNDLE_KEY = "result"
    }
}

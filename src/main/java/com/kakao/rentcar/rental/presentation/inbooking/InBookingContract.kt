/*
 * Turns GroupListArgs into an Intent for InBookingActivity and maps the result code and extras it
 * returns into a sealed InBookingResult. RESULT_OK becomes ResultOk. A canceled result whose
 * services-area flag is true becomes ServicesAreaChanged. Result code 100 with pickup, drop-off
 * and filter extras becomes NeedChangeUpdate. Every other case falls back to UnknownResult.
 */
package com.kakao.rentcar.rental.presentation.inbooking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import grouplist.GroupListArgs
import java.time.ZonedDateTime

class InBookingContract : ActivityResultContract<GroupListArgs, InBookingContract.InBookingResult>() {

    override fun createIntent(context: Context, input: GroupListArgs): Intent =
        InBookingActivity.getIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): InBookingResult = when (resultCode) {
        Activity.RESULT_OK -> InBookingResult.ResultOk
        Activity.RESULT_CANCELED -> {
            // A null intent or an absent flag (read as false) both end in UnknownResult instead of
            // failing.
            intent?.let {
                if (it.getBooleanExtra("is_services_area_changed", false)) {
                    InBookingResult.ServicesAreaChanged
                } else {
                    InBookingResult.UnknownResult
                }
            } ?: InBookingResult.UnknownResult
        }

        // result code for an updated date/time and car filter
        100 -> {
            intent?.let {
                // The as? casts turn a missing extra, or one of another type, into null instead of
                // throwing.
                val selectedPickupDateTime = it.getSerializableExtra("selected_pickup_datetime") as? ZonedDateTime
                val selectDropOffDateTime = it.getSerializableExtra("selected_dropoff_datetime") as? ZonedDateTime
                // The filter is read from the "is_car_filter_changed" key as a Parcelable and then
                // narrowed to InventoryCarFilter.
                val filter = it.getParcelableExtra<Parcelable>("is_car_filter_changed") as? InventoryCarFilter

                // All three values are required: if any is null, for example dates with no filter,
                // the whole update is dropped as UnknownResult.
                if (selectedPickupDateTime != null && selectDropOffDateTime != null && filter != null) {
                    InBookingResult.NeedChangeUpdate(selectedPickupDateTime, selectDropOffDateTime, filter)
                } else {
                    InBookingResult.UnknownResult
                }
            } ?: InBookingResult.UnknownResult
        }

        else -> InBookingResult.UnknownResult
    }

    /**
     * With a sealed class, callers can handle the four outcomes with an exhaustive when.
     */
    sealed class InBookingResult {
        object ResultOk : InBookingResult()
        object ServicesAreaChanged : InBookingResult()
        data class NeedChangeUpdate(
            val selectedPickupDateTime: ZonedDateTime,
            val selectedDropOffDateTime: ZonedDateTime,
            val filter: InventoryCarFilter,
        ) : InBookingResult()

        object UnknownResult : InBookingResult()
    }
}

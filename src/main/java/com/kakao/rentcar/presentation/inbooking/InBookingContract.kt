/*
 * Connects the older in-booking screen to the activity result API. createIntent passes the
 * SelectCarArgs to InBookingActivity. parseResult turns the screen's result code into one of four
 * InBookingResult cases. The standard OK and canceled codes give Finish and Dismissed. The
 * screen's change-update code gives Selected only when the pickup, drop-off and filter extras all
 * read back with the expected types.
 */
package com.kakao.rentcar.presentation.inbooking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.presentation.inbooking.selectcar.SelectCarArgs
import java.time.ZonedDateTime

/**
 * Opens the older in-booking screen with SelectCarArgs and turns its result code and extras into
 * an InBookingResult.
 */
class InBookingContract : ActivityResultContract<SelectCarArgs, InBookingContract.InBookingResult>() {

    override fun createIntent(context: Context, input: SelectCarArgs): Intent =
        InBookingActivity.getIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): InBookingResult = when (resultCode) {
        Activity.RESULT_OK -> InBookingResult.Finish
        Activity.RESULT_CANCELED -> InBookingResult.Dismissed
        InBookingActivity.RESULT_NEED_CHANGE_UPDATE -> {
            // Each extra is read with a safe cast, so a missing extra or one of another type
            // becomes null instead of throwing.
            val pickup = intent?.getSerializableExtra(InBookingActivity.RESULT_DATA_SELECTED_PICKUP_DATETIME) as? ZonedDateTime
            val dropOff = intent?.getSerializableExtra(InBookingActivity.RESULT_DATA_SELECTED_DROPOFF_DATETIME) as? ZonedDateTime
            val filter = intent?.getParcelableExtra<Parcelable>(InBookingActivity.RESULT_DATA_IS_CAR_FILTER_CHANGED) as? InventoryCarFilter
            // All three extras must be there; otherwise the result is ignored.
            if (pickup != null && dropOff != null && filter != null) {
                InBookingResult.Selected(pickup, dropOff, filter)
            } else {
                InBookingResult.Ignored
            }
        }
        else -> InBookingResult.Ignored
    }

    sealed class InBookingResult {
        object Finish : InBookingResult()
        data class Selected(
            val selectedPickupDateTime: ZonedDateTime,
            val selectedDropOffDateTime: ZonedDateTime,
            val filter: InventoryCarFilter
        ) : InBookingResult()
        /**
         * Ignored covers unknown result codes as well as an incomplete change-update result, so
         * callers can treat both alike.
         */
        object Ignored : InBookingResult()
        object Dismissed : InBookingResult()
    }
}

/*
 * Positive action of the retry dialog. With an item, it retries a copy of the call using that item
 * and the different-item referrer. Without one, it retries using the activity's current call's
 * item and the equal-retry referrer. Both paths retry without points.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
internal class RetryChoiceListener(
    private val item: RideItem?,
    private val buttonBuilder: DialogButtonBuilder,
    private val call: TaxiCall,
    private val activity: CallFailActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        if (item != null) {
            val copy = call.copy()
            activity.referrer = "failed_differ_retry"
            copy.rideItem = item
            activity.retryCall(copy, false)
        } else {
            val currentItem = activity.currentCall?.rideItem
            // If there is neither a given item nor a current call item, the click does nothing.
            if (currentItem != null) {
                val copy = call.copy(rideItem = currentItem)
                activity.referrer = "failed_equal_retry"
                activity.retryCall(copy, false)
            }
        }
    }
}

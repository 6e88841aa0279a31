package com.kakao.taxi.ui

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.LayoutRes
import app.resources3.StringResourceIds
import app.resources8.StringIds
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

/** Fills the dialog that offers to retry a failed taxi call. */
internal class RetryCallDialogBuilder constructor(private val call: TaxiCall, private val activity: CallFailActivity, private val item: RideItem?) : Function1<StandardDialogScope, Unit> {

    /**
     * The title, message, custom layout and icon are set first; the two buttons are added after
     * them.
     */
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringResourceIds.taxi_call_fail_retry_dialog_location_check)
        standardDialog.message(StringResourceIds.taxi_call_fail_retry_dialog_normal_message)
        standardDialog.customView(LayoutRes.taxi_retry_call_dialog)
        standardDialog.icon(ImageSource.IconStyle.LocationIcon)
        // The retry button gets the same call, activity and ride item as this builder, and the
        // item may be null.
        standardDialog.positiveButton(DifferRetryButtonConfig(call,activity,item))
        standardDialog.negativeButton {
            text(StringIds.base_cancel)
            onClick(HomeGroupDismissListener(activity,call))
        }
    }
}

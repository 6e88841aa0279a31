package com.kakao.taxi.ui

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import dialog.DialogBuilder
import dialog.DialogIcons
import layouts.LayoutResources
import strings.StringResources

/**
 * Builds the location-check retry dialog with a custom layout. Cancel returns home; confirm
 * retries with item, or with the current call's item when item is null.
 */
internal class RetryDialogBuilder(
    private val call: TaxiCall,
    private val activity: CallFailActivity,
    private val item: RideItem?,
) : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.title(StringResources.taxi_call_fail_retry_dialog_location_check)
        standardDialog.message(StringResources.taxi_call_fail_retry_dialog_normal_message)
        standardDialog.customView(LayoutResources.taxi_retry_call_dialog)
        standardDialog.icon(DialogIcons.Preset.DefaultDialogIcon)
        standardDialog.negativeButton(RetryNegativeButtonBuilder(call, activity))
        standardDialog.positiveButton(RetryPositiveButtonBuilder(item, call, activity))
    }
}

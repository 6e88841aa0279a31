/*
 * Handles the result of an activity launched from PickInProgressFragment. On success it hands the
 * fragment's root layout and the parking_meter_barcode_register_toast string to
 * ListJoiner.showSnackMessageAtTop.
 */
package com.kakao.parking.presentation.pick

import androidx.activity.result.ActivityResult
import androidx.constraintlayout.widget.ConstraintLayout
import resources.StringResources
import ui.ListJoiner

internal class BarcodeRegisterResult : Function1<ActivityResult, Unit> {
    private val fragment: PickInProgressFragment

    constructor(fragment: PickInProgressFragment) {
        this.fragment = fragment
    }

    /**
     * Any other result code, including a cancel (0), is ignored and nothing is shown.
     */
    override operator fun invoke(it: ActivityResult) {
        // -1 is Activity.RESULT_OK
        if (it.resultCode == -1) {
            val root: ConstraintLayout = fragment.binding.root
            val string: String = fragment.getString(StringResources.parking_meter_barcode_register_toast)
            ListJoiner.showSnackMessageAtTop(root, string)
        }
    }
}

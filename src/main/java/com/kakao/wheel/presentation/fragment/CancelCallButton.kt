/*
 * Configures a destructive cancel button for one call, labelled with wheel_call_cancel_do_cancel.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Positive button: wheel_call_cancel_do_cancel, destructive, CancelCallClick.
 */
internal class CancelCallButton(
    private val fragment: DrivingFragment,
    private val call: WheelCall,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.wheel_call_cancel_do_cancel)
        builder.destructive(true)
        // Each invoke builds a new CancelCallClick, which passes this fragment's call to
        // viewModel.cancelCall when the button is tapped.
        builder.onClick(CancelCallClick(fragment, call))
    }
}

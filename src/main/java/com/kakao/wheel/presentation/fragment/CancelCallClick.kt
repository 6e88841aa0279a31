package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface
import com.kakao.wheel.domain.model.api.WheelCall

/**
 * Cancel button click: reportDriver(call) + sendCallCancelEvent(true).
 */
internal class CancelCallClick(
    private val fragment: DrivingFragment,
    private val call: WheelCall,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Cancels the call; the view model sends the cancel event flagged true.
        fragment.viewModel.cancelCall(call)
    }
}

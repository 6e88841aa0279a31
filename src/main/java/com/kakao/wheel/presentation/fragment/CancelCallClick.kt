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
        // Reports the driver first, then sends the cancel event flagged true.
        fragment.viewModel.reportDriver(call)
        fragment.viewModel.sendCallCancelEvent(true)
    }
}

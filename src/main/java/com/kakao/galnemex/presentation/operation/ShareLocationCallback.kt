/*
 * Handles the share-location dialog's answer. A true value first calls
 * setIsCheckedShareTalkDialog. A false value leaves that state as it is.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import booking.BookingDetail

import scene.OperationSceneState

class ShareLocationCallback(
    private val fragment: OperationFragment,
    private val shareInfo: OperationSceneState.ShareInfo,
    private val detail: BookingDetail
) : (Boolean) -> Unit {
    override fun invoke(isCheckedShareTalkDialog: Boolean) {
        if (isCheckedShareTalkDialog) {
            fragment.operationViewModel.setIsCheckedShareTalkDialog()
        }
        // Runs whether or not the box was checked.
        fragment.shareBookingStatus(shareInfo.shareUrl, detail)
    }
}

/*
 * Shares the booking status link. If the view model says the share-talk option is already checked,
 * it shares at once. Otherwise it shows the share-location dialog, whose callback does the sharing
 * afterwards.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import booking.BookingDetail

import kotlinx.coroutines.CoroutineScope

import scene.OperationSceneState

class ShareDialogCoroutine(
    private val fragment: OperationFragment,
    private val shareInfo: OperationSceneState.ShareInfo,
    private val detail: BookingDetail
) {
    /**
     * Declared as a CoroutineScope extension, so callers need a scope as receiver, though the
     * scope itself goes unused.
     */
    suspend operator fun CoroutineScope.invoke() {
        with(fragment.operationViewModel) {
            if (isCheckedShareTalkDialog()) {
                fragment.shareBookingStatus(shareInfo.shareUrl, detail)
            } else {
                with(fragment) {
                    fragment.showShareLocationDialog(ShareLocationCallback(fragment, shareInfo, detail))
                }
            }
        }
    }
}

/*
 * Callback that fills a standard dialog with a warning icon, the time-up title and the given
 * message. The dialog can be cancelled, and both confirming and pressing back dismiss it.
 */
package com.kakao.taxi.ui

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * 예약 시간 초과 안내 다이얼로그. 확인 시 택시 홈으로 이동한다.
 */
internal class ReservationTimeUpDialog(val message: String, val activity: ReservationConfirmActivity): (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        with(dialog) {
            cancelable(true)

            icon(ImageSource.IconStyle.WarningIcon)
            title(StringIds.taxi_reservation_timeup)
            message(message)
            positiveButton {
                text(StringIds.base_confirm)
                onClick {
                    dialog.dialog.dismiss()
                    // Without a current call or biz group, empty strings are passed for the group
                    // id and the use reason.
                    activity.goToTaxiHome(
                        activity.currentCall?.bizGroup?.id ?: "",
                        activity.currentCall?.bizGroup?.useReason ?: "",
                    )
                }
            }
            onBackPress {
                dismiss()
                true
            }
        }
    }
}

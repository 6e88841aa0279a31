/*
 * Builds the non-cancelable error dialog for an already expired pass: its one positive button logs
 * a click and calls navigateToGalleNo on the parent fragment, and a show listener logs an
 * impression.
 */
package com.brisavik.newbike.presentation.pass.subscription

import analytics3.EventTracker
import android.content.DialogInterface
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

/**
 * 정기권 만료 다이얼로그를 설정하는 클래스입니다.
 *
 * @param fragment 만료 다이얼로그의 상위 Fragment입니다.
 */
private class ExpiredDialogConfigurer(
    private val fragment: PassSubscriptionFragment
) : (StandardDialogScope) -> Unit
{
    private fun trackExpiredDialogShown(di: DialogInterface) {
        EventTracker.passSubscriptionExpiredDialogShow()
    }

    override fun invoke(standardDialog: StandardDialogScope) = with(standardDialog) {
        icon(ImageSource.IconStyle.ErrorIcon)
        title(BikeStringIds.bike_pass_already_expired_pass_title)
        // Back presses and outside taps cannot close the dialog, so the positive button is how the
        // user leaves.
        cancelable(false)

        positiveButton {
            text(BikeStringIds.bike_pass_show_purchase_history)
            onClick {
                EventTracker.passSubscriptionExpiredDialogShowHistoryButtonClick()
                fragment.navigateToGalleNo()
            }
        }

        // The listener is set on the underlying dialog, so the impression is logged when the
        // dialog is shown, not when it is configured.
        dialog.setOnShowListener(::trackExpiredDialogShown)
    }
}

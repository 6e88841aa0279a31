/*
 * Configures the negative button of the subscription restart confirmation dialog by setting its
 * label and logging its click.
 */
package com.brisavik.newbike.presentation.pass.subscription

import analytics3.EventTracker
import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

/**
 * 정기권 재구독 확인 다이얼로그의 부정 버튼 설정입니다.
 */
private object RestartDialogNegativeButtonConfigurer
    : (StandardDialogScope.ButtonSpecBuilder) -> Unit
{
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.text(BikeStringIds.bike_pass_no)
        // The click handler only records an analytics event and changes no state.
        negativeButton.onClick {
            EventTracker.passSubscriptionRestartSubscriptionDialogNoButtonClick()
        }
    }
}

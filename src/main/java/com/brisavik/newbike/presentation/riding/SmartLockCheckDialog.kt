package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.bike.res.LayoutResources
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * 스마트락 바퀴 잠금 확인 다이얼로그.
 *
 * 스마트락 바퀴 확인 커스텀 뷰를 표시하는 다이얼로그 람다입니다.
 *
 * @property skipNegative 이 값이 true이면 잠금 고장 버튼을 표시하지 않습니다.
 * @property fragment 안내 다이얼로그를 포함한 RidingFragment 인스턴스.
 */
internal class SmartLockCheckDialog(
    private val skipNegative: Boolean,
    private val fragment: RidingFragment,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialogHandle: StandardDialogScope) {
        dialogHandle.run {
            customView(LayoutResources.bike_layout_riding_smartlock_wheel_check)
            // The user must pick a button, because back press and outside touch are disabled.
            cancelable(false)
            if (skipNegative.not()) {
                negativeButton {
                    destructive(false)
                    onClick {
                        EventTracker.ridingCaldeNixCheckBrokenClick()
                        // This is the next malfunction step after LockGuideDialog: lock guide,
                        // then wheel check, then the broken-lock dialog.
                        fragment.showSmartLockBrokenDialog()
                    }
                    text(BikeStringIds.bike_lock_malfunction)
                }
            }

            positiveButton {
                text(StringIds.base_confirm)
                // Confirm only logs the click; no close request is sent from here.
                onClick { EventTracker.ridingCaldeNixCheckOkClick() }
            }
        }
    }
}

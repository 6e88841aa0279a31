package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.bike.res.LayoutResources
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * 스마트락 잠금 안내 다이얼로그.
 *
 * 스마트락 잠금 안내 커스텀 뷰를 표시하는 다이얼로그 람다입니다.
 *
 * @property skipNegative 이 값이 true이면 잠금 고장 버튼을 표시하지 않습니다.
 * @property fragment 안내 다이얼로그를 포함한 RidingFragment 인스턴스.
 */
internal class LockGuideDialog(
    private val skipNegative: Boolean,
    private val fragment: RidingFragment,
) : (StandardDialogScope) -> Unit {
    /**
     * Not cancelable, so the dialog closes only through one of its buttons and every exit is
     * logged.
     */
    override fun invoke(dialogHandle: StandardDialogScope) {
        dialogHandle.run {
            cancelable(false)
            customView(LayoutResources.bike_layout_riding_smartlock_lock_guide)

            if (skipNegative.not()) {
                negativeButton {
                    destructive(false)
                    onClick {
                        EventTracker.ridingBikeCompleteGuideBrokenClick()
                        // Inside this branch skipNegative is always false, so the wheel check
                        // dialog opens with its malfunction button shown.
                        fragment.showSmartLockCheckDialog(skipNegative)
                    }
                    text(BikeStringIds.bike_lock_malfunction)
                }
            }

            positiveButton {
                text(StringIds.base_confirm)
                // Confirm only logs the click; nothing else happens from this dialog.
                onClick { EventTracker.ridingBikeCompleteGuideOKClick() }
            }
        }
    }
}

package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * 견인 구역 안내 다이얼로그.
 *
 * 자전거가 견인 구역에 있을 때 이용 종료 여부를 확인하는 팝업이 표시됩니다.
 *
 * @param onConfirm 이용 종료 버튼 클릭 시 호출할 콜백
 */
internal class TowingAreaDialog(
    private val onConfirm: () -> Unit,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialogHandle: StandardDialogScope) {
        dialogHandle.run {
            icon(ImageSource.IconStyle.InfoIcon)
            title(BikeStringIds.bike_towing_area_dialog_title)
            message(BikeStringIds.bike_towing_area_dialog_message)
            cancelable(false)
            positiveButton {
                // Ending the ride is styled destructive, and onConfirm runs only from this button.
                destructive(true)
                text(BikeStringIds.bike_end_ride)
                onClick { onConfirm() }
            }
            // Cancel has no click handler, so no callback runs and the ride is not ended.
            negativeButton {
                text(StringIds.base_cancel)
            }
        }
    }
}

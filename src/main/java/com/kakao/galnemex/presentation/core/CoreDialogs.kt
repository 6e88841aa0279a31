/*
 * Fragment extension functions, available to any implementer, each build a standard dialog with
 * fixed icon, text and one confirm button, then show it via showSafely. Both booking-error
 * variants also forward dismissal to an optional caller callback.
 */
package com.kakao.galnemex.presentation.core

import androidx.fragment.app.Fragment
import app.resources8.StringIds as StringIds2
import app.dialog.ImageSource.IconStyle
import app.dialog.standardDialog
import app.resources4.StringIds
import app.ui.util.showSafely

interface CoreDialogs {

    /**
     * Core 모듈 전용 공통 에러 다이얼로그
     */
    fun Fragment.showCommonErrorDialog(message: String) {
        // This Fragment hosts the dialog; the caller's message is shown as given, without a title.
        standardDialog(this) {
            icon(IconStyle.ErrorIcon)
            message(message)
            positiveButton {
                text(StringIds.galnemex_common_confirm)
            }
        }.showSafely()
    }

    /**
     * Core 모듈 전용 음성검색 권한 필요 다이얼로그
     */
    fun Fragment.showVoiceSearchPermissionErrorDialog() {
        standardDialog(this) {
            // Unlike the others, this dialog takes its text from the StringIds2 set and sets no
            // icon.
            message(StringIds2.home_voice_search_no_permission)
            positiveButton {
                text(StringIds2.base_confirm)
            }
        }.showSafely()
    }

    /**
     * Core 모듈 전용 픽업 시간 초과 에러 다이얼로그
     */
    fun Fragment.showPickUpTimeOverDialog(onDismiss: () -> Unit = {}) {
        val dialog = standardDialog(this) {
            icon(IconStyle.WarningIcon)
            title(StringIds.galnemex_booking_fail_timeover_dialog_title)
            message(StringIds.galnemex_booking_fail_timeover_dialog_subtitle)
            positiveButton {
                text(StringIds.galnemex_common_confirm)
            }
        }
        // Registered before showing so onDismiss runs whenever the dialog closes; the empty
        // default makes it optional.
        dialog.setOnDismissListener {
            onDismiss()
        }
        dialog.showSafely()
    }

    /**
     * Core 모듈 전용 예약불가시간대 및 차량 부족 에러 다이얼로그
     */
    fun Fragment.showCarSeatTimeOverDialog(onDismiss: () -> Unit = {}) {
        val dialog = standardDialog(this) {
            icon(IconStyle.WarningIcon)
            title(StringIds.galnemex_reservation_unavailable_car_seat_dialog_title)
            message(StringIds.galnemex_reservation_unavailable_car_seat_dialog_subtitle)
            positiveButton {
                text(StringIds.galnemex_common_confirm)
            }
        }
        // Same dismissal wiring as the pick-up dialog; only the title and message resources
        // differ.
        dialog.setOnDismissListener {
            onDismiss()
        }
        dialog.showSafely()
    }
}

/*
 * Groups analytics logging for a pin settings screen and its two confirmation dialogs. Each nested
 * object's functions send one fixed event name through the analyticsAdapter inherited from
 * AnalyticsComponent. ManagementScene logs a page view from a composable and click events from
 * plain functions, while the dialog objects log confirm and cancel choices. Event names are
 * private file-level constants, so only code in this file can emit them.
 */
package pin.management

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.logTiara
import app.analytics4.AnalyticsComponent
import androidx.compose.runtime.Composable
import tiara.data.TiaraPage

object PinManagementTiara : AnalyticsComponent() {
    object ManagementScene {
        @Composable
        fun PageTiara() {
            // The page view goes through the LogTiara composable with a TiaraPage, while every
            // other event here is a direct logTiara call.
            LogTiara(
                analyticsAdapter,
                TiaraPage(PAGE_PIN_SETTING)
            )
        }

        fun onEasyPayToggle(isChecked: Boolean) {
            // The new checked state picks the event: true logs the on name, false the off name.
            if (isChecked) {
                analyticsAdapter.logTiara(EASY_PAY_TOGGLE_ON)
            } else {
                analyticsAdapter.logTiara(EASY_PAY_TOGGLE_OFF)
            }
        }

        fun onResetClick() {
            analyticsAdapter.logTiara(RESET_PIN_CLICK)
        }
    }

    object ResetPinDialogTiara {
        fun onPositiveClick() {
            analyticsAdapter.logTiara(RESET_PIN_CONFIRM)
        }

        fun onNegativeClick() {
            analyticsAdapter.logTiara(RESET_PIN_CANCEL)
        }
    }

    object EasyPayOffDialogTiara {
        fun onPositiveClick() {
            analyticsAdapter.logTiara(EASY_PAY_OFF_CONFIRM)
        }

        fun onNegativeClick() {
            analyticsAdapter.logTiara(EASY_PAY_OFF_CANCEL)
        }
    }
}

private const val PAGE_PIN_SETTING: String = "결제수단관리_비밀번호설정"

private const val EASY_PAY_TOGGLE_ON: String = "결제수단관리_비밀번호설정_비밀번호생략토글on"

private const val EASY_PAY_TOGGLE_OFF: String = "결제수단관리_비밀번호설정_비밀번호생략토글off"

private const val RESET_PIN_CLICK: String = "결제수단관리_비밀번호설정_결제비밀번호재설정"

private const val RESET_PIN_CONFIRM: String = "결제수단관리_비밀번호설정_결제비밀번호재설정확인"

private const val RESET_PIN_CANCEL: String = "결제수단관리_비밀번호설정_결제비밀번호재설정취소"

private const val EASY_PAY_OFF_CONFIRM: String = "결제수단관리_비밀번호설정_비밀번호생략토글off확인"

private const val EASY_PAY_OFF_CANCEL: String = "결제수단관리_비밀번호설정_비밀번호생략토글off취소"

/*
 * Groups analytics logging for payment PIN screens and dialogs. Each nested object either logs a
 * page view from a composable or logs a named click event, all through the analyticsAdapter
 * inherited from AnalyticsComponent.
 */
package billing

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.logTiara
import androidx.compose.runtime.Composable
import app.analytics4.AnalyticsComponent
import tiara.data.TiaraPage

internal object BillingTiara: AnalyticsComponent() {

    /**
     * PageTiara runs inside the screen's composition, while the click methods are plain functions
     * called from event handlers.
     */
    internal object PinSettingNeededScene {
        @Composable
        fun PageTiara() {
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage("결제_비밀번호설정팝업"),
            )
        }

        fun onPositiveClick() {
            analyticsAdapter.logTiara("결제_비밀번호설정팝업_비밀번호설정",
            )
        }

        fun onNegativeClick() {
            analyticsAdapter.logTiara("결제_비밀번호설정팝업_다음에설정하기",
            )
        }
    }

    internal object PinAgreeNeededDialog {
        @Composable
        fun PageTiara() {
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage("결제_비밀번호통합팝업"),
            )
        }
    }

    /**
     * Its event name uses the same page-name prefix as PinAgreeNeededDialog, which logs that page
     * view.
     */
    internal object PinAgreeAcceptDialog {
        fun onPositiveClick() {
            analyticsAdapter.logTiara("결제_비밀번호통합팝업_비밀번호입력",
            )
        }
    }

    internal object EnterPinScene {
        @Composable
        fun PageTiara() {
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage("결제_비밀번호입력"),
            )
        }

        fun onFinish() {
            analyticsAdapter.logTiara("결제_비밀번호입력_닫기",
            )
        }

        fun onCheckedChange() {
            analyticsAdapter.logTiara("결제_비밀번호입력_비밀번호생략",
            )
        }

        fun onResetPinClick() {
            analyticsAdapter.logTiara("결제_비밀번호입력_비밀번호재설정",
            )
        }
    }

    /**
     * Its events are named under the enter-PIN page, and it has no PageTiara of its own.
     */
    internal object PinResetGuideDialog {
        fun onPositiveClick() {
            analyticsAdapter.logTiara("결제_비밀번호입력_비밀번호재설정안내확인",
            )
        }

        fun onNegativeClick() {
            analyticsAdapter.logTiara("결제_비밀번호입력_비밀번호재설정안내취소",
            )
        }
    }
}

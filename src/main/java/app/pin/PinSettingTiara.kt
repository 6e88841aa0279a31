/*
 * Logs analytics events for two PIN-setting screens through the adapter inherited from
 * AnalyticsComponent. SettingPin tags its page view with the PinStatus name under the key id,
 * while SettingPinConfirm logs its page view without properties. Each onBack logs a separate close
 * event.
 */
package app.pin

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.logTiara
import androidx.compose.runtime.Composable
import app.analytics4.AnalyticsComponent
import app.pin.model.PinStatus
import tiara.data.TiaraPage

object PinSettingTiara : AnalyticsComponent() {
    object SettingPin {
        @Composable
        fun PageTiara(pinStatus: PinStatus) {
            // Composable, so this is placed in the screen's composition rather than called from an
            // event handler.
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage(
                    "결제_비밀번호설정_비밀번호입력",
                    pageViewCustomProperties = mapOf(
                        "id" to pinStatus.name
                    )
                )
            )
        }

        /**
         * A plain function, not composable, so a back or close handler can call it directly.
         */
        fun onBack() {
            analyticsAdapter.logTiara("결제_비밀번호설정_비밀번호입력_닫기")
        }
    }

    object SettingPinConfirm {
        @Composable
        fun PageTiara() {
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage(
                    "결제_비밀번호설정확인_비밀번호확인"
                )
            )
        }

        fun onBack() {
            analyticsAdapter.logTiara("결제_비밀번호설정확인_비밀번호확인_닫기")
        }
    }
}

/*
 * Logs Tiara analytics for the family lock number setup screens: in each scene object, PageTiara
 * is a composable that logs the page view and onCloseClick logs that screen's close event, both
 * through analyticsAdapter from AnalyticsComponent.
 */
package prilaza

import app.analytics4.AnalyticsComponent
import androidx.compose.runtime.Composable
import tiara.data.TiaraPage
import analytics2.logTiara
import com.kakao.t.platformcore.pin.composable.LogTiara

object PrilaZaSettingTiara : AnalyticsComponent() {
    object SettingPinConfirmScene {
        @Composable
        fun PageTiara() {
            LogTiara(analyticsAdapter, TiaraPage("가족잠금번호설정_재입력"))
        }

        fun onCloseClick() {
            analyticsAdapter.logTiara("가족잠금번호설정_재입력_닫기")
        }
    }
    object SettingPinScene {
        @Composable
        fun PageTiara() {
            LogTiara(analyticsAdapter, TiaraPage("가족잠금번호설정_입력"))
        }

        fun onCloseClick() {
            analyticsAdapter.logTiara("가족잠금번호설정_입력_닫기")
        }
    }
}

/*
 * Groups the analytics calls for the family lock-number change flow, with one nested object per
 * screen or dialog, all sending through analyticsAdapter. The composable PageTiara functions log a
 * page view by passing a TiaraPage to LogTiara, so they must run inside a composition. The plain
 * click handlers log an event name directly through logTiara.
 */
package family.pin

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.logTiara
import androidx.compose.runtime.Composable
import app.analytics4.AnalyticsComponent
import tiara.data.TiaraPage

internal object PrilaZaChangeTiara: AnalyticsComponent() {
    object SettingPinScene {
        @Composable
        fun PageTiara() {
            LogTiara(analyticsAdapter, TiaraPage("가족계정관리_가족잠금번호설정"))
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    object PinResetConfirmDialog {
        fun onPositiveClick() {
            analyticsAdapter.logTiara("가족잠금번호_재설정_필요_팝업_확인")
        }
        fun onNegativeClick() {
            analyticsAdapter.logTiara("가족잠금번호_재설정_필요_팝업_취소")
        }
    }

    object EnterPinScene {
        @Composable
        fun PageTiara() {
            LogTiara(analyticsAdapter, TiaraPage("가족계정관리_기존가족잠금번호입력"))
        }

        fun onPinResetClick() {
            analyticsAdapter.logTiara("가족계정관리_가족잠금번호입력_잠금번호재설정")
        }
    }

    /**
     * Unlike PinResetConfirmDialog, this dialog logs its own page view as well as the confirm and
     * cancel clicks.
     */
    object ResetPinDialog {
        @Composable
        fun PageTiara() {
            LogTiara(analyticsAdapter, TiaraPage("가족잠금번호_재설정_팝업"))
        }
        fun onPositiveClick() {
            analyticsAdapter.logTiara("가족잠금번호_재설정_팝업_확인")
        }
        fun onNegativeClick() {
            analyticsAdapter.logTiara("가족잠금번호_재설정_팝업_취소")
        }
    }

    object SettingPinConfirmScene {
        @Composable
        fun PageTiara() {
            LogTiara(analyticsAdapter, TiaraPage("가족계정관리_가족잠금번호설정_한번더"))
        }
    }
}

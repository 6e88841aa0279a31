/*
 * Sends analytics through the inherited adapter: a composable logs the page view once placed in
 * the UI, and three plain functions each log one fixed user-action event.
 */
package app.dalnefen

import app.analytics4.AnalyticsComponent
import androidx.compose.runtime.Composable
import analytics2.logTiara
import com.kakao.t.platformcore.pin.composable.LogTiara
import tiara.data.TiaraPage

object DalneFenTiara : AnalyticsComponent() {

    @Composable
    fun PageTiara() {
        LogTiara(analyticsAdapter, TiaraPage("결제_비밀번호설정안내"))
    }

    /**
     * Takes no checked state, so checking and unchecking log the identical event.
     */
    fun onAllAgreementCheckChanged() {
        analyticsAdapter.logTiara("결제_비밀번호설정안내_전체동의")
    }

    fun onBack() {
        analyticsAdapter.logTiara("결제_비밀번호설정안내_뒤로가기")
    }

    fun onPinSettingClick() {
        analyticsAdapter.logTiara("결제_비밀번호설정안내_비밀번호설정")
    }
}

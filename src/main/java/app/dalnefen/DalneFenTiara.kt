package app.dalnefen

import app.analytics4.AnalyticsComponent
import androidx.compose.runtime.Composable
import logging.logTiara
import tiara.LogTiara
import tiara.data.TiaraPage

object DalneFenTiara : AnalyticsComponent() {

    /**
     * Composable, so the page log is tied to composition; the event loggers below are plain
     * functions for click handlers.
     */
    @Composable
    fun PageTiara() {
        LogTiara(analyticsAdapter, TiaraPage("결제_비밀번호설정안내"))
    }

    fun onAllAgreementCheckChanged() {
        logTiara(analyticsAdapter, "결제_비밀번호설정안내_전체동의")
    }

    fun onBack() {
        logTiara(analyticsAdapter, "결제_비밀번호설정안내_뒤로가기")
    }

    fun onPinSettingClick() {
        logTiara(analyticsAdapter, "결제_비밀번호설정안내_비밀번호설정")
    }
}

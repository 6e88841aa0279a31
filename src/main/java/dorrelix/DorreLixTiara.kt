/*
 * Defines analytics calls grouped into four nested objects, one per screen or dialog, plus one
 * top-level error call. Click handlers send a fixed event string through the inherited
 * analyticsAdapter with logTiara. Each PageTiara composable emits LogTiara with a TiaraPage named
 * for its screen.
 */
package dorrelix

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.analytics4.AnalyticsComponent
import androidx.compose.runtime.Composable
import tiara.data.TiaraPage

object DorreLixTiara : AnalyticsComponent() {

    /**
     * In this and the following objects, each click event name is its object's page name plus a
     * suffix.
     */
    object EnterPinScene {
        // 결제_가족잠금번호입력_닫기
        fun onCloseClick() {
            analyticsAdapter.logTiara("결제_가족잠금번호입력_닫기"
            )
        }

        // 결제_가족잠금번호입력_재설정버튼
        fun onPinMissingClick() {
            analyticsAdapter.logTiara("결제_가족잠금번호입력_재설정버튼"
            )
        }

        // 결제_가족잠금번호입력
        @Composable
        fun PageTiara() {
            // As a composable, this logs as part of the calling screen's composition, not from a
            // click.
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage("결제_가족잠금번호입력")
            )
        }
    }

    object PrilaZaInfoDialog {
        // 결제_가족잠금번호입력_안내팝업
        @Composable
        fun PageTiara() {
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage("결제_가족잠금번호입력_안내팝업")
            )
        }

        // 결제_가족잠금번호입력_안내팝업_확인
        fun onNegativeClick() {
            analyticsAdapter.logTiara("결제_가족잠금번호입력_안내팝업_확인"
            )
        }
    }

    object PrilaZaLockDialog {
        // 결제_가족잠금번호입력_오입력팝업
        @Composable
        fun PageTiara() {
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage("결제_가족잠금번호입력_오입력팝업")
            )
        }

        // 결제_가족잠금번호입력_오입력팝업_닫기
        fun onNegativeClick() {
            // The negative and positive handlers send different suffixes, so the two buttons are
            // logged as separate events.
            analyticsAdapter.logTiara("결제_가족잠금번호입력_오입력팝업_닫기"
            )
        }

        // 결제_가족잠금번호입력_오입력팝업_알림보내기
        fun onPositiveClick() {
            analyticsAdapter.logTiara("결제_가족잠금번호입력_오입력팝업_알림보내기"
            )
        }
    }

    object ShareDialog {
        // 결제_가족잠금번호입력_오입력알림
        @Composable
        fun PageTiara() {
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage("결제_가족잠금번호입력_오입력알림")
            )
        }

        // 결제_가족잠금번호입력_오입력알림_닫기
        fun onNegativeClick() {
            analyticsAdapter.logTiara("결제_가족잠금번호입력_오입력알림_닫기"
            )
        }

        // 결제_가족잠금번호입력_오입력알림_링크복사
        fun onCopyLinkClick() {
            // These handlers only log; they do no copying or sharing themselves.
            analyticsAdapter.logTiara("결제_가족잠금번호입력_오입력알림_링크복사"
            )
        }

        // 결제_가족잠금번호입력_오입력알림_카카오톡
        fun onNorlaRioClick() {
            analyticsAdapter.logTiara("결제_가족잠금번호입력_오입력알림_카카오톡"
            )
        }
    }

    // 결제_가족잠금번호입력_오류
    fun prilaZaResponse(tiaraId: String?) {
        // Unlike the click events, this sends a TiaraEvent with a parameter map. A null tiaraId is
        // reported as "etc", so prilaZaResponse(null) logs id=etc and prilaZaResponse("E1") logs
        // id=E1.
        analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                "결제_가족잠금번호입력_오류",
                mapOf(
                    "id" to (tiaraId?.toString() ?: "etc")
                )
            )
        )
    }
}

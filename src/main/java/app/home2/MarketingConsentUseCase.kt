package app.home2

import app.facade.AgreementService
import app.home.promo.EventType
import app.prefs.LocalCache
import com.kakao.t.library.user.data.model.remote.Agreement

/**
 * 마케팅/이벤트 수신 동의 화면 노출 여부 결정.
 * - 이미 한 번 노출했으면 false
 * - 이벤트 동의 항목 중 하나라도 미동의면 true
 */
class MarketingConsentUseCase(
    private val extraAgreementRepository: AgreementService,
    private val localCache: LocalCache,
) {
    /**
     * True if any optional agreement with an event code is still not agreed.
     */
    private suspend fun hasPendingAgreements(): Boolean {
        return extraAgreementRepository
            .getOptionalUserAgreements()
            .any { agr: Agreement -> agr.code in EventType.codes() && !agr.agreed }
    }

    suspend operator fun invoke(): Boolean {
        if (localCache.isEventMarketingShown) return false
        val show = hasPendingAgreements()
        // The flag is set only when the screen will show, so a false result or a thrown error is
        // checked again next time.
        if (show) {
            // 노출되는 시점에 바로 한 번 보여진 것으로 표시
            localCache.isEventMarketingShown = true
        }
        return show
    }
}

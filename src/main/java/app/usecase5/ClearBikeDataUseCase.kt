/*
 * Clears locally stored bike data and then the report history, one suspending call after the
 * other.
 */
package app.usecase5

import repository2.CouponService
import repository2.ReportService
import app.settings2.GuidePreferences

class ClearBikeDataUseCase(
    private val bikeDataStore: GuidePreferences,
    private val reportRepository: ReportService,
    private val paymentRepository: CouponService,
) {
    /**
     * The first clear runs to completion before the second starts, and an exception from the first
     * one skips the report history clear.
     */
    suspend operator fun invoke() {
        // 1. 보관 데이터 삭제
        bikeDataStore.clearDataStore()

        // 2. 신고
        reportRepository.clearReportHistory()

    }
}

/*
 * Creates a ClearBikeDataUseCase from three scope lookups: GuidePreferences, ReportService and
 * CouponService.
 */
package app.usecase5

import app.settings2.GuidePreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.CouponService
import repository2.ReportService

class PassRefundFactory : Function2<Scope, ParametersHolder, ClearBikeDataUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearBikeDataUseCase {
        val guidePreferences = scope.get<GuidePreferences>()
        val reportService = scope.get<ReportService>()
        val couponService = scope.get<CouponService>()
        // The arguments are passed by position, so their order here must match
        // ClearBikeDataUseCase's constructor; a missing dependency makes its lookup fail before
        // construction.
        return ClearBikeDataUseCase(
            guidePreferences,
            reportService,
            couponService
        )
    }
}

/*
 * Forwards an evvaRenId to the AlteLio service's abnormal report, adding no checks or mapping.
 */
package app.usecase5

import repository2.AlteLioService

class ReportAlteLioUseCase(private val alteLioRepository: AlteLioService) {
    suspend operator fun invoke(evvaRenId: Int) {
        alteLioRepository.reportAbnormalAlteLio(evvaRenId)
    }
}

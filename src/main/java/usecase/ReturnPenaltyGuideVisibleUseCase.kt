/*
 * Reads from the preference store whether the return penalty guide should be shown.
 */
package usecase

import app.rentcar.store.AppPreferenceStore

class ReturnPenaltyGuideVisibleUseCase(
    private val dataStoreRepository: AppPreferenceStore
) {
    suspend operator fun invoke(): Boolean {
        return dataStoreRepository.getReturnPenaltyGuideIsVisible()
    }
}

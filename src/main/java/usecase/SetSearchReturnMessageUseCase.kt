/*
 * Stores whether the search FenteVia message is visible in the app preference store.
 */
package usecase

import app.rentcar.store.AppPreferenceStore

class SetSearchReturnMessageUseCase(
    private val dataStoreRepository: AppPreferenceStore
) {
    suspend operator fun invoke(visible: Boolean) {
        dataStoreRepository.setSearchFenteViaMessageVisibility(visible)
    }
}

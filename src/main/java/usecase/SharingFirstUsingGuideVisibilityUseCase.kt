/*
 * Suspending wrapper that returns the preference store's sharing first using guide visibility
 * value.
 */
package usecase

import app.rentcar.store.AppPreferenceStore

class SharingFirstUsingGuideVisibilityUseCase(private val dataStoreRepository: AppPreferenceStore) {
  suspend operator fun invoke() = dataStoreRepository.getSharingFirstUsingGuideVisibility()
}

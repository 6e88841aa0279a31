/*
 * Suspending wrapper that asks the preference store to increase its sharing using complete count.
 */
package usecase

import app.rentcar.store.AppPreferenceStore

class IncreaseSharingUsingCompleteCountUseCase(private val dataStoreRepository: AppPreferenceStore) {
  suspend operator fun invoke() = dataStoreRepository.increaseSharingUsingCompleteCount()
}

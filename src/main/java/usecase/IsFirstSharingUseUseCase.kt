/*
 * Reports true while the stored sharing completion count is below 1, so a count of 0 gives true
 * and 1 or more gives false.
 */
package usecase

import app.rentcar.store.AppPreferenceStore

internal class IsFirstSharingUseUseCase(
    private val dataStoreRepository: AppPreferenceStore
) {
    suspend operator fun invoke() =
        dataStoreRepository.getSharingUsingCompleteCount() < SHARING_USING_COMPLETE_COUNT

    companion object {
        private const val SHARING_USING_COMPLETE_COUNT = 1
    }
}

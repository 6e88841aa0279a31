/*
 * Marks, for the given booking id, that the using screen needs a BLE permission check.
 */
package usecase

import app.rentcar.store.AppPreferenceStore

class SetSharingBleCheckUseCase(
    private val dataStoreRepository: AppPreferenceStore
) {
    suspend operator fun invoke(bookingId: String) {
        dataStoreRepository.setSharingUsingScreenBlePermissionCheckNeed(bookingId)
    }
}

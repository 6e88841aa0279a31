/*
 * Reads from the preference store whether this booking still needs the BLE permission check on the
 * sharing screen.
 */
package usecase

import app.rentcar.store.AppPreferenceStore

class SharingBlePermissionCheckUseCase(
    private val dataStoreRepository: AppPreferenceStore
) {
    suspend operator fun invoke(bookingId: String): Boolean {
        return dataStoreRepository.getSharingUsingScreenBlePermissionCheckNeed(bookingId)
    }
}

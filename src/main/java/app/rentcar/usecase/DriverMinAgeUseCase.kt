/*
 * Reads the stored rental driver minimum age and parses it into a DriverMinAge value.
 */
package app.rentcar.usecase

import app.rentcar.store.AppPreferenceStore
import com.kakao.rentcar.rental.domain.entity.DriverMinAge

class DriverMinAgeUseCase(private val dataStoreRepository: AppPreferenceStore) {
    suspend operator fun invoke(): DriverMinAge? {
        // When nothing is stored, parsing is skipped and the result is null.
        return dataStoreRepository.getRentcarDriverMinAge()?.let { DriverMinAge.parse(it) }
    }
}

/*
 * Saves the driver minimum age to app preferences, storing the wrapper's raw value rather than the
 * wrapper itself.
 */
package app.rentcar.usecase

import app.rentcar.store.AppPreferenceStore
import com.kakao.rentcar.rental.domain.entity.DriverMinAge

class SetDriverMinAgeUseCase(private val dataStoreRepository: AppPreferenceStore) {
    suspend operator fun invoke(age: DriverMinAge) {
        dataStoreRepository.setRentcarDriverMinAge(age.value)
    }
}

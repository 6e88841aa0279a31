/*
 * Loads drivers near a point from the repository and maps each to a nearby-driver model; a null
 * result yields an empty list.
 */
package app.driver.usecase

import app.core2.DriverRepository
import app.model.NearbyDriver
import app.model.Point2
import com.kakao.splyt.data.model.remote.toNearbyDriver

class NearbyDriversUseCase(private val driverRepository: DriverRepository) {
    suspend operator fun invoke(point: Point2): List<NearbyDriver> {
        return driverRepository.getDrivers(point).orEmpty().map { it.toNearbyDriver() }
    }
}

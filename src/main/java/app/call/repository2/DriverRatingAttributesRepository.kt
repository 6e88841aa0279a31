/*
 * Fetches driver rating attributes for an id through the injected DriverRatingApi and returns its
 * nullable DTO unchanged.
 */
package app.call.repository2

import app.taxi.call2.DriverRatingApi
import com.kakao.taxi.model.DriverRatingAttributesDto

class DriverRatingAttributesRepository(
    private val driverRatingAttributesDataSource: DriverRatingApi,
) {
    suspend fun getAttributes(
        id: String,
    ): DriverRatingAttributesDto? {
        return driverRatingAttributesDataSource.getAttributes(
            id,
        )
    }
}

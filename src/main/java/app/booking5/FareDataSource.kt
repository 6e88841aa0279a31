/*
 * Fetches the fare from FareService and maps the response to Fare2 with toFare.
 */
package app.booking5

import app.booking8.Fare2
import app.jalleto.api.FareService
import com.kakao.mdrt.data.model.remote.toFare

class FareDataSource(
    private val fareService: FareService
) {

    suspend fun fare(): Fare2 {
        return fareService.fare().toFare()
    }
}

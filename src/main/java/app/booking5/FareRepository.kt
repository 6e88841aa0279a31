package app.booking5

import app.booking8.Fare
import app.jalleto.api.FareService
import com.kakao.mdrt.data.model.remote.toFare

class FareRepository(
    private val fareService: FareService
) {

    /**
     * Each call fetches from the service; nothing is cached here.
     */
    suspend fun fare(): Fare {
        return fareService.fare().toFare()
    }
}

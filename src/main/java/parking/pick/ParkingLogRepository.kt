/*
 * Sends parking log events to the server through an injected API. Each call builds a request
 * carrying the current logging session id and posts it to a URL from ParkingUrls. Exceptions from
 * the request are printed rather than thrown to the caller.
 */
package parking.pick

import app.product.url.ParkingUrls
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import com.google.gson.annotations.SerializedName
import org.koin.core.component.inject
import parking.garrivex.api.GarriVexApi

public object ParkingLogRepository : KoinProvider {

    // Resolved from the component's own scope when it has one, otherwise from the root scope.
    private val serviceLazy: Lazy<GarriVexApi> = inject()

    /**
     * The first call resolves the API through Koin, and later calls reuse that same instance.
     */
    private fun getLogService(): GarriVexApi {
        return serviceLazy.value
    }

    public suspend fun createdPick(token: String) {
        try {
            val request = ParkingLogCreatedPickRequest(token, AppRuntime.sessionIdForLogging)
            getLogService().logForPickCreated(ParkingUrls.getUrlOfPostLogPickCreated(), request)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    public suspend fun selectParkingLot(parkingLotId: String) {
        try {
            val request = ParkingLogSelectRequest(parkingLotId, sessionId = AppRuntime.sessionIdForLogging)
            getLogService().logForParkingLotSelected(ParkingUrls.getUrlOfPostLogPick(), request)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callers here set only the lot id and the session id. isCard stays true, carId stays null and
     * service_name stays "navi", and all fields are serialized under their snake_case names.
     */
    public data class ParkingLogSelectRequest(
        @SerializedName("parking_lot_id")
        val parkingLotId: String,
        @SerializedName("session_id")
        val sessionId: String,
        @SerializedName("is_card")
        val isCard: Boolean = true,
        @SerializedName("car_id")
        val carId: Int? = null,
        @SerializedName("service_name")
        val service_name: String = "navi"
    )

    public data class ParkingLogCreatedPickRequest(
        @SerializedName("token")
        val token: String,
        @SerializedName("session_id")
        val sessionId: String
    )
}

package parking.home.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The result of a parking deep link (a lot's entry or exit) the home shows. */
sealed class ParkingResult {
    data class Success(val parkingResultEvent: String) : ParkingResult()
    data object NetworkError : ParkingResult()
    data object AlreadyVisited : ParkingResult()
    data object ParkingLotNotExists : ParkingResult()
    data class UnknownError(val code: String?, val message: String?, val detail: String?) : ParkingResult()
}

/** The parking core's view events: the deep-link results the home follows. */
object Core2ViewEvent {
    private val parkingResult = MutableSharedFlow<ParkingResult>(extraBufferCapacity = 1)

    fun sendParkingResult(result: ParkingResult) {
        parkingResult.tryEmit(result)
    }

    fun getParkingResultObservable(): Flow<ParkingResult> = parkingResult.asSharedFlow()
}

/** Errors of the parking core's lot lookups. */
sealed class Core2ParkingLotException(message: String?) : Exception(message) {
    class NotFound(message: String? = null) : Core2ParkingLotException(message)
    class Internal(message: String? = null) : Core2ParkingLotException(message)
}

/** The parking core's BLE scan of lot gates; the home stops it when it leaves. */
object Core2JustForBLEScanner {
    var isScanning = false
        private set

    fun startScan() {
        isScanning = true
    }

    fun stopScan() {
        isScanning = false
    }
}

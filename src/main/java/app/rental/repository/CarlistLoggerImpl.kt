/*
 * Keeps a car-list view counter and sends car selection logs to the rental API. Callers can reset,
 * read and increment the counter. Sending a log maps the domain log into a DTO field by field.
 */
package app.rental.repository

import app.rental.launch.toNetworkFormat
import app.rental.repository2.CarSelectionLogger
import com.kakao.rentcar.rental.data.entity.CarSelectionLogDTO
import com.kakao.rentcar.rental.domain.entity.CarSelectionLog
import rental.data.api.RentalApi
import java.util.concurrent.atomic.AtomicInteger

class CarlistLoggerImpl(private val rentcarApi: RentalApi) : CarSelectionLogger {

    /**
     * Atomic, so increments from several threads are not lost; the count keeps growing until
     * clearCarlistViewCount resets it to zero.
     */
    private val carlistViewCount = AtomicInteger(0)

    override fun clearCarlistViewCount() {
        carlistViewCount.set(0)
    }

    override fun getCarlistViewCount() = carlistViewCount.get()

    override fun increaseCarlistViewCount() {
        carlistViewCount.incrementAndGet()
    }

    /**
     * Pickup and drop-off times are converted with toNetworkFormat only when present; a null time
     * stays null in the DTO.
     */
    override suspend fun sendCarSelectionLog(carSelectionLog: CarSelectionLog) {
        rentcarApi.sendCarSelectionLog(
            carSelectionLog.run {
                CarSelectionLogDTO(
                    carSelectionLog.pickupLat,
                    carSelectionLog.pickupLng,
                    carSelectionLog.pickupDatetime?.toNetworkFormat(),
                    carSelectionLog.dropoffDatetime?.toNetworkFormat(),
                    carSelectionLog.carModelId,
                    carSelectionLog.carModelCount,
                    carSelectionLog.carSegmentCode,
                    carSelectionLog.segmentCarCount
                )
            }
        )
    }
}

/*
 * Fetches a car model collection in up to two requests. The connection client is opened first and
 * the first request is sent without a key. If that response carries a fetchKey, the code waits up
 * to 15 seconds for a matching completion message from the connection stream or the push channel,
 * then repeats the request with that key. The connection is closed on every exit. Any failure
 * except cancellation is reported with the stage it happened in and then rethrown.
 */
package app.rentcar.usecase

import app.rental.launch.merge
import app.rental.launch.toNetworkFormat
import app.rental.repository2.CarInventoryRepository
import app.rental.repository2.ConnectionMessageChannel
import app.rentcar.store.ConnectionClient
import app.sharing.tiara.TiaraTracker.ErrorTracker
import app.sharing.tiara.TiaraTracker.ErrorTracker.ErrorStep
import com.kakao.rentcar.common.domain.entity.ConnectionMessage
import com.kakao.rentcar.rental.domain.entity.Inventory.CarModelCollection
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import mapper3.toConnectionMessage
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * 차종 목록 조회
 */
class CarModelCollectionFetcher(
    private val inventoryCarRepository: CarInventoryRepository,
    private val tConnectionRepository: ConnectionClient,
    private val pushRepository: ConnectionMessageChannel,
) {

    suspend operator fun invoke(
        carModelId: String,
        lat: Double,
        lng: Double,
        pickupDatetime: ZonedDateTime,
        dropoffDatetime: ZonedDateTime,
        driverMinAge: Int,
    ): CarModelCollection {
        // Records which stage is running so the error report can name it; each stage reassigns it
        // before starting.
        var step = ErrorStep.FIRST_REQUEST
        try {
            // tConnection 연결
            tConnectionRepository.connect()

            // 1차 요청
            val carModelCollectionResponse: CarModelCollection =
                inventoryCarRepository.getCarList(
                    carModelId,
                    lat,
                    lng,
                    pickupDatetime.toNetworkFormat(),
                    dropoffDatetime.toNetworkFormat(),
                    driverMinAge,
                    null
                )

            // fetchKey
            if (carModelCollectionResponse.fetchKey == null) {
                // A null fetchKey means the first response is already final; the finally block
                // still disconnects.
                return carModelCollectionResponse
            }

            // tConnection 수신 or push 받을 때 까지 대기
            step = ErrorStep.TCONNECTION_LISTEN
            // Yields null instead of throwing when no matching message arrives within
            // timeoutMillis.
            val message = withTimeoutOrNull(timeoutMillis) {
                tConnectionRepository.listen()
                    .merge(pushRepository.listen())
                    .map { it.toConnectionMessage() }
                    .filter {
                        // Only completion messages whose key equals this request's fetchKey count;
                        // anything else from either source is dropped, and first() stops
                        // collecting at the first match.
                        it.type == ConnectionMessage.Type.CARS_FETCH_COMPLETE &&
                            it.key == carModelCollectionResponse.fetchKey
                    }
                    .first()
            }

            if (message == null) {
                // Turns the timeout into an exception, so the catch block reports it under the
                // TCONNECTION_LISTEN step.
                throw TimeoutException()
            } else {
                // 2차 조회
                step = ErrorStep.SECOND_REQUEST
                // Same query as the first request, but it passes the received key where the first
                // passed null.
                return inventoryCarRepository.getCarList(
                    carModelId,
                    lat,
                    lng,
                    pickupDatetime.toNetworkFormat(),
                    dropoffDatetime.toNetworkFormat(),
                    driverMinAge,
                    message.key
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown without being reported.
            if(e !is CancellationException){
                ErrorTracker.carListError(e, step)
            }
            throw e
        } finally {
            // Runs after the early return, the second request or any exception, so the connection
            // never stays open.
            tConnectionRepository.disconnect()
        }
    }

    companion object {
        /**
         * 15 seconds, i.e. 15000 ms.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(15)
    }
}

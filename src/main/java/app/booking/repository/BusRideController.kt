package app.booking.repository

import app.booking5.LocationEventHub
import app.booking5.PushDataSource
import app.booking8.BookingInfo
import app.booking8.BookingStatus
import app.booking8.BusBookingMockData
import app.booking8.BusPathResponse
import app.booking8.BusRoute
import app.booking8.CourseType
import app.booking8.Location2
import app.booking8.Reservation2
import app.booking8.ReservationCard
import app.booking8.Reservation2.ReservationType
import app.booking8.Route
import app.booking8.TicketSummary
import app.booking8.toLatLng
import app.usecase7.BearingCalculator
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class BusRideController internal constructor(
    private val routeRepository: RouteRepository,
    private val pushDataSource: PushDataSource,
    private val busLocationDataSource: LocationEventHub,
    private val getBusRotation: BearingCalculator,
) {
    // 탑승 시작 후, 각종 데이터 통신에 사용될 scope
    val scope =
        CoroutineScope(Dispatchers.Main)

    // 현재 실제 탑승중인 경로의 tick 에 대한 상태 변경 비동기 작업 job
    private var rideJob: Job? = null

    // 현재 진행중인 탑승 데이터
    var currentBooking: Reservation2? = null

    // 현재 진행중인 탑승 요약 데이터
    private lateinit var ticketSummary : TicketSummary

    // 전체 버스 경로
    private lateinit var busPath: List<Location2>

    // 현재 버스의 위치(전체 버스 경로 중 인덱스)
    var currentIndex: Int = 0

    // 버스의 운행 시작시점에 대한 인덱스
    private var drivingStartIndex = 0

    private var pathLength = 0

    private var isBooked = false

    // 현재 탑승 (주행) 상태
    var state: BookingStatus = BookingStatus.PASSENGER_WAITING


    // 현재 위치의 추가 데이터를 포함한 string 을 만들어 내는 함수. 현재 위치를 기준으로 이후 경로에 따른 angle 값을 만들어내어 추가
    private fun buildLocationUpdate(): String? {
        // 현재 위치
        val current = busPath.getOrNull(currentIndex) ?: return null
        // 이후 위치(현재 위치의 다음 인덱스)
        val next = busPath.getOrNull(currentIndex + 1)
        // The last path point has no next point, so its angle is 0.
        val angle = next?.let { getBusRotation(current.toLatLng(), it.toLatLng()) } ?: 0
        // 현재 위치 데이터 애서 angle 값 추가(현재 위치 -> 이후 위치까지의 각도)
        return """{"event_code": "UPDATE_LOCATION", "dispatch_id":"-1", "location": {"lat": "${current.latitude}", "lng": "${current.longitude}", "angle": "${angle}"}}"""
    }

    // 실제 주행 경로의 이동 함수 : tick 의 인덱스 이동에 따른 버스 정보 상태 업데이트를 진행.
    fun tick() {


        // Branch order matters because the ranges overlap. At currentIndex == drivingStartIndex
        // the arrival branch is skipped once state is already ARRIVAL, so DRIVING starts at that
        // same index. If drivingStartIndex is below 4, ARRIVAL holds from index 0. Before
        // drivingStartIndex - 4 no branch matches and state stays PASSENGER_WAITING.
        when {
            // 운행이 시작될 지점(drivingStartIndex) 의 인덱스 랑 현재 인덱스(currentIndex) 의 비교를 통해 인덱스가 4 이전일 경우 버스가 도착했다는 내용의 푸시를 보냄.
            drivingStartIndex - 4 <= currentIndex && currentIndex <= drivingStartIndex && state != BookingStatus.ARRIVAL -> {
                Timber.d("@@@ change state to arrival")
                state = BookingStatus.ARRIVAL
                currentBooking = currentBooking?.updateBookingStatus(state)
                pushDataSource.post(
                    "READY_TO_GET_ON",
                    """{"event_code": "READY_TO_GET_ON", "call_id": "-1", "body": "버스도착"}""".trimMargin(),
                )
            }
            // 인덱스가 운행 시작지점보다 뒤의 지점에 있는 경우 운행이 시작된다는 내용의 푸시를 보냄.
            drivingStartIndex <= currentIndex && currentIndex < busPath.size && state != BookingStatus.DRIVING -> {
                Timber.d("@@@ change state to driving")
                state = BookingStatus.DRIVING
                currentBooking = currentBooking?.updateBookingStatus(state)
                pushDataSource.post(
                    "START_DRIVING",
                    """{"event_code": "START_DRIVING", "call_id": "-1", "body": "운행시작"}""".trimIndent(),
                )
            }
            // 인덱스가 경로의 끝에 도달한 경우 도착지에 도달했다는 내용의 푸시를 보냄
            currentIndex >= busPath.size && state != BookingStatus.COMPLETED -> {
                Timber.d("@@@ change state to complete")
                state = BookingStatus.COMPLETED
                currentBooking = currentBooking?.updateBookingStatus(state)
                pushDataSource.post(
                    "ARRIVAL",
                    """{"event_code": "ARRIVAL", "call_id": "-1", "body": "운행종료", "review_request_id": "10"}""".trimIndent(),
                )
            }
        }

        // Past the end of busPath this returns null, so no location is posted after the final
        // point.
        buildLocationUpdate()?.let { locationUpdate ->
            // 위치 변경 정보를 방출하는 이벤트를 통해 해당 location 값을 방출함
            busLocationDataSource.post("UPDATE_LOCATION", locationUpdate)
        }
        // The increment comes after the location post, so COMPLETED is reached one tick after the
        // last point, when currentIndex == busPath.size.
        currentIndex++ // next

        if (state == BookingStatus.COMPLETED) {
            // This cancels the job from inside its own loop. The pending delay(100) then throws
            // cancellation, and the completion handler runs the reset.
            rideJob?.cancel()
        }
    }

    // 탑승 데이터를 설정하고 100ms 마다 tick 을 실행하며, 운행 종료 1초 뒤 상태를 초기화함
    private suspend fun startDriving(booking: Reservation2): DisposableHandle? = coroutineScope {
        currentBooking = booking
        // The loop runs in the outer scope rather than this coroutineScope, so startDriving
        // returns at once. A path of 50 points finishes after about 51 ticks, roughly 5.1s.
        rideJob = scope.launch {
            while (true) {
                tick()
                delay(100)
            }
        }

        rideJob?.invokeOnCompletion {
            // The reset waits 1s. During that time detail() still returns the completed booking.
            // busPath and drivingStartIndex are not cleared here.
            scope.launch {
                delay(1000)
                currentBooking = null

                currentIndex = 0
                state = BookingStatus.PASSENGER_WAITING
                Timber.d("@@@ repository reset")
            }
        }
    }

    private fun BusPathResponse.buildBooking(startDrivingIndex: Int): Reservation2 {
        // Departure coordinates are taken from the boarding point on the path. With an empty path
        // they fall back to 0.0.
        val startTime = busPath.getOrNull(startDrivingIndex)

        return Reservation2(
            callId = -1,
            type = ReservationType.SINGLE,
            status = BookingStatus.PASSENGER_WAITING,
            regularBookingId = null,
            regularEndDate = null,
            regularStartDate = null,
            totalDate = 1,
            getOnMonth = LocalDate.now().monthValue.toLong(),
            bookingList = listOf(
                BookingInfo(
                    bookingId = "",
                    routeDatePk = 0,
                    dispatchId = -1,
                    getOnDate = LocalDate.now(),
                    seatNumbers = listOf(),
                    status = BookingStatus.PASSENGER_WAITING,
                    penalty = null,
                    reviewRequestId = 10
                )
            ),
            numberOfAdults = 1,
            numberOfTeenagers = 0,
            numberOfChildren = 0,
            getOnBusStop = fromBusStop.copy(
                latitude = startTime?.latitude ?: 0.0,
                longitude = startTime?.longitude ?: 0.0
            ),
            getOffBusStop = toBusStop,
            estimateGetOnTime = LocalDateTime.now(),
            estimateGetOffTime = LocalDateTime.now().plusMinutes(1),
            minEstimateGetOnTime = null,
            maxEstimateGetOnTime = null,
            minEstimateGetOffTime = null,
            maxEstimateGetOffTime = null,
            routeType = CourseType.FREE,
            routeId = toBusStop.routeId ?: 0,
            isFree = !isBooked,
            isGetOnAfterNoShow = false
        )
    }

    /**
     * Only the entries in bookingList get the new status. The top-level status keeps its
     * built value.
     */
    private fun Reservation2.updateBookingStatus(status: BookingStatus) = this.copy(
        bookingList = this.bookingList.map { bookingInfo ->
            bookingInfo.copy(
                status = status
            )
        }
    )

    /**
     * Each path index counts as one minute. For 50 points, departure is now + 15 min and
     * destination is now + 50 min. drivingStartIndex and pathLength must be set before this is
     * called.
     */
    private fun BusPathResponse.buildTicketSummary(): TicketSummary = TicketSummary(
        busName = "${toBusStop.busStopName}행 버스",
        seats = listOf(
            "1",
            "2"
        ),
        getOnBusStopName = fromBusStop.busStopName,
        getOffBusStopName = toBusStop.busStopName,
        estimateGetOnTime = LocalDateTime.now().plusMinutes(
            drivingStartIndex.toLong()
        ),
        estimateGetOffTime = LocalDateTime.now().plusMinutes(
            pathLength.toLong()
        ),
        minEstimateGetOnTime = LocalDateTime.now(),
        maxEstimateGetOnTime = LocalDateTime.now().plusMinutes(
            1
        ),
        minEstimateGetOffTime = LocalDateTime.now(),
        maxEstimateGetOffTime = LocalDateTime.now().plusMinutes(
            1
        ),
        routeType = CourseType.FREE,
        isFree = !isBooked,
    )

    suspend fun busRoute(
        dispatchId: Long,
        type: String
    ): BusRoute = when (type) {
        "FROM_BUS_STOP" -> {
            val drivingStart = drivingStartIndex
            // Once the bus has passed the boarding index, the path is empty and no time remains.
            // This and the other busPath reads need detail() to have run first, or the lateinit
            // access throws.
            val from = minOf(currentIndex, drivingStart)
            val list = busPath.subList(from, drivingStart)
            BusRoute(
                remainTime = drivingStart - from,
                estimateGetOnTime = LocalDateTime.now(),
                estimateGetOffTime = LocalDateTime.now(),
                path = list.map {
                    Location2(
                        latitude = it.latitude,
                        longitude = it.longitude
                    )
                }
            )
        }

        else -> {
            val list = busPath.subList(drivingStartIndex, busPath.size)
            BusRoute(
                remainTime = busPath.size - currentIndex,
                estimateGetOnTime = LocalDateTime.now(),
                estimateGetOffTime = LocalDateTime.now(),
                path = list.map {
                    Location2(
                        latitude = it.latitude,
                        longitude = it.longitude
                    )
                }
            )
        }
    }

    suspend fun card(callId: Long): List<ReservationCard> {
        // Only DRIVING tags the first card. ARRIVAL and COMPLETED show every card untagged.
        return if (state != BookingStatus.DRIVING) {
            BusBookingMockData.reservationCardList.map { card ->
                card.copy(
                    isTagged = false
                )
            }
        } else {
            // 운행 중에는 첫 번째 카드만 태그된 상태로 표시
            BusBookingMockData.reservationCardList.mapIndexed { index, card ->
                card.copy(
                    isTagged = index == 0
                )
            }
        }
    }

    suspend fun detail(callId: Long): Reservation2 {
        // While a ride is in progress, the stored booking is returned with its latest status. A
        // new ride is started only when none exists.
        return currentBooking ?: run {
            val path = pickRandomRoute()
            val response = routeRepository.allBusStopsPath(
                regionId = path.regionId,
                routeGroupId = path.routeGroupId
            )
            val downBusPathResponse = response.downBusPathResponse
            busPath = downBusPathResponse.busPaths ?: listOf()

            // For 50 points, 50 * 0.3 = 15, so indices 0..14 are the approach to the stop.
            drivingStartIndex = (busPath.size * 0.3f).toInt() // 전체 경로의 30% 지점을 탑승 지점으로 사용
            pathLength = busPath.size
            // This must follow the two assignments above, because buildTicketSummary reads both
            // fields.
            ticketSummary = downBusPathResponse.buildTicketSummary()
            // The booking returned here keeps PASSENGER_WAITING. Later status updates only reach
            // currentBooking.
            downBusPathResponse.buildBooking(drivingStartIndex).also {
                // 버스배차실행
                startDriving(it)
            }
        }
    }

    suspend fun ticketSummary(dispatchId: Long): TicketSummary {
        return ticketSummary
    }

    private suspend fun pickRandomRoute(): Route {
        val routes = routeRepository.getRoutes()
        // nextInt throws if getRoutes() returns an empty list.
        val randomIndex = Random.nextInt(routes.size)
        return routes[randomIndex]
    }

    companion object
}

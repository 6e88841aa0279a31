/*
 * Builds fixed sample booking data: booking entries, single and regular reservations, bus stops, a
 * route, fares, payment cards, notices, boarding-time selection states and popup texts. Most
 * values are lazy properties, built on first access and then kept for the life of the object, so
 * every LocalDateTime.now() inside them is the clock at that first access. The four non-lazy
 * values are built while the object initializes, in declaration order. Several values reuse
 * others, such as the shared bus stops, bookingInfoList and bookableBus, so one instance can
 * appear inside many results.
 */
package app.booking8

import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.reservation.BoardingTimeState
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

object BusBookingMockData {

    // region test-data BookingInfo
    val bookingInfoList: List<BookingInfo> by lazy {
        // Creates one BookingInfo per BookingStatus entry, in declaration order. The entry's index
        // becomes its bookingId string and its numeric ids, so the third status gets bookingId "2"
        // and routeDatePk 2. All entries share the same two seats and take the boarding date of
        // first access.
        BookingStatus.entries.mapIndexed { idx, bookingStatus ->
            BookingInfo(
                bookingId = idx.toString(),
                routeDatePk = idx.toLong(),
                dispatchId = idx.toLong(),
                getOnDate = LocalDate.now(),
                seatNumbers = listOf("10", "11"),
                status = bookingStatus,
                penalty = false,
                reviewRequestId = idx.toLong(),
            )
        }
    }
    // endregion

    // region test-data realTime
    val singleReservation: Reservation2 by lazy {
        // The three unnamed trailing arguments bind by position. They must stay in the order of
        // the constructor parameters that follow routeType.
        Reservation2(
            callId = 0,
            type = Reservation2.ReservationType.SINGLE,
            status = BookingStatus.CONFIRMED,
            regularBookingId = "1",
            regularEndDate = null,
            regularStartDate = null,
            totalDate = 1,
            getOnMonth = 8,
            bookingList = bookingInfoList,
            numberOfAdults = 1,
            numberOfTeenagers = 1,
            numberOfChildren = 1,
            getOnBusStop = getOnBusStop,
            getOffBusStop = getOffBusStop,
            estimateGetOnTime = LocalDateTime.parse("2023-08-01T09:05:00"),
            estimateGetOffTime = LocalDateTime.parse("2023-08-01T10:10:00"),
            minEstimateGetOnTime = LocalDateTime.now(),
            maxEstimateGetOnTime = LocalDateTime.now().plusMinutes(1),
            minEstimateGetOffTime = LocalDateTime.now(),
            maxEstimateGetOffTime = LocalDateTime.now().plusMinutes(1),
            routeType = CourseType.FREE,
            1L,
            false,
            false,
        )
    }

    /**
     * estimateGetOnTime matches singleReservation.estimateGetOnTime (09:05), so both describe the same
     * boarding.
     */
    val realTime: RealTime by lazy {
        RealTime(
            estimateGetOnTime = LocalDateTime.parse("2023-08-01T09:05:00"),
            isDelay = true,
            delayTime = 10
        )
    }
    // endregion test-data realTime

    // region test-data ReservationList
    val regularReservation: Reservation2 by lazy {
        // Differs from singleReservation only in its REGULAR type and its passenger counts of 2
        // adults, 1 teenager and 0 children. It shares the same bookingInfoList and bus stop
        // instances.
        Reservation2(
            callId = 0,
            type = Reservation2.ReservationType.REGULAR,
            status = BookingStatus.CONFIRMED,
            regularBookingId = "1",
            regularEndDate = null,
            regularStartDate = null,
            totalDate = 1,
            getOnMonth = 8,
            bookingList = bookingInfoList,
            numberOfAdults = 2,
            numberOfTeenagers = 1,
            numberOfChildren = 0,
            getOnBusStop = getOnBusStop,
            getOffBusStop = getOffBusStop,
            estimateGetOnTime = LocalDateTime.parse("2023-08-01T09:05:00"),
            estimateGetOffTime = LocalDateTime.parse("2023-08-01T10:10:00"),
            minEstimateGetOnTime = LocalDateTime.now(),
            maxEstimateGetOnTime = LocalDateTime.now().plusMinutes(1),
            minEstimateGetOffTime = LocalDateTime.now(),
            maxEstimateGetOffTime = LocalDateTime.now().plusMinutes(1),
            routeType = CourseType.FREE,
            1L,
            false,
            false,
        )
    }

    /**
     * Holds the single reservation first and the regular one second. Reading it builds both, and
     * with them bookingInfoList and both bus stops.
     */
    val reservationList: List<Reservation2> by lazy { listOf(singleReservation, regularReservation) }
    // endregion

    // region dummy Data
    val getOnBusStop: BusStop by lazy {
        // The three unnamed arguments after routeId bind by position. They must keep the
        // constructor's parameter order.
        BusStop(
            busStopId = 1,
            busStopName = "판교역 3번출구",
            busStopNo = "1",
            regionId = 1,
            routeId = 1,
            "사당행",
            false,
            "",
            address = "경기도 성남시 분당구 판교역로 지하 160",
            longitude = 127.110976,
            latitude = 37.394113,
            directionName = "사당행"
        )
    }
    /**
     * Uses the same positional trailing arguments and direction as getOnBusStop. Only the ids,
     * name, number, address and coordinates differ.
     */
    val getOffBusStop: BusStop by lazy {
        BusStop(
            busStopId = 2,
            busStopName = "사당역 10번출구",
            busStopNo = "2",
            regionId = 2,
            routeId = 2,
            "사당행",
            false,
            "",
            address = "서울 동작구 사당동 1112",
            longitude = 126.981474,
            latitude = 37.478305,
            directionName = "사당행"
        )
    }
    /**
     * Both first and last start times are null, and busStopCount is a text range rather than a
     * number. Nothing else in this object reads this route.
     */
    val route: Route by lazy {
        Route(
            regionId = 1,
            routeId = 1,
            routeGroupId = 1,
            regionNameOnStart = "광주",
            regionNameOnEnd = "양재",
            busStopNameOnStart = "광명초등학교(38016)",
            busStopNameOnEnd = "양재역(31073)",
            isWeekEnd = false,
            busStopCount = "4~5",
            busStartTimeOnFirst = null,
            busStartTimeOnLast = null,
            availableNormalBooking = true,
            availableRegularBooking = true
        )
    }
    /**
     * The boarding estimate is 5 minutes after first access, matching remainTime. The drop-off follows 5 minutes
     * after that.
     */
    val busRoute: BusRoute by lazy {
        // The times are fixed at first access and are not recomputed, so a later read can return
        // times already in the past. The path is empty.
        BusRoute(
            remainTime = 5,
            estimateGetOnTime = LocalDateTime.now().plusMinutes(5),
            estimateGetOffTime = LocalDateTime.now().plusMinutes(10),
            path = listOf()
        )
    }
    /**
     * For the one-of-each party in singleReservation, these three fares add up to 2000 + 1500 +
     * 1000 = 4500.
     */
    val fare: Fare2 by lazy {
        Fare2(
            adult = 2000,
            teen = 1500,
            child = 1000
        )
    }
    /**
     * Holds one card of each shown type, PRE, POST and SIMPLE, with ids 1 to 3, all marked valid.
     * cardCount is a separate literal 3 and is not derived from this list's size.
     */
    val cardList: List<RegisteredCard> by lazy {
        listOf(
            RegisteredCard(
                id = 1,
                name = "현대카드",
                type = RegisteredCard.RegisteredCardType.PRE,
                cardNumber = "0000-0000-0000-123*",
                imageUrl = "",
                createdAt = LocalDateTime.now(),
                isValid = true,
            ),
            RegisteredCard(
                id = 2,
                name = "삼성카드",
                type = RegisteredCard.RegisteredCardType.POST,
                cardNumber = "0000-0000-0000-111*",
                imageUrl = "",
                createdAt = LocalDateTime.now(),
                isValid = true,
            ),
            RegisteredCard(
                id = 3,
                name = "KB국민카드",
                type = RegisteredCard.RegisteredCardType.SIMPLE,
                cardNumber = "0000-0000-0000-223*",
                imageUrl = "",
                createdAt = LocalDateTime.now(),
                isValid = true,
            ),
        )
    }
    /**
     * Holds a single notice with empty creation fields and isNew false.
     */
    val noticeList: List<Notice2> by lazy {
        listOf(
            Notice2(id = 0, tabType = 0, title = "사전예약은 매월 15~19일에 오픈됩니다", createdAt = "", createdOn = "", isNew = false)
        )
    }
    // endregion

    // region 결제 수단 선택
    val cardCount: Int by lazy { 3 }
    // endregion

    // region 정기권 예매 더미
    val regularScheduleInfoResponse: RegularScheduleInfoResponse by lazy {
        // Both full date-times are the moment of first access. The day and time window fields are
        // plain strings.
        RegularScheduleInfoResponse(
            regularStartDateTime = LocalDateTime.now(),
            regularEndDateTime = LocalDateTime.now(),
            regularStartDate = "15",
            regularStartTime = "12:00",
            regularEndDate = "19",
            regularEndTime = "12:00",
            timesOfUpRoute = "06:00~08:00",
            timesOfDownRoute = "18:00~20:00"
        )
    }
    /**
     * Boarding is 5 minutes and drop-off 10 minutes after first access. The min/max windows start
     * at that same moment.
     */
    val ticketSummary: TicketSummary by lazy {
        TicketSummary(
            busName = "수원 M1004",
            seats = listOf("13", "14"),
            getOnBusStopName = "당수동시민농장",
            getOffBusStopName = "사당역",
            estimateGetOnTime = LocalDateTime.now().plusMinutes(5),
            estimateGetOffTime = LocalDateTime.now().plusMinutes(10),
            minEstimateGetOnTime = LocalDateTime.now(),
            maxEstimateGetOnTime = LocalDateTime.now().plusMinutes(1),
            minEstimateGetOffTime = LocalDateTime.now(),
            maxEstimateGetOffTime = LocalDateTime.now().plusMinutes(1),
            routeType = CourseType.FREE,
            isFree = false
        )
    }
    // endregion

    // region 단일권 예매 더미
    val bookableBus: BookableBus by lazy {
        // With 40 seats and 30 remaining, 10 are reserved.
        BookableBus(
            bookingId = "",
            operationDate = LocalDate.now(),
            busId = 1,
            busName = "",
            fromBusStopName = "",
            toBusStopName = "",
            allSeats = "40",
            allSeatsCount = 40,
            remainSeatsCount = 30,
            remainSeats = "30",
            routeName = "",
            estimateGetOnTime = LocalDateTime.now(),
            estimateGetOffTime = LocalDateTime.now().plusHours(1),
            minEstimateGetOnTime = LocalDateTime.now(),
            maxEstimateGetOnTime = LocalDateTime.now().plusMinutes(1),
            minEstimateGetOffTime = LocalDateTime.now(),
            maxEstimateGetOffTime = LocalDateTime.now().plusMinutes(1),
            routeType = CourseType.FREE,
            status = BookableStatus.BOOKABLE,
            startTime = LocalTime.now(),
            type = Reservation2.ReservationType.SINGLE
        )
    }
    /**
     * Built eagerly during object initialization. It reads getOnBusStop and getOffBusStop through
     * their lazy delegates, which works because those delegates are declared earlier. Declared
     * above them, it would read delegates not yet set. Its passenger counts are 1, 2 and 3.
     */
    val singleReservationVo = BookingRequest.SingleBooking(
        type = Reservation2.ReservationType.SINGLE,
        date = LocalDate.now(),
        numberOfAdults = 1,
        numberOfTeenagers = 2,
        numberOfChildren = 3,
        getOnBusStop = getOnBusStop,
        getOffBusStop = getOffBusStop
    )
    /**
     * Yields five buses: a sold-out copy, a duplicate copy, then three bookable copies. The first
     * three entries share bookableBus's boarding time.
     */
    val selectBoardingTime: BoardingTimeState.SelectBoardingTime by lazy {
        BoardingTimeState.SelectBoardingTime(
            singleReservationVo,
            bookableBusList = buildList {
                addAll(List(1) { bookableBus.copy(status = BookableStatus.SOLDOUT) })
                addAll(List(1) { bookableBus.copy(status = BookableStatus.DUPLICATE) })
                // The index runs 0 to 2, so each copy is shifted that many hours. With a base
                // boarding time of 09:00 and drop-off of 10:00, the copies board at 09:00, 10:00
                // and 11:00 and arrive an hour later each.
                addAll(List(3) {
                    bookableBus.copy(
                        estimateGetOnTime = bookableBus.estimateGetOnTime.plusHours(it.toLong()),
                        estimateGetOffTime = bookableBus.estimateGetOffTime.plusHours(it.toLong()),
                    )
                })
            }
        )
    }
    // endregion

    // region 정기권 예매 더미
    val regularReservationVo = BookingRequest.RegularBooking(
        type = Reservation2.ReservationType.REGULAR,
        numberOfAdults = 1,
        numberOfTeenagers = 2,
        numberOfChildren = 3,
        getOnBusStop = getOnBusStop,
        getOffBusStop = getOffBusStop
    )
    /**
     * Built eagerly during object initialization, so its times are the clock at that moment, not
     * at first access. Its bookableBuses list is empty.
     */
    val regularBookingInfo = RegularBookingInfo(
        regularBookingId = "",
        estimateGetOnTime = LocalDateTime.now(),
        estimateGetOffTime = LocalDateTime.now().plusHours(1),
        minEstimateGetOnTime = LocalDateTime.now(),
        maxEstimateGetOnTime = LocalDateTime.now().plusMinutes(1),
        minEstimateGetOffTime = LocalDateTime.now(),
        maxEstimateGetOffTime = LocalDateTime.now().plusMinutes(1),
        routeType = CourseType.FREE,
        status = BookableStatus.BOOKABLE,
        bookableBuses = emptyList()
    )

    /**
     * Follows the same five-entry layout as selectBoardingTime. The three shifted entries take
     * their times from bookableBus, not from regularBookingInfo, so reading this also builds
     * bookableBus. Only the sold-out and duplicate copies keep regularBookingInfo's
     * initialization-time values.
     */
    val selectRegularBoardingTime: BoardingTimeState.SelectRegularBoardingTime by lazy {
        BoardingTimeState.SelectRegularBoardingTime(
            regularReservationVo,
            regularBookingInfoList = buildList {
                addAll(List(1) { regularBookingInfo.copy(status = BookableStatus.SOLDOUT) })
                addAll(List(1) { regularBookingInfo.copy(status = BookableStatus.DUPLICATE) })
                addAll(List(3) {
                    regularBookingInfo.copy(
                        estimateGetOnTime = bookableBus.estimateGetOnTime.plusHours(it.toLong()),
                        estimateGetOffTime = bookableBus.estimateGetOffTime.plusHours(it.toLong())
                    )
                })
            }
        )
    }
    // endregion

    // region 저장 카드 목록 TEMP 가상 list
    val reservationCardList: List<ReservationCard> by lazy {
        // Only the second of the two cards is tagged. Both take their creation time from first
        // access.
        buildList {
            add(
                ReservationCard(
                    name = "삼성카드",
                    type = ReservationCard.CardType.PRE,
                    cardNumber = "0000-0000-0000-123*",
                    imageUrl = "",
                    isTagged = false,
                    createdAt = LocalDateTime.now()
                )
            )
            add(
                ReservationCard(
                    name = "KB국민카드",
                    type = ReservationCard.CardType.POST,
                    cardNumber = "0000-0000-0000-987*",
                    imageUrl = "",
                    isTagged = true,
                    createdAt = LocalDateTime.now()
                )
            )
        }
    }
    // endregion

    // region 카드 정보
    val cardDetail by lazy {
        // The property type is inferred as CardDetail from this constructor call.
        CardDetail(
            id = 123132,
            cardNumber = "1234-5678-1123-2321"
        )
    }
    // endregion

    // region popup
    data object CustomerService {
        /**
         * Each popup text is a lazily held constant string, built on first read of that property.
         */
        val title by lazy { "예시셔틀 고객센터" }
        val phoneNumber by lazy { "0000-0000" }
        val subtitle by lazy { "예시셔틀 전용 고객센터로 연결됩니다. 사고 발생이나 기타 문의 필요 시 연락해주세요." }
    }

    /**
     * Like CustomerService, this popup groups title and description text in its own data object.
     * The description is joined from two string literals.
     */
    data object RegularReservationAbort {
        val title by lazy { "3월 사전예약 임시 중단 안내" }
        val desc by lazy { "예시셔틀는 ’24년 3월부터 유료 운행으로 전환됩니다." +
                "자세한 내용은 공지사항을 참고해주세요." }
    }
    // endregion
}

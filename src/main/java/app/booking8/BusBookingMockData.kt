package app.booking8

import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.reservation.BoardingTimeState
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

object BusBookingMockData {

    // region test-data BookingInfo
    val bookingInfoList: List<BookingInfo> by lazy {
        // One BookingInfo per BookingStatus, in enum declaration order. The index serves as every
        // id, so adding an enum entry adds a row with the next id.
        BookingStatus.entries.mapIndexed { idx, bookingStatus ->
            BookingInfo(
                reservationId = idx.toString(),
                busLocationId = idx.toLong(),
                idx = idx.toLong(),
                boardingDate = LocalDate.now(),
                boardingTime = listOf("10", "11"),
                status = bookingStatus,
                isCancellable = false,
                cancelBusLocationId = idx.toLong(),
            )
        }
    }
    // endregion

    // region test-data realTime
    val singleReservation: Reservation2 by lazy {
        // The three unnamed trailing arguments bind by position. They must stay in the order of
        // the constructor parameters that follow registerType.
        Reservation2(
            idx = 0,
            type = Reservation2.ReservationType.SINGLE,
            reservationStatus = BookingStatus.CONFIRMED,
            reservationId = "1",
            price = "25",
            seatInfo = "3",
            busLocationId = 1,
            routeIdx = 1,
            bookingInfoList = bookingInfoList,
            numberOfAdults = 1,
            numberOfTeenagers = 1,
            numberOfChildren = 1,
            onBusStop = getOnBusStop,
            offBusStop = getOffBusStop,
            estimateOnTime = LocalDateTime.parse("2023-08-01T09:05:00"),
            estimateOffTime = LocalDateTime.parse("2023-08-01T10:10:00"),
            leaveTime = LocalDateTime.now(),
            leaveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
            arriveTime = LocalDateTime.now(),
            arriveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
            registerType = CourseType.FREE,
            0L,
            false,
            false,
        )
    }

    /**
     * getOnTime matches singleReservation.estimateOnTime (09:05), so both describe the same
     * boarding.
     */
    val realTime: RealTime by lazy {
        RealTime(
            getOnTime = LocalDateTime.parse("2023-08-01T09:05:00"),
            isTicketApproved = true,
            remainMinutes = 10
        )
    }
    // endregion test-data realTime

    // region test-data ReservationList
    val regularReservation: Reservation2 by lazy {
        Reservation2(
            idx = 0,
            type = Reservation2.ReservationType.REGULAR,
            reservationStatus = BookingStatus.CONFIRMED,
            reservationId = "1",
            price = "25",
            seatInfo = "3",
            busLocationId = 1,
            routeIdx = 1,
            bookingInfoList = bookingInfoList,
            numberOfAdults = 2,
            numberOfTeenagers = 1,
            numberOfChildren = 0,
            onBusStop = getOnBusStop,
            offBusStop = getOffBusStop,
            estimateOnTime = LocalDateTime.parse("2023-08-01T09:05:00"),
            estimateOffTime = LocalDateTime.parse("2023-08-01T10:10:00"),
            leaveTime = LocalDateTime.now(),
            leaveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
            arriveTime = LocalDateTime.now(),
            arriveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
            registerType = CourseType.FREE,
            0L,
            false,
            false,
        )
    }

    /**
     * Reading this list forces both reservations, and through them bookingInfoList and both bus
     * stops.
     */
    val reservationList: List<Reservation2> by lazy { listOf(singleReservation, regularReservation) }
    // endregion

    // region dummy Data
    val getOnBusStop: BusStop by lazy {
        // The three unnamed arguments after updatedAt bind by position. They must keep the
        // constructor's parameter order.
        BusStop(
            id = 1,
            name = "판교역 3번출구",
            boardingId = "1",
            createdAt = 1,
            updatedAt = 1,
            "사당행",
            false,
            "",
            address = "경기도 성남시 분당구 판교역로 지하 160",
            x = 37.394113,
            y = 127.110976,
            nodeName = "사당행"
        )
    }
    val getOffBusStop: BusStop by lazy {
        BusStop(
            id = 2,
            name = "사당역 10번출구",
            boardingId = "2",
            createdAt = 2,
            updatedAt = 2,
            "사당행",
            false,
            "",
            address = "서울 동작구 사당동 1112",
            x = 37.478305,
            y = 126.981474,
            nodeName = "사당행"
        )
    }
    val route: Route by lazy {
        Route(
            id = 1,
            departureCityId = 1,
            arrivalCityId = 1,
            departureCity = "광주",
            arrivalCity = "양재",
            departurePlaceName = "광명초등학교(38016)",
            arrivalPlaceName = "양재역(31073)",
            isThrough = false,
            viaName = "4~5",
            imgUrl = null,
            originalImgUrl = null,
            isCardSale = true,
            isReservable = true
        )
    }
    /**
     * eta is 5 minutes after first access, matching arriveMinutes. Departure follows 5 minutes
     * after that.
     */
    val busRoute: BusRoute by lazy {
        BusRoute(
            arriveMinutes = 5,
            eta = LocalDateTime.now().plusMinutes(5),
            departureTime = LocalDateTime.now().plusMinutes(10),
            routeList = listOf()
        )
    }
    val fare: Fare2 by lazy {
        Fare2(
            ticketPrice = 2000,
            regularPrice = 1500,
            SchoolPrice = 1000
        )
    }
    val cardList: List<RegisteredCard> by lazy {
        listOf(
            RegisteredCard(
                order = 1,
                alias = "현대카드",
                type = RegisteredCard.RegisteredCardType.PRE,
                number = "0000-0000-0000-123*",
                img = "",
                regDate = LocalDateTime.now(),
                isDefaultPaymentCard = true,
            ),
            RegisteredCard(
                order = 2,
                alias = "삼성카드",
                type = RegisteredCard.RegisteredCardType.POST,
                number = "0000-0000-0000-111*",
                img = "",
                regDate = LocalDateTime.now(),
                isDefaultPaymentCard = true,
            ),
            RegisteredCard(
                order = 3,
                alias = "KB국민카드",
                type = RegisteredCard.RegisteredCardType.SIMPLE,
                number = "0000-0000-0000-223*",
                img = "",
                regDate = LocalDateTime.now(),
                isDefaultPaymentCard = true,
            ),
        )
    }
    val noticeList: List<Notice2> by lazy {
        listOf(
            Notice2(idx = 0, noticeId = 0, title = "사전예약은 매월 15~19일에 오픈됩니다", body = "", registeredAt = "", isRead = false)
        )
    }
    // endregion

    // region 결제 수단 선택
    val cardCount: Int by lazy { 3 }
    // endregion

    // region 정기권 예매 더미
    val regularScheduleInfoResponse: RegularScheduleInfoResponse by lazy {
        RegularScheduleInfoResponse(
            startDate = LocalDateTime.now(),
            endDate = LocalDateTime.now(),
            reservableYear = "15",
            reservationFrom = "12:00",
            reservationTrip = "19",
            reservationTo = "12:00",
            tripScheduleFrom = "06:00~08:00",
            tripScheduleTo = "18:00~20:00"
        )
    }
    /**
     * The departure window runs from 5 to 10 minutes after first access.
     */
    val ticketSummary: TicketSummary by lazy {
        TicketSummary(
            busRouteName = "수원 M1004",
            dates = listOf("13", "14"),
            stayOver = "당수동시민농장",
            viaName = "사당역",
            departureTimeFrom = LocalDateTime.now().plusMinutes(5),
            departureTimeTo = LocalDateTime.now().plusMinutes(10),
            leaveTime = LocalDateTime.now(),
            leaveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
            arriveTime = LocalDateTime.now(),
            arriveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
            registerType = CourseType.FREE,
            isTicketApproved = false
        )
    }
    // endregion

    // region 단일권 예매 더미
    val bookableBus: BookableBus by lazy {
        // With capacity 40 and 10 reserved, the two counts differ by 30.
        BookableBus(
            id = "",
            date = LocalDate.now(),
            busLocationId = 1,
            runningDay = "",
            code = "",
            departureCity = "",
            arrivalName = "",
            capacity = 40,
            reservedCount = 10,
            viaName = "",
            tripNumber = "",
            estimateGetOnTime = LocalDateTime.now(),
            estimateGetOffTime = LocalDateTime.now().plusHours(1),
            leaveTime = LocalDateTime.now(),
            leaveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
            arriveTime = LocalDateTime.now(),
            arriveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
            registerType = CourseType.FREE,
            bookableStatus = BookableStatus.BOOKABLE,
            registerUntil = LocalTime.now(),
            reservationType = Reservation2.ReservationType.SINGLE
        )
    }
    /**
     * Unlike the lazy values around it, this is built while the object initializes, in declaration
     * order. It reads getOnBusStop and getOffBusStop, so their lazy delegates must be declared
     * above this line; moved higher, it would hit a delegate that is not yet set.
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
    val selectBoardingTime: BoardingTimeState.SelectBoardingTime by lazy {
        BoardingTimeState.SelectBoardingTime(
            singleReservationVo,
            busList = buildList {
                addAll(List(1) { bookableBus.copy(bookableStatus = BookableStatus.SOLDOUT) })
                addAll(List(1) { bookableBus.copy(bookableStatus = BookableStatus.DUPLICATE) })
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
     * Eager, so its now() timestamps are fixed when the object first loads, not when a screen
     * first reads them.
     */
    val regularBookingInfo = RegularBookingInfo(
        id = "",
        estimateGetOnTime = LocalDateTime.now(),
        estimateGetOffTime = LocalDateTime.now().plusHours(1),
        leaveTime = LocalDateTime.now(),
        leaveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
        arriveTime = LocalDateTime.now(),
        arriveTimeDiffMinute = LocalDateTime.now().plusMinutes(1),
        registerType = CourseType.FREE,
        bookableStatus = BookableStatus.BOOKABLE,
        routes = emptyList()
    )

    val selectRegularBoardingTime: BoardingTimeState.SelectRegularBoardingTime by lazy {
        BoardingTimeState.SelectRegularBoardingTime(
            regularReservationVo,
            busList = buildList {
                addAll(List(1) { regularBookingInfo.copy(bookableStatus = BookableStatus.SOLDOUT) })
                addAll(List(1) { regularBookingInfo.copy(bookableStatus = BookableStatus.DUPLICATE) })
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
        buildList {
            add(
                ReservationCard(
                    alias = "삼성카드",
                    type = ReservationCard.CardType.PRE,
                    number = "0000-0000-0000-123*",
                    img = "",
                    isDefaultPaymentCard = false,
                    registerDate = LocalDateTime.now()
                )
            )
            add(
                ReservationCard(
                    alias = "KB국민카드",
                    type = ReservationCard.CardType.POST,
                    number = "0000-0000-0000-987*",
                    img = "",
                    isDefaultPaymentCard = true,
                    registerDate = LocalDateTime.now()
                )
            )
        }
    }
    // endregion

    // region 카드 정보
    val cardDetail by lazy {
        CardDetail(
            cardId = 123132,
            cardNumber = "1234-5678-1123-2321"
        )
    }
    // endregion

    // region popup
    data object CustomerService {
        val title by lazy { "예시셔틀 고객센터" }
        val phoneNumber by lazy { "0000-0000" }
        val subtitle by lazy { "예시셔틀 전용 고객센터로 연결됩니다. 사고 발생이나 기타 문의 필요 시 연락해주세요." }
    }

    data object RegularReservationAbort {
        val title by lazy { "3월 사전예약 임시 중단 안내" }
        val desc by lazy { "예시셔틀는 ’24년 3월부터 유료 운행으로 전환됩니다." +
                "자세한 내용은 공지사항을 참고해주세요." }
    }
    // endregion
}

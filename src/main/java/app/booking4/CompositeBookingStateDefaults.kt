package app.booking4

import app.parking7.ParkingEvent
import app.parking7.PriceSummary
import app.parking7.VerticalPriceInfo
import app.vertical3.VerticalCode

/**
 * Fixed values that build a complete booking state without any loaded data.
 */
object CompositeBookingStateDefaults {
    val bookingToolbarInfo = BookingToolbarInfo(
        title = "",
        verticalCode = VerticalCode.VALET,
        isCancelable = false,
    )

    val bookingDefaultInfo = BookingDefaultInfo(
        defaultPrice = 3,
        verticalCode = VerticalCode.VALET,
        parkingName = "에버랜드",
        officialId = "1234",
        officialPw = "1234",
        carInfo = null,
        isPreview = null
    )

    /**
     * One message per vertical code: VALET and PARKING.
     */
    val notificationMessage = BookingNotificationMessage(
        messages = listOf(
            BookingNotificationMessage.BookingMessage(
                verticalCode = VerticalCode.VALET,
                msg = "발레 예약 되었습니다. 도착예상시간을 확인해 보세요."
            ),
            BookingNotificationMessage.BookingMessage(
                verticalCode = VerticalCode.PARKING,
                msg = "주차 예약완료 되었습니다."
            ),
        )
    )

    val verticalDetailItemCommonProduct =
        ParkingEvent.LocationEvent.LocationProduct(
            title = "사전예약",
            productId = ""
        )

    /**
     * Empty, so the default detail lists no vertical entries.
     */
    val verticalInfos: List<BookingDetailInfo.VerticalDetailInfo> = emptyList()

    val verticalPrice = BookingDetailInfo.BookingPrice(
        amount = 19000,
        isRTS = false,
        hasValet = false,
        hasParking = false,
        hasRent = false,
        hasCar = false
    )

    /**
     * Relies on verticalInfos and verticalPrice being initialized first, as they are above.
     */
    val bookingDetailInfo: BookingDetailInfo = BookingDetailInfo(
        verticalInfos = verticalInfos,
        verticalPrice = verticalPrice
    )

    val verticalSubActionInfo: VerticalSubAction = VerticalSubAction(
        actions = emptyList()
    )

    /**
     * VALET and PARKING carry the same five waypoint labels.
     */
    val serviceInfo = ServiceInfo2(
        serviceInfos = listOf(
            ServiceInfo2.VerticalServiceInfo(
                type = VerticalCode.VALET,
                wayPoints = listOf(
                    "1", "2", "3", "4", "5"
                )
            ),
            ServiceInfo2.VerticalServiceInfo(
                type = VerticalCode.PARKING,
                wayPoints = listOf(
                    "1", "2", "3", "4", "5"
                )
            ),
        )
    )

    /**
     * No main or sub actions by default; both action lists are empty.
     */
    val verticalMainAction = VerticalMainAction(
        actions = emptyList()
    )

    /**
     * Kotlin initializes object properties in declaration order, so every value used here must
     * stay declared above; moved below, it would still be null.
     */
    val bookingState = CompositeBookingDetailState(
        bookingToolbarInfo = bookingToolbarInfo,
        bookingDefaultInfo = bookingDefaultInfo,
        bookingNotificationMessage = notificationMessage,
        bookingDetailInfo = bookingDetailInfo,
        verticalSubAction = verticalSubActionInfo,
        serviceInfo = serviceInfo,
        verticalMainAction = verticalMainAction,
    )

    /**
     * Valet total is default plus additional: 15000 + 2000 = 17000.
     */
    val verticalPriceItems: List<PriceSummary> = listOf(
        PriceSummary.ValetPrice(
            defaultPrice = 15000,
            additionalPrice = 2000,
            totalPrice = 17000
        ),
        PriceSummary.ParkingPrice(
            defaultPrice = 5000,
            additionalPrice = 3000,
            totalPrice = 17000
        ),
    )

    val verticalPriceInfos: List<VerticalPriceInfo> = listOf(
        VerticalPriceInfo(
            verticalCode = VerticalCode.VALET,
            summaries = listOf("해당 요금에는 기본 주차 N시간이 포함된 요금입니다. 추가 N분당 N원이 지불됩니다.")
        ),
        VerticalPriceInfo(
            verticalCode = VerticalCode.PARKING,
            summaries = listOf("요금에는 기본 주차 N시간이 포함된 요금입니다. 추가 N분당 N원이 지불됩니다.")
        )
    )
}

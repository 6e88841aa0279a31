/*
 * Supplies fixed sample values for each section of the booking detail and price states, with valet
 * and parking entries side by side. The detail sections are composed into bookingState, a full
 * CompositeBookingDetailState, while the price pieces stay as separate lists with no Payment or
 * CompositeBookingPriceState built here. All values are created once, when the object is first
 * used, and shared by every caller.
 */
package app.booking4

import app.parking7.ParkingEvent
import app.parking7.PriceSummary
import app.parking7.VerticalPriceInfo
import app.vertical3.VerticalCode

object CompositeBookingStateDefaults {
    val bookingToolbarInfo = BookingToolbarInfo(
        poiName = "",
        verticalCode = VerticalCode.VALET,
        cancelAvailable = false,
    )

    /**
     * Sample valet booking with no car or vertical attached; bookingId and placeId are fixed
     * example values.
     */
    val bookingDefaultInfo = BookingDefaultInfo(
        bookingId = 3,
        verticalCode = VerticalCode.VALET,
        poiName = "에버랜드",
        carNumber = null,
        carModel = null,
        placeId = "1234",
        vertical = null
    )

    /**
     * One message per vertical code, valet first, then parking.
     */
    val notificationMessage = BookingNotificationMessage(
        messages = listOf(
            BookingNotificationMessage.Message(
                verticalCode = VerticalCode.VALET,
                notification = "발레 예약 되었습니다. 도착예상시간을 확인해 보세요."
            ),
            BookingNotificationMessage.Message(
                verticalCode = VerticalCode.PARKING,
                notification = "주차 예약완료 되었습니다."
            ),
        )
    )

    val verticalDetailItemCommonProduct =
        ParkingEvent.LocationEvent.Product(
            name = "사전예약",
            duration = null
        )

    /**
     * No per-vertical detail entries, so bookingDetailInfo starts with none.
     */
    val verticalInfos: List<BookingDetailInfo.VerticalDetailInfo> = emptyList()

    /**
     * A price of 19000 with every coupon and T-point flag off.
     */
    val verticalPrice = BookingDetailInfo.BookingPrice(
        price = 19000,
        isMethodTPoint = false,
        isCouponAvailable = false,
        isTPointAvailable = false,
        isCouponApplied = false,
        isTPointApplied = false
    )

    /**
     * Built from verticalInfos and verticalPrice, which must stay declared above it because object
     * properties initialize in declaration order.
     */
    val bookingDetailInfo: BookingDetailInfo = BookingDetailInfo(
        verticalDetailInfos = verticalInfos,
        bookingPrice = verticalPrice
    )

    val verticalSubActionInfo: VerticalSubAction = VerticalSubAction(
        subActions = emptyList()
    )

    val serviceInfo = ServiceInfo(
        verticalServiceInfos = listOf(
            ServiceInfo.VerticalServiceInfo(
                code = VerticalCode.VALET,
                infos = listOf(
                    "1", "2", "3", "4", "5"
                )
            ),
            ServiceInfo.VerticalServiceInfo(
                code = VerticalCode.PARKING,
                infos = listOf(
                    "1", "2", "3", "4", "5"
                )
            ),
        )
    )

    val verticalMainAction = VerticalMainAction(
        mainActions = emptyList()
    )

    /**
     * Combines all the detail defaults; the same ordering rule applies, so this must stay below
     * every section it uses.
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
     * Each total is default plus additional: valet 15000 + 2000 = 17000, parking 5000 + 3000 =
     * 8000.
     */
    val verticalPriceItems: List<PriceSummary> = listOf(
        PriceSummary.Valet(
            defaultPrice = 15000,
            additionalPrice = 2000,
            totalPrice = 17000
        ),
        PriceSummary.Parking(
            defaultPrice = 5000,
            additionalPrice = 3000,
            totalPrice = 8000
        ),
    )

    /**
     * Price notes keyed by vertical code, one string per vertical.
     */
    val verticalPriceInfos: List<VerticalPriceInfo> = listOf(
        VerticalPriceInfo(
            verticalCode = VerticalCode.VALET,
            info = listOf("해당 요금에는 기본 주차 N시간이 포함된 요금입니다. 추가 N분당 N원이 지불됩니다.")
        ),
        VerticalPriceInfo(
            verticalCode = VerticalCode.PARKING,
            info = listOf("요금에는 기본 주차 N시간이 포함된 요금입니다. 추가 N분당 N원이 지불됩니다.")
        )
    )
}

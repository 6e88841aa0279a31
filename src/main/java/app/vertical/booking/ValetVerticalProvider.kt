/*
 * Supplies the valet-specific parts of a composite booking screen: an optional notification, main
 * and sub actions chosen by parking status, detail rows and price data. Every method that takes a
 * Booking2 first passes it through getValidVerticalDetail, which throws for any non-valet booking,
 * then reads the booking's pick, place and status fields. Action callbacks are only stored when
 * actions are built; they run later, when triggered, and hand a SideEffect to invokeEvent. The
 * ParkingStatus value is the single switch deciding which actions, images and rows each method
 * returns.
 */
package app.vertical.booking

import kotlinx.coroutines.flow.MutableSharedFlow
import app.analytics3.ScreenEventSender
import app.billing.Booking
import app.booking.Booking2
import app.booking4.BookingDetailInfo.VerticalDetailInfo
import app.booking4.BookingNotificationMessage
import app.booking4.ServiceInfo
import app.booking4.VerticalMainAction.ActionInfo
import app.booking4.VerticalMainAction.ActionState
import app.booking4.VerticalMainAction.MainAction
import app.booking4.VerticalSubAction.MoveAction
import app.di6.NaviIcons
import app.parking2.ParkingStatus
import app.parking2.ValetPick.ReservationUnitType
import app.parking7.DurationUnit2
import app.parking7.ParkingEvent.LocationEvent
import app.parking7.PriceSummary
import app.parking7.VerticalPriceInfo
import app.resource.ResourceProvider
import app.resources7.NaviVerticalStringIds
import app.vertical3.VerticalCode
import kotlinx.coroutines.CoroutineScope
import parking.ui.effect.SideEffect

/**
 * Keeps no mutable state of its own; the constructor values only satisfy the
 * VerticalBookingActions contract, so one instance can serve repeated calls.
 */
internal class ValetVerticalProvider(
    override val scope: CoroutineScope,
    override val compositeBookingActionEvent: MutableSharedFlow<SideEffect>,
    override val contextManager: ResourceProvider,
    override val compositeTracker: ScreenEventSender
) : VerticalBookingActions<Booking2.ValetBooking> {
    override val code: VerticalCode
        get() = VerticalCode.VALET

    /**
     * An empty notification string yields null, so no blank message is produced.
     */
    override fun getBookingNotificationMessage(verticalDetail: Booking2) =
        getValidVerticalDetail(verticalDetail).pick.notification
            .takeUnless { it.isEmpty() }
            ?.let { BookingNotificationMessage.Message(code, it) }

    /**
     * All candidate actions are built first and then one or two are picked by status. The three
     * that need a direction are null without one and are dropped by filterNotNull, so RESERVED
     * with no direction returns an empty list. Unlisted statuses also give an empty list.
     */
    override fun getMainActions(verticalDetail: Booking2, booking: Booking): List<MainAction> =
        getValidVerticalDetail(verticalDetail).let { valet ->
            val direction = valet.pick.direction
            // placeId and name are passed in this order as the first two StartNavi arguments.
            val parkingLotName = valet.place.placeId
            val parkingLotZoneId = valet.place.name
            val findCarAction = direction?.let {
                MainAction(
                    ActionInfo.START_NAVI,
                    ActionState.Success {
                        invokeEvent(SideEffect.StartNavi(parkingLotName, parkingLotZoneId, "", direction))
                    }
                )
            }
            val returnValetAgent = direction?.let {
                MainAction(
                    ActionInfo.RESERVE_AGENT,
                    ActionState.Success {
                        invokeEvent(SideEffect.ReserveAgent(direction))
                    }
                )
            }
            // Unlike the direction-based actions this one is never null, so PARKING always returns
            // at least this action.
            val returnInfo = MainAction(
                ActionInfo.CHECK_EXIT_INFO,
                ActionState.Success {
                    // A missing exitInfo still sends the event, with both the count and the time
                    // set to 0.
                    val waitCount = valet.pick.exitInfo?.waitCount ?: 0
                    val waitTime = valet.pick.exitInfo?.waitTime ?: 0
                    invokeEvent(SideEffect.CheckExitInfo(waitCount, waitTime))
                }
            )
            val callAgent = direction?.let {
                MainAction(
                    ActionInfo.CALL_AGENT,
                    ActionState.Success {
                        invokeEvent(SideEffect.CallAgent(direction))
                    }
                )
            }
            // Without a review the action is Idle. With one, the result of needReview() is passed
            // to Success along with the callback that sends the review id.
            val writeReview = MainAction(
                ActionInfo.WRITE_REVIEW,
                booking.review?.let { review ->
                    ActionState.Success(review.needReview()) {
                        invokeEvent(SideEffect.WriteReview(review.reviewId))
                    }
                } ?: ActionState.Idle
            )

            when (valet.status) {
                ParkingStatus.RESERVED -> listOf(findCarAction)
                ParkingStatus.PARKING -> listOf(returnValetAgent, returnInfo)
                ParkingStatus.EXIT_REQUEST,
                ParkingStatus.EXITING,
                ParkingStatus.EXITED -> listOf(callAgent)
                ParkingStatus.COMPLETED -> listOf(writeReview)
                else -> listOf()
            }.filterNotNull()
        }

    /**
     * Returns either an empty list or a list holding one ValetDropOff entry. The title string
     * depends on the status. The entry is added only when there is at least one image URL.
     */
    override suspend fun getSubActions(verticalDetail: Booking2, booking: Booking): List<MoveAction> {
        val valet = getValidVerticalDetail(verticalDetail)
        val subActionList = mutableListOf<MoveAction>()
        val pair = when (valet.status) {
            ParkingStatus.RESERVED -> {
                // RESERVED uses only the drop-off images.
                val imageSet = valet.pick.dropOff?.images?.map { it.url }

                // A null or empty image list returns the empty list before a title string is
                // fetched.
                if (imageSet?.isNotEmpty() == true) {
                    contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_drop_off_title) to imageSet
                } else {
                    return subActionList
                }
            }
            ParkingStatus.PARKING,
            ParkingStatus.EXIT_REQUEST,
            ParkingStatus.EXITING,
            ParkingStatus.EXITED -> {
                // takeIf turns an empty pickUp list into null, so the elvis falls through to the
                // drop-off images. If both lists are empty or missing, imageList is null. For
                // example, pickUp with 0 images and drop-off with 2 gives the 2 drop-off URLs.
                val imageList = valet.pick.dropOff?.let { dropOffInfo ->
                    dropOffInfo.pickUp?.images?.takeIf { it.isNotEmpty() }?.map { it.url }
                        // pickUp이미지가 없을 경우에는 dropOff이미지를 보여줌.
                        ?: dropOffInfo.images?.takeIf { it.isNotEmpty() }?.map { it.url }
                }
                if (imageList?.isNotEmpty() == true) {
                    contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_drop_off_title_when_parking) to imageList
                } else {
                    return subActionList
                }
            }
            else -> null
        }
        // pair is null only in the else branch, such as COMPLETED, which leaves the list empty.
        pair?.let {
            // clickAction does nothing here; the entry only carries its title and images.
            subActionList.add(
                MoveAction.ValetDropOff(
                    iconRes = NaviIcons.navi_ic_24_valet,
                    title = pair.first,
                    null,
                    clickAction = {},
                    enable = true,
                    images = pair.second
                )
            )
        }
        return subActionList
    }

    override fun getServiceInfo(verticalDetail: Booking2) = getValidVerticalDetail(verticalDetail).let { valet ->
        ServiceInfo.VerticalServiceInfo(code, valet.pick.guideInfo)
    }

    /**
     * Builds status-specific rows into eventList. The order of the add calls sets the order of the
     * rows in the returned VerticalDetailInfo.Valet.
     */
    override fun getVerticalDetailInfo(verticalDetail: Booking2): VerticalDetailInfo = getValidVerticalDetail(verticalDetail).let { valet ->
        val parkingLotZoneId = valet.pick.spot?.startEndTime.orEmpty()
        val eventList = mutableListOf<LocationEvent>()

        // A null unit stays null, DAY maps to DAY, and every other unit maps to MINUTE.
        fun convertValetReservationUnit(reservationUnitType: ReservationUnitType?) = when (reservationUnitType) {
            null -> null
            ReservationUnitType.DAY -> DurationUnit2.DAY
            else -> DurationUnit2.MINUTE
        }

        when (valet.status) {
            ParkingStatus.RESERVED -> {
                val valetDurationUnit = convertValetReservationUnit(valet.pick.reservationUnitType)
                // Reserved bookings show the product, visit time and, when present, zone and
                // return time, but no usage time or contact.
                eventList.add(LocationEvent.Product(valet.pick.productItem.name, valet.pick.spot?.startEndTime))
                eventList.add(LocationEvent.VisitTime(valet.pick.visitedAt, valetDurationUnit))
                valet.pick.usagePlace?.let {
                    eventList.add(LocationEvent.ValetZone(zone = it))
                }
                valet.pick.returnedAt?.let {
                    eventList.add(LocationEvent.ReturnTime(it))
                }
            }
            ParkingStatus.PARKING,
            ParkingStatus.EXIT_REQUEST,
            ParkingStatus.EXITING,
            ParkingStatus.EXITED -> {
                // Active statuses add the pickup place and the provider phone number, each only
                // when it is present.
                eventList.add(LocationEvent.Product(valet.pick.productItem.name, parkingLotZoneId))
                eventList.add(LocationEvent.UsageTime(time = valet.pick.usageTime))
                valet.pick.returnedAt?.let {
                    eventList.add(LocationEvent.ReturnTime(it))
                }
                valet.pick.pickUpPlace?.let {
                    eventList.add(LocationEvent.PickUpPlace(it))
                }
                valet.pick.provider?.phoneNumber?.let {
                    eventList.add(LocationEvent.ContactNumber(it))
                }
            }
            // Completed bookings drop the return time and pickup place, keeping product, usage
            // time and contact.
            ParkingStatus.COMPLETED -> {
                eventList.add(LocationEvent.Product(valet.pick.productItem.name, parkingLotZoneId))
                eventList.add(LocationEvent.UsageTime(time = valet.pick.usageTime))
                valet.pick.provider?.phoneNumber?.let {
                    eventList.add(LocationEvent.ContactNumber(it))
                }
            }
            else -> {
                eventList.add(LocationEvent.Product(valet.pick.productItem.name, parkingLotZoneId))
                eventList.add(LocationEvent.CancelDate(date = valet.pick.canceledAt))
                valet.pick.provider?.phoneNumber?.let {
                    eventList.add(LocationEvent.ContactNumber(it))
                }
            }
        }

        VerticalDetailInfo.Valet(valet.status, eventList)
    }

    override fun getVerticalPriceContent(detailUnit: Booking.DetailUnit): PriceSummary =
        with(detailUnit) {
            // A missing coupon leaves coupon null rather than zero. When there is
            // a coupon, its amount is narrowed with toInt().
            val coupon = billingField.coupon
            // totalPrice is taken directly from payMethod.paidAmount; it is not computed here from
            // the other price fields.
            PriceSummary.Valet(
                defaultPrice = billingField.verticalBillingInfo.basicPrice,
                additionalPrice = billingField.verticalBillingInfo.extraPrice,
                tPoint = billingField.tPoint,
                coupon = coupon?.amount?.toInt(),
                totalPrice = billingField.payMethod.paidAmount,
                discountPrice = billingField.verticalBillingInfo.discountPrice
            )
        }

    override fun getVerticalPriceInfo(verticalDetail: Booking2): VerticalPriceInfo =
        getValidVerticalDetail(verticalDetail).let { VerticalPriceInfo(code, it.pick.feeInfo) }

    /**
     * The only effect is the type check, which throws for a non-valet booking; the status value
     * that is read is not used.
     */
    override fun invokeActionByVerticalStatus(verticalDetail: Booking2) {
        getValidVerticalDetail(verticalDetail).status
    }

    /**
     * Throws IllegalStateException for any other Booking2 subtype. After the check, the smart cast
     * lets the same object be returned as ValetBooking.
     */
    override fun getValidVerticalDetail(verticalDetail: Booking2): Booking2.ValetBooking {
        if (verticalDetail !is Booking2.ValetBooking) {
            throw IllegalStateException("Invalid Vertical")
        }
        return verticalDetail
    }
}

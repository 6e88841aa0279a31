/*
 * Turns a parking booking detail into the pieces of a composite booking screen: main action
 * buttons, sub-action rows, ticket detail events, a price summary, fee info, a notification and
 * guide info. Each method that reads the detail first narrows the generic Booking2 to
 * ParkingBooking through getValidVerticalDetail, then branches on the booking's RequestState and
 * on flags of the pick. Click handlers are built as lambdas that run nothing until the UI invokes
 * them, and then they emit a SideEffect through invokeEvent. BookingTracker show events fire while
 * sub-actions are being built, and click events fire inside the handlers.
 */
package app.vertical.booking

import app.analytics3.ScreenEventSender
import app.billing.Booking as CompositeBooking
import app.booking4.BookingDetailInfo
import app.booking4.BookingNotificationMessage
import app.booking4.ServiceInfo
import app.booking4.VerticalMainAction
import app.booking4.VerticalSubAction
import app.resource2.DrawableIds
import app.composite.CompositeFacade
import app.di6.NaviIcons
import app.location7.Wgs84
import app.parking.RequestState
import app.parking7.ParkingEvent.TicketEvent
import app.parking7.PriceSummary
import app.parking7.VerticalPriceInfo
import app.parkingticket.ParkingTicketPeriod
import app.resource.ResourceProvider
import app.runtime.AppRuntime
import app.vertical3.VerticalCode
import app.booking.Booking2
import app.booking.Booking2.ParkingBooking
import app.resources7.NaviVerticalStringIds
import app.resources7.DrawableRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import parking.booking.analytics.BookingTracker
import parking.ui.effect.SideEffect

/**
 * Parking implementation of VerticalBookingActions. contextManager supplies every displayed string
 * and the context used for navigation. scope is used only to launch the move to the parking main
 * screen from the "other register" banner.
 */
internal class ParkingVerticalProvider(
    override val scope: CoroutineScope,
    override val compositeBookingActionEvent: MutableSharedFlow<SideEffect>,
    override val contextManager: ResourceProvider,
    override val compositeTracker: ScreenEventSender,
) : VerticalBookingActions<ParkingBooking> {

    /**
     * Identifies this provider as PARKING, and is stamped into the price info, notification
     * message and service info built below.
     */
    override val code: VerticalCode
        get() = VerticalCode.PARKING

    /**
     * Builds up to three candidate buttons, then picks them by status. The trailing filterNotNull
     * drops startNavi when it is null. For example, SERVICE_IN_USE with a missing latitude gives
     * listOf(null), which becomes an empty list.
     */
    override fun getMainActions(
        verticalDetail: Booking2,
        booking: CompositeBooking,
    ): List<VerticalMainAction.MainAction> {
        val detail = getValidVerticalDetail(verticalDetail)
        val placeId = detail.place.placeId
        // Coordinates are built only when latitude and longitude are both non-null; if either is
        // missing, wgs84 is null and no navigation button can be offered.
        val wgs84 = detail.place.latitude?.let { detail.place.longitude?.let { it1 -> Wgs84(it, it1) } }
        val placeName = detail.place.name

        // Stays null without coordinates; when present, the click sends the place id, name and
        // coordinates in a StartNavi event.
        val startNavi = wgs84?.let {
            VerticalMainAction.MainAction(
                info = VerticalMainAction.ActionInfo.START_NAVI,
                state = VerticalMainAction.ActionState.Success { invokeEvent(SideEffect.StartNavi(placeId, placeName, "", wgs84)) },
            )
        }

        val review = booking.review
        // With no review on the booking the button is Idle; with one, it is Success and is enabled
        // only when needReview() is true.
        val writeReview = VerticalMainAction.MainAction(
            info = VerticalMainAction.ActionInfo.WRITE_REVIEW,
            state = review?.let {
                VerticalMainAction.ActionState.Success(
                    enable = it.needReview(),
                    action = { invokeEvent(SideEffect.WriteReview(review.reviewId)) },
                )
            } ?: VerticalMainAction.ActionState.Idle,
        )

        val goToParkingHome = VerticalMainAction.MainAction(
            info = VerticalMainAction.ActionInfo.GO_TO_PARKING_HOME,
            state = VerticalMainAction.ActionState.Success(
                action = {
                    invokeEvent(SideEffect.GoToParkingHome)
                },
            ),
        )

        // ENTERED and EXITED offer the parking-home button only for GarriVex picks. READY,
        // CANCELLED and any other status get no main actions.
        return when (detail.status) {
            RequestState.COMPLETED -> listOf(writeReview)
            RequestState.SERVICE_IN_USE -> listOf(startNavi)
            RequestState.PICKED -> listOf(startNavi)
            RequestState.READY -> emptyList()
            RequestState.ENTERED -> if (detail.pick.pick.isGarriVexPick) listOf(goToParkingHome) else emptyList()
            RequestState.EXITED -> if (detail.pick.pick.isGarriVexPick) listOf(goToParkingHome) else emptyList()
            RequestState.CANCELLED -> emptyList()
            else -> emptyList()
        }.filterNotNull()
    }

    /**
     * For ENTERED or EXITED it adds receipt-scan and online-discount rows, then falls through to
     * the shared tail that adds on-site cancel and the "other register" banner. COMPLETED builds
     * its own rows and returns early. Every other status returns an empty list. Row order in the
     * result is the order of the add calls.
     */
    override suspend fun getSubActions(verticalDetail: Booking2, booking: CompositeBooking): List<VerticalSubAction.MoveAction> {
        // Shadows the parameter with the narrowed ParkingBooking, so the rest of the method reads
        // parking fields directly.
        val verticalDetail: ParkingBooking = getValidVerticalDetail(verticalDetail)

        val parkingPick = verticalDetail.pick

        val result = mutableListOf<VerticalSubAction.MoveAction>()

        when (verticalDetail.status) {
            RequestState.ENTERED, RequestState.EXITED -> {
                if (parkingPick.pick.isGarriVexPick) {
                    // Returning here also skips the shared tail, so a GarriVex pick gets no
                    // sub-actions at all while entered or exited.
                    return result
                }

                val receiptDiscountPolicyPopupTitle =
                    contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_scan_receipt_popup_title)

                val receiptDiscountPolicy = parkingPick.visitDiscountPolicy
                // The policy popup is worth showing when any essential entry has a non-empty title
                // or description, or any description line is non-empty. For example, essential
                // empty and description ["", "x"] gives true.
                val showReceiptDiscountPolicyPopup =
                    receiptDiscountPolicy.essential.any {
                        it.title.isNotEmpty() || it.description.isNotEmpty()
                    } || receiptDiscountPolicy.description.any { it.isNotEmpty() }

                val receiptDiscountPolicyPopupAction = if (showReceiptDiscountPolicyPopup) {
                    { invokeEvent(SideEffect.ShowDiscountPolicy(receiptDiscountPolicyPopupTitle, receiptDiscountPolicy)) }
                } else {
                    null
                }

                // Without barcode support the click is an empty lambda, and the row below is also
                // built with enable false.
                val receiptDiscountAction = if (parkingPick.subVerticalAction.barcodeDiscountSupported) {
                    { invokeEvent(SideEffect.ScanReceipt(booking.id.toString())) }
                } else {
                    { }
                }
                val receiptDiscount = VerticalSubAction.MoveAction.Default(
                    iconRes = NaviIcons.navi_ic_parkingscan,
                    title = contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_scan_receipt),
                    infoAction = receiptDiscountPolicyPopupAction,
                    clickAction = receiptDiscountAction,
                    enable = parkingPick.subVerticalAction.barcodeDiscountSupported,
                    actionDesc = contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_scan_receipt_request),
                )
                // The row appears if scanning is supported or the policy has content. An
                // unsupported lot with a policy therefore shows a disabled row that still has an
                // info button.
                if (parkingPick.subVerticalAction.barcodeDiscountSupported || showReceiptDiscountPolicyPopup) {
                    result.add(receiptDiscount)
                }

                if (parkingPick.subVerticalAction.discountSupported) {
                    // The current blockExit value sets the switch's toggled state and is captured
                    // by the click handler below.
                    val checked = verticalDetail.pick.pick.blockExit
                    val onlineParkingDiscountPolicyPopupTitle =
                        contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_request_parking_sale_popup_title)

                    val onlineParkingDiscountPolicy = parkingPick.qrDiscountPolicy
                    val showOnlineParkingDiscountPolicyPopup =
                        onlineParkingDiscountPolicy.essential.any {
                            it.title.isNotEmpty() || it.description.isNotEmpty()
                        } || onlineParkingDiscountPolicy.description.any { it.isNotEmpty() }
                    // Same content test as the receipt policy, applied to the QR discount policy.
                    val onlineParkingDiscountPolicyPopupAction = if (showOnlineParkingDiscountPolicyPopup) {
                        { invokeEvent(SideEffect.ShowDiscountPolicy(onlineParkingDiscountPolicyPopupTitle, onlineParkingDiscountPolicy)) }
                    } else {
                        null
                    }

                    // The tracker receives the negated value, while the UpdateParkingPickBlockExit
                    // event carries the value captured when the list was built.
                    val onlineParkingDiscountAction = {
                        BookingTracker.sendDiscountSubActionClickToggle(!checked)
                        invokeEvent(SideEffect.UpdateParkingPickBlockExit(checked))
                    }

                    // Used as the switch's positiveButtonAction; it tracks the click and opens the
                    // ID registration web view.
                    val onlineParkingDiscountRegisterAction = {
                        BookingTracker.sendDiscountSubActionClickRegisterId()
                        invokeEvent(SideEffect.ShowRegisterIdWebView)
                    }

                    // showed and autoDeduction both hold isAutoDeduction; showed gates the
                    // registration lookup below, and autoDeduction configures the switch.
                    val showed = parkingPick.isAutoDeduction
                    val autoDeduction = parkingPick.isAutoDeduction
                    // The user's ID registration is only looked up for auto-deduction lots.
                    val autoDeductionRegistered = if (showed) AppRuntime.delegate.user.isIdRegistered() else false

                    // Fires each time this row is built, reporting whether the ID is registered
                    // (always false for lots without auto-deduction) and whether the lot supports
                    // auto-deduction.
                    BookingTracker.sendDiscountSubActionShow(autoDeductionRegistered, autoDeduction)

                    // Auto-deduction lots get no info button even when the QR policy has content.
                    // The switch is always enabled, whatever its toggled state.
                    val onlineParkingDiscount = VerticalSubAction.MoveAction.Switch(
                        iconRes = NaviIcons.navi_ic_parkingdiscount,
                        title = contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_request_parking_sale),
                        infoAction = if (autoDeduction) null else onlineParkingDiscountPolicyPopupAction,
                        clickAction = onlineParkingDiscountAction,
                        enable = true,
                        isToggled = checked,
                        isAutoDiscountSupported = autoDeduction,
                        isIdRegistered = autoDeductionRegistered,
                        positiveButtonAction = onlineParkingDiscountRegisterAction,
                    )

                    result.add(onlineParkingDiscount)
                }
            }

            RequestState.COMPLETED -> {
                // After completion, non-pass picks that have entered get the banner that leads to
                // buying a daily ticket.
                if (!parkingPick.pick.isParkingPassPick && booking.afterEntering) {
                    result.add(
                        VerticalSubAction.MoveAction.CommonMoveAction(
                            iconRes = DrawableRes.img_48_3d_14,
                            title = contextManager.getString(NaviVerticalStringIds.navi_parking_booking_other_register_title),
                            clickAction = {
                                scope.launch {
                                    // The navigation is launched in scope, so the click tracking
                                    // below runs without waiting for it.
                                    CompositeFacade.delegate.moveToParkingMainScreen(contextManager.context, type = ParkingTicketPeriod.DAILY)
                                }
                                BookingTracker.sendClickParkingBanner()
                            },
                            enable = true,
                            inlineDrawableRes = DrawableIds.navi_ic_16_arrow_right_big,
                            message = contextManager.getString(NaviVerticalStringIds.navi_parking_booking_other_register_message),
                        ),
                    )
                    BookingTracker.sendShowParkingBanner()
                }

                // A missing visit discount counts as 0 for the check below.
                val discountedPrice = booking.billingField.verticalBillingInfo.discountPrice ?: 0
                // Offered only for pass picks that got no visit discount but paid something. For
                // example, discountPrice null and paidAmount 3000 adds the row; paidAmount 0 does
                // not.
                if (parkingPick.pick.isParkingPassPick && discountedPrice == 0 && booking.billingField.payMethod.paidAmount > 0) {
                    result.add(
                        VerticalSubAction.MoveAction.Default(
                            iconRes = NaviIcons.navi_ic_parkingdiscount,
                            title = contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_discount_after_completed),
                            infoAction = null,
                            clickAction = { invokeEvent(SideEffect.ShowParkingUseHistory) },
                            enable = true,
                            actionDesc = null,
                        ),
                    )
                }
                // Returning here keeps COMPLETED from reaching the shared tail, so no cancel row
                // or second banner is added.
                return result
            }

            else -> return result
        }

        // Reached only for ENTERED or EXITED non-GarriVex picks; on-site cancellation of the app
        // payment is offered when the lot supports it.
        if (parkingPick.subVerticalAction.onsiteCancelSupported) {
            result.add(
                VerticalSubAction.MoveAction.Default(
                    iconRes = NaviIcons.navi_ic_self,
                    title = contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_cancel_parking_app_payment),
                    clickAction = { invokeEvent(SideEffect.CancelParkingAppPayment) },
                    enable = true,
                    actionDesc = contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_request),
                ),
            )
        }

        // The same banner as in COMPLETED, appended after the discount and cancel rows.
        if (!parkingPick.pick.isParkingPassPick && booking.afterEntering) {
            result.add(
                VerticalSubAction.MoveAction.CommonMoveAction(
                    iconRes = DrawableRes.img_48_3d_14,
                    title = contextManager.getString(NaviVerticalStringIds.navi_parking_booking_other_register_title),
                    clickAction = {
                        scope.launch {
                            CompositeFacade.delegate.moveToParkingMainScreen(contextManager.context, type = ParkingTicketPeriod.DAILY)
                        }
                        BookingTracker.sendClickParkingBanner()
                    },
                    enable = true,
                    inlineDrawableRes = DrawableIds.navi_ic_16_arrow_right_big,
                    message = contextManager.getString(NaviVerticalStringIds.navi_parking_booking_other_register_message),
                ),
            )
            BookingTracker.sendShowParkingBanner()
        }

        return result
    }

    /**
     * Builds ticket events for the detail card; the status selects which events appear, and
     * filterNotNull removes those that could not be built.
     */
    override fun getVerticalDetailInfo(verticalDetail: Booking2): BookingDetailInfo.VerticalDetailInfo {
        val detail = getValidVerticalDetail(verticalDetail)
        val pick = detail.pick

        val productName =
            if (pick.pick.isGarriVexPick) {
                // GarriVex fields are optional: a missing name or duration becomes an empty
                // string, and missing remaining days becomes Int.MAX_VALUE.
                TicketEvent.GarriVexProduct(
                    name = pick.garriVexName ?: "",
                    duration = pick.garriVexDuration ?: "",
                    remainDays = pick.garriVexRemainDays ?: Int.MAX_VALUE,
                )
            } else {
                TicketEvent.Product(
                    name = pick.product.name,
                    duration = pick.product.availablePeriod,
                )
            }

        val estimatedVisitTime = TicketEvent.VisitTime(pick.pick.estimatedArrivalTime)

        // Usage time exists only for non-GarriVex picks that have a duration; otherwise it is null
        // and gets filtered out.
        val ticketUsageTime =
            if (!pick.pick.isGarriVexPick) {
                pick.pick.duration?.let { TicketEvent.UsageTime(it) }
            } else {
                null
            }

        // Null when there is no in/out log or the log has no location.
        val inOutLocationPrefix =
            pick.inOutLog
                ?.location?.let { TicketEvent.InOutLocation(it) }

        // Before entry the card shows the product and visit time. From entry on it shows the
        // product and usage time, plus the gate location while ENTERED or EXITED. Any other
        // status, such as CANCELLED, adds the cancel date.
        val events =
            when (detail.status) {
                RequestState.READY -> listOf(productName)
                RequestState.PICKED -> listOf(productName, estimatedVisitTime)
                RequestState.SERVICE_IN_USE -> listOf(productName, estimatedVisitTime)
                RequestState.ENTERED -> listOf(productName, ticketUsageTime, inOutLocationPrefix)
                RequestState.EXITED -> listOf(productName, ticketUsageTime, inOutLocationPrefix)
                RequestState.COMPLETED -> listOf(productName, ticketUsageTime)
                else -> listOf(productName, TicketEvent.CancelDate(pick.pick.cancelledAt))
            }.filterNotNull()

        return BookingDetailInfo.VerticalDetailInfo.Parking(
            status = detail.status,
            contents = events,
        )
    }

    /**
     * Copies billing fields into the parking price summary without computing anything. The coupon
     * amount is converted to Int and is null when there is no coupon. totalPrice is the paid
     * amount, and visitSale is the raw discountPrice, which may be null here, unlike in
     * getSubActions.
     */
    override fun getVerticalPriceContent(detailUnit: CompositeBooking.DetailUnit): PriceSummary {
        val verticalDetail = getValidVerticalDetail(detailUnit.verticalDetail)

        val verticalPrice = detailUnit.billingField.verticalBillingInfo.basicPrice
        val verticalAdditionalPrice = detailUnit.billingField.verticalBillingInfo.extraPrice

        val tpoint = detailUnit.billingField.tPoint

        val ucoupon = detailUnit.billingField.coupon?.let { it.amount.toInt() }
        val payMethod = detailUnit.billingField.payMethod.paidAmount
        val discountedPrice = detailUnit.billingField.verticalBillingInfo.discountPrice

        // Keeps the pick's discounts in their original order, each with its name, value and
        // applied flag.
        val discounts =
            verticalDetail.pick.discounts.map {
                PriceSummary.Parking.Discount(
                    it.name,
                    it.value,
                    it.applicated,
                )
            }

        return PriceSummary.Parking(
            defaultPrice = verticalPrice,
            additionalPrice = verticalAdditionalPrice,
            tPoint = tpoint,
            coupon = ucoupon,
            totalPrice = payMethod,
            visitSale = discountedPrice,
            discounts = discounts,
        )
    }

    /**
     * Passes the pick's fee info through unchanged, tagged with this provider's code.
     */
    override fun getVerticalPriceInfo(verticalDetail: Booking2): VerticalPriceInfo {
        val verticalDetail = getValidVerticalDetail(verticalDetail)

        return VerticalPriceInfo(
            verticalCode = code,
            info = verticalDetail.pick.feeInfo,
        )
    }

    override fun getBookingNotificationMessage(verticalDetail: Booking2): BookingNotificationMessage.Message? {
        val verticalDetail = getValidVerticalDetail(verticalDetail)

        // An empty notification yields null, so no message is produced; otherwise the notification
        // text is wrapped with the vertical code.
        return verticalDetail.pick.notification.takeIf { it.isNotEmpty() }?.let {
            BookingNotificationMessage.Message(code, verticalDetail.pick.notification)
        }
    }

    /**
     * Passes the pick's guide info through unchanged as the service info for this vertical.
     */
    override fun getServiceInfo(verticalDetail: Booking2): ServiceInfo.VerticalServiceInfo {
        val verticalDetail = getValidVerticalDetail(verticalDetail)

        return ServiceInfo.VerticalServiceInfo(
            code = code,
            infos = verticalDetail.pick.guideInfo,
        )
    }

    override fun invokeActionByVerticalStatus(verticalDetail: Booking2) {
        // Parking triggers no action on status changes.
    }

    override fun getValidVerticalDetail(verticalDetail: Booking2): ParkingBooking {
        // Every public method goes through here first. Any Booking2 other than ParkingBooking fails
        // fast with an IllegalStateException instead of being read with the wrong shape.
        check(verticalDetail is ParkingBooking) { "Invalid Vertical" }
        return verticalDetail
    }
}

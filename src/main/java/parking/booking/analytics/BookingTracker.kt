/*
 * Sends the composite booking screen's page views and click events through one shared
 * ScreenEventSender. setData stores the shown booking as pageMeta, and every send after it
 * attaches the current pageMeta. setData should therefore run before the sends whose meta matters,
 * and clearData resets the meta to empty. Most members are one-line wrappers over the private
 * click and pageView helpers. The parking-info popup and the discount sub-action add their own
 * keys on top of pageMeta.
 */
package parking.booking.analytics

import app.analytics3.CompositeScreenEventSender
import app.analytics3.ScreenEventSender
import app.analytics3.ScreenEventSender.CompositeScreenEvent
import app.analytics3.ScreenEventSender.Screen
import app.billing.Booking
import app.booking4.CompositeBookingDetailState
import app.booking4.CompositeBookingPriceState
import app.composite.CompositeFacade
import parking2.ParkingLotInfoDialogData

/**
 * The composite booking screen's events: each member sends its event or page view through the
 * composite's ScreenEventSender, with the booking the screen shows (setData) as page meta.
 */
object BookingTracker {
    /**
     * Created on first access by wrapping CompositeFacade.delegate.compositeTracker, so the facade
     * delegate must be set up before the first event is sent.
     */
    val compositeTracker: ScreenEventSender by lazy {
        CompositeScreenEventSender(CompositeFacade.delegate.compositeTracker)
    }

    /**
     * Shared by every send in this object. It is replaced as a whole by setData or clearData,
     * never edited in place.
     */
    private var pageMeta: Map<String, Any> = emptyMap()

    fun setData(
        bookings: List<Booking>,
        bookingDetailState: CompositeBookingDetailState,
        price: CompositeBookingPriceState,
        referrer: String?
    ) {
        // Only the first booking is reported. With an empty list, id, type and status are left out
        // of the meta.
        val booking = bookings.firstOrNull()
        pageMeta = buildMap {
            booking?.let {
                put("id", it.id)
                put("type", it.type)
                put("status", it.status.toString())
            }
            // total_amount and is_completed are always present. referrer is added only when it is
            // not null.
            put("total_amount", price.totalAmount)
            put("is_completed", price.isCompleted)
            referrer?.let { put("referrer", it) }
        }
    }

    /**
     * Later sends carry an empty meta until setData runs again.
     */
    fun clearData() {
        pageMeta = emptyMap()
    }

    /**
     * clickCopy defaults to null. The wrappers that take a value or reason pass it here as the
     * click copy.
     */
    private fun click(event: CompositeScreenEvent, clickCopy: String? = null) =
        compositeTracker.sendEventMeta(event, eventMeta = pageMeta, clickCopy = clickCopy)

    private fun pageView(screen: Screen) = compositeTracker.sendPageView(screen, pageMeta = pageMeta)

    fun sendPageViewBooking() = pageView(Screen.BOOKING)
    fun sendClickMoveVerticalMain() = click(CompositeScreenEvent.BookingEvent.BookingHomeEvent)
    fun sendClickMoveToPoiDetail() = click(CompositeScreenEvent.BookingEvent.BookingLocationInfoEvent)
    fun sendClickReserveAgent() = click(CompositeScreenEvent.BookingEvent.BookingKakaoTReservationEvent)
    fun sendClickCallAgent() = click(CompositeScreenEvent.BookingEvent.BookingKakaoTDriverCallEvent)
    fun sendClickNavi() = click(CompositeScreenEvent.BookingEvent.BookingLogNoticeEvent)
    fun sendClickStartNavi() = click(CompositeScreenEvent.BookingEvent.BookingLogNoticeEvent)
    fun sendClickWriteReview() = click(CompositeScreenEvent.BookingEvent.BookingPostUseWriteEvent)
    fun sendClickChangePaymentMethod() =
        click(CompositeScreenEvent.BookingPriceDetailEvent.BookingPriceDetailPaymentAgencyEvent)
    fun sendClickScanReceipt() = click(CompositeScreenEvent.BookingEvent.BookingReceiptScanEvent)
    fun sendClickRequestParkingSale(value: String) =
        click(CompositeScreenEvent.BookingEvent.BookingParkingRequestEvent, value)

    /**
     * Map plus lets the right side win, so this "type" replaces the booking's type. For example,
     * pageMeta type "X" and a SCAN_QR_CODE dialog send "SCAN_QR_CODE".
     */
    fun sendPageViewParkingInfoPopup(data: ParkingLotInfoDialogData) =
        compositeTracker.sendPageView(Screen.BOOKING_PARKING_INFO_POPUP, pageMeta = pageMeta + ("type" to data.type.name))

    fun sendClickParkingInfoPopupButton(data: ParkingLotInfoDialogData) {
        // The when covers each DialogButtonType value listed here. NONE_BUTTON returns early, so a
        // dialog without a button sends no event.
        val event = when (data.type) {
            ParkingLotInfoDialogData.DialogButtonType.SCAN_QR_CODE -> CompositeScreenEvent.ParkingInfoPopupEvent.ClickQR
            ParkingLotInfoDialogData.DialogButtonType.REGISTER_IDENTIFICATION -> CompositeScreenEvent.ParkingInfoPopupEvent.ClickRegisterId
            ParkingLotInfoDialogData.DialogButtonType.REQUEST_DEDUCTION -> CompositeScreenEvent.ParkingInfoPopupEvent.ClickDiscount
            ParkingLotInfoDialogData.DialogButtonType.PAYMENT_ONSITE -> CompositeScreenEvent.ParkingInfoPopupEvent.ClickPickCancel
            ParkingLotInfoDialogData.DialogButtonType.NONE_BUTTON -> return
        }
        click(event)
    }

    fun sendPageViewParkingPassRegister() = pageView(Screen.BOOKING_PARKING_PASS_REGISTER_POPUP)
    fun sendClickParkingPassRegister() =
        click(CompositeScreenEvent.ParkingPassRegisterPopupEvent.ParkingPassUseLaterEvent)
    fun sendClickParkingPassRegisterLater() =
        click(CompositeScreenEvent.ParkingPassRegisterPopupEvent.ParkingPassLaterEvent)
    fun sendClickParkingPassRegisterDoNotShow() =
        click(CompositeScreenEvent.ParkingPassRegisterPopupEvent.ParkingPassNoticeDismissEvent)

    fun sendClickMore() = click(CompositeScreenEvent.BookingEvent.BookingMoreViewEvent)
    fun sendPageViewBookingMore() = pageView(Screen.BOOKING_MORE)
    fun sendClickMoreContactCS() = click(CompositeScreenEvent.BookingMoreEvent.BookingMorePopupInquiryEvent)
    fun sendClickMoreClose() = click(CompositeScreenEvent.BookingMoreEvent.BookingMorePopupCloseEvent)
    fun sendClickMoreCancelBooking() = click(CompositeScreenEvent.BookingMoreEvent.BookingMorePopupCancelEvent)
    fun sendPageViewBookingCancel() = pageView(Screen.BOOKING_CANCEL)
    /**
     * The chosen reason travels as the click copy, not as a meta key.
     */
    fun sendClickCancelReason(reason: String) =
        click(CompositeScreenEvent.BookingCancelEvent.BookingCancelReservationEvent, reason)
    fun sendClickCancelClose() = click(CompositeScreenEvent.BookingCancelEvent.BookingCancelCloseEvent)

    fun sendClickStopCharging() = click(CompositeScreenEvent.BookingEvent.BookingChargingStopEvent)
    fun sendPageViewStopCharging() = pageView(Screen.BOOKING_STOP_CHARGING)
    fun sendClickStopChargingYes() = click(CompositeScreenEvent.StopChargingEvent.StopChargingConfirmEvent)
    fun sendClickStopChargingClose() = click(CompositeScreenEvent.StopChargingEvent.StopChargingCloseEvent)

    fun sendClickCheckExitInfo() = click(CompositeScreenEvent.BookingEvent.BookingExitStatusEvent)
    fun sendPageViewCheckExitInfo() = pageView(Screen.BOOKING_CHECK_EXIT_INFO)
    fun sendClickCheckExitInfoRequestExit() =
        click(CompositeScreenEvent.BookingExitRequestEvent.BookingExitRequestActionEvent)
    fun sendClickCheckExitInfoClose() =
        click(CompositeScreenEvent.BookingExitRequestEvent.BookingExitRequestCancelEvent)

    fun sendClickCancelParkingPick() = click(CompositeScreenEvent.BookingEvent.BookingPaymentCancelEvent)
    fun sendPageViewCancelParkingPick() = pageView(Screen.BOOKING_CANCEL_PARKING_PICK)
    fun sendClickCancelParkingPickReason(reason: String) =
        click(CompositeScreenEvent.BookingPickCancelEvent.BookingPickCancelActionEvent, reason)
    fun sendClickCancelParkingPickClose() =
        click(CompositeScreenEvent.BookingPickCancelEvent.BookingPickCancelCloseEvent)

    fun sendClickPriceDetail() = click(CompositeScreenEvent.BookingEvent.BookingPriceInfoEvent)
    fun sendPageViewBookingPriceDetail() = pageView(Screen.BOOKING_PRICE_DETAIL)
    fun sendClickPriceDetailClose() =
        click(CompositeScreenEvent.BookingPriceDetailEvent.BookingPriceDetailCloseEvent)

    fun sendClickQRRetry() = click(CompositeScreenEvent.QrRetryEvent.ClickQRRetryAuth)

    fun sendPageViewScanReceipt() = pageView(Screen.BOOKING_SCAN_RECEIPT)
    fun sendClickScanReceiptInputDirect() =
        click(CompositeScreenEvent.ScanReceiptEvent.ScanReceiptDirectInputEvent)
    fun sendClickScanReceiptLight() = click(CompositeScreenEvent.ScanReceiptEvent.ScanReceiptEtcEvent)
    fun sendPageViewInputBarcodeDirect() = pageView(Screen.BOOKING_INPUT_BARCODE_DIRECT)
    fun sendClickInputBarcodeDirectYes() =
        click(CompositeScreenEvent.BookingBarcodeDirectEvent.BookingBarcodeDirectAuthEvent)

    /**
     * Sends registered and auto_deduction as Boolean values added to pageMeta, with no click copy.
     */
    fun sendDiscountSubActionShow(registered: Boolean, autoDeduction: Boolean) =
        compositeTracker.sendEventMeta(
            CompositeScreenEvent.RequestParkingSaleEvent.Show,
            eventMeta = pageMeta + mapOf("registered" to registered, "auto_deduction" to autoDeduction)
        )
    /**
     * Picks the event by the toggle's new state: checked true sends ClickToggleToOn, false sends
     * ClickToggleToOff.
     */
    fun sendDiscountSubActionClickToggle(checked: Boolean) = click(
        if (checked) CompositeScreenEvent.RequestParkingSaleEvent.ClickToggleToOn
        else CompositeScreenEvent.RequestParkingSaleEvent.ClickToggleToOff
    )
    fun sendDiscountSubActionClickRegisterId() = click(CompositeScreenEvent.RequestParkingSaleEvent.ClickRegisterId)

    /**
     * The banner's show is sent through click as an event with the page meta, not as a page view.
     */
    fun sendShowParkingBanner() = click(CompositeScreenEvent.ParkingProposalEvent.ShowBookingParkingBanner)
    fun sendClickParkingBanner() = click(CompositeScreenEvent.ParkingProposalEvent.ClickBookingParkingBanner)
}

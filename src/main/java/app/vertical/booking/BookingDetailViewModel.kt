/*
 * Loads one booking, turns it into screen state and emits follow-up events for a booking detail
 * screen. initData must run first, because it sets the vertical code and booking id that every
 * fetch, coupon lookup and enum conversion reads. Each fetch fills the payment cache and builds
 * price and detail state by sending every detail unit to one of three per-vertical mappers. It
 * then publishes the result on bookingState and records analytics. When the booking list differs
 * from the last success, it also runs status-driven actions, may post one of two popups and may
 * open the after-entering ticket screen.
 */
package app.vertical.booking

import api.vertical.handleApi
import app.analytics3.ScreenEventSender
import app.billing.Booking
import app.booking.Booking2.ElectroBooking
import app.booking.Booking2.ParkingBooking
import app.booking.Booking2.ValetBooking
import app.booking3.CheckParkingPassRegisterUseCase
import app.booking3.FetchBookingUseCase
import app.booking3.FetchParkingLotInfoUseCase
import app.booking3.FetchParkingPassDialogStringsUseCase
import app.booking4.BookingDefaultInfo
import app.booking4.BookingDetailInfo
import app.booking4.BookingNotificationMessage
import app.booking4.BookingToolbarInfo
import app.booking4.CompositeBookingDetailState
import app.booking4.CompositeBookingPriceState
import app.booking4.CompositeBookingResult
import app.booking4.ServiceInfo
import app.booking4.VerticalMainAction
import app.booking4.VerticalSubAction
import app.composite.CompositeFacade
import com.brisavik.navi.vertical.composite.presentation.ui.booking.BookingViewModel
import app.electro.isWaited
import app.logging.AppLogger
import app.parking.RequestState
import app.parking.isWaited
import app.parking2.isWaited
import app.parkingticket.ParkingTicketPeriod
import app.composite.repository.CompositeRepository
import app.resource.DateUtils
import app.resource.ResourceProvider
import app.result.Result2
import app.runtime.AppRuntime
import app.vertical3.VerticalCode
import app.payment6.VerticalCoupon
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import parking.booking.analytics.BookingTracker
import parking.recommend.ParkingPassRegisterRecommendCopy
import parking.ui.effect.SealedBase
import parking.ui.effect.SideEffect
import parking2.CompositeParkingLotDetail
import parking2.CompositeParkingTicketAfterEnteringItem
import parking2.ParkingLotInfoDialogData
import parking2.ParkingPassRegisterRequest

/**
 * Every event emission is launched in the injected scope, so pending emissions stop when that
 * scope is cancelled. The three mappers get the same scope and the same action flow, so events
 * they post arrive on the stream this class also uses.
 */
class BookingDetailViewModel (
    private val scope: CoroutineScope,
    private val contextManager: ResourceProvider,
    private val getBookingUseCase: FetchBookingUseCase,
    private val compositeTracker: ScreenEventSender,
    private val getParkingPassRegisterCheckUseCase: CheckParkingPassRegisterUseCase,
    private val compositeRepository: CompositeRepository,
    private val getParkingPassRegisterDialogStringUseCase: FetchParkingPassDialogStringsUseCase,
    private val getParkingLotInfoDialogUseCase: FetchParkingLotInfoUseCase,
) {
    /**
     * Starts as Idle and is replaced by Success, ApiError or Exception after each fetch. The
     * previous Success is read back to tell whether a refetch changed anything.
     */
    val bookingState = MutableStateFlow<CompositeBookingResult>(CompositeBookingResult.Idle)

    /**
     * Created with default parameters, so there is no replay or buffer: an event emitted while
     * nothing collects is lost, and emit suspends until every current collector has received it.
     */
    val compositeBookingActionEvent: MutableSharedFlow<SideEffect> = MutableSharedFlow()
    val compositeBookingUiEvent: MutableSharedFlow<SealedBase> = MutableSharedFlow()
    /**
     * Set by initData, and reading it earlier throws. It must name a VerticalCode constant,
     * because the toolbar and header builders pass it to valueOf, which throws otherwise.
     */
    internal lateinit var verticalCode: String
    /**
     * Set by initData. It is converted with toInt for coupon lookups and used as the key in the
     * facade's once-per-booking id sets.
     */
    private lateinit var bookingId: String
    /**
     * Cleared only after a fetch whose bookings differ from the previous success. An unchanged or
     * failed fetch leaves it as it was.
     */
    internal var hasPendingRefresh = false
    /**
     * Keeps the completed-booking polling request to at most once per instance of this class.
     */
    private var countdownSent = false

    /**
     * The dispatches below send ElectroBooking units to this mapper, ValetBooking units to
     * parkingDetailMapper and ParkingBooking units to passDetailMapper.
     */
    private val serviceDetailMapper =
        ElectroBookingVertical(scope, compositeBookingActionEvent, contextManager, compositeTracker)
    private val parkingDetailMapper =
        ValetVerticalProvider(scope, compositeBookingActionEvent, contextManager, compositeTracker)
    private val passDetailMapper =
        ParkingVerticalProvider(scope, compositeBookingActionEvent, contextManager, compositeTracker)

    /**
     * Fetches through the use case, and handleApi routes the outcome to the success lambda or to
     * one of the two error lambdas, each of which sets bookingState. On success the order matters:
     * the payment cache is filled and price is computed before detail, because the body builder
     * needs the price; then state and analytics are published, and only after that do the
     * follow-ups run, gated on a change. Example: on the first load from initData there is no
     * previous Success, so the follow-ups run; a refresh returning an equal list stops after
     * analytics.
     */
    suspend fun fetchBookingContents(ringTheBell: Boolean, sendPageView: Boolean, ref: String? = null, forceRefreshPrice: Boolean = true) {
        val result = getBookingUseCase(verticalCode, bookingId, forceRefreshPrice)
        result.handleApi(
            { bookings ->
                val previousBookings = (bookingState.value as? CompositeBookingResult.Success)?.bookings
                // The booking's pay method, coupon and points fill the payment section's cache (as BookingListHandler
                // loads them): the section and the payment sheet read it.
                val billing = bookings.first().billingField
                // Null when no coupon is applied. The firstOrNull match below then finds nothing
                // and no selected coupon is passed.
                val couponId = billing.coupon?.couponId?.toString()
                // getCouponList is reached twice per successful fetch: once here for the payment
                // cache and once inside loadPriceDetail for the price state.
                AppRuntime.delegate.payment.fetchPaymentInfo(
                    verticalCode = verticalCode,
                    paymentMethodId = billing.payMethod.payKey,
                    paymentMethodType = billing.payMethod.method,
                    selectedCoupon = fetchCoupons(couponId, billing.verticalBillingInfo.couponGroupId).firstOrNull { it.id == couponId },
                    preferUseTPoint = billing.isTPointApplied,
                    payType = CompositeFacade.getPayTypeByVerticalCode(verticalCode),
                    screenType = BookingViewModel.bookingPaymentScreenType.copy(displayName = billing.payMethod.displayName, imageUrl = billing.payMethod.image),
                    onResult = null,
                )
                // Only the first booking is priced and rendered, and an empty list makes first
                // throw. Later entries reach only the analytics tracker and the change check.
                val price = loadPriceDetail(bookings.first())
                val detail = buildBookingDetail(bookings, price)
                val successState = CompositeBookingResult.Success(
                    bookings = bookings,
                    detail = detail,
                    price = price
                )
                bookingState.value = successState

                // Runs on every successful fetch, before the change check, so the tracker holds
                // the latest state and a page view goes out whenever one is requested, even if
                // nothing changed.
                updateBookingAnalytics(bookings, detail, price, sendPageView, ref)

                // Returning here skips the status actions, both popups and the ticket screen, and
                // leaves hasPendingRefresh untouched.
                if (bookings == previousBookings) return@handleApi

                // ringTheBell gates only the status-driven actions. For a changed result, the
                // popups and the ticket screen below run either way.
                if (ringTheBell) {
                    onBookingStateChanged(bookings, successState)
                }

                val booking = bookings.first()

                // shouldShowRegisterDialog posts the parking-lot info popup itself and returns
                // true when it did. The pass-registration popup is tried only when it did not, so
                // at most one of the two is posted per fetch.
                if (!shouldShowRegisterDialog(booking)) {
                    showParkingPassRegisterDialog(booking)
                }

                // Runs whichever popup was posted, because it has its own once-per-booking guard.
                notifyEnteredParkingTicket(booking)

                hasPendingRefresh = false
            },
            { error ->
                bookingState.value = CompositeBookingResult.ApiError(error)
                true
            },
            { error ->
                bookingState.value = CompositeBookingResult.Exception(error)
                true
            }
        )
    }

    private fun handleCancelledBooking(booking: CompositeBookingResult.Success) {

    }

    /**
     * Redirects to the first unpaid entry for this vertical when that entry has a call id, and
     * stops there. Otherwise, if the main actions contain an idle write-review action, it requests
     * polling once, with no first fetch and no loading indicator.
     */
    private suspend fun handleCompletedBooking(booking: CompositeBookingResult.Success) {
        val unpaidList =
            AppRuntime.delegate.payment.getUnpaidList(verticalCode)

        if (!unpaidList.isNullOrEmpty()) {
            unpaidList.first().run {
                // An unpaid entry without a call id does not redirect; control falls through to
                // the review check.
                callId?.let { callId ->
                    postActionEvent(
                        SideEffect.RedirectToUnpaid(verticalCode, id, callId)
                    )

                    return
                }
            }
        }

        // Searches the main actions already built into the Success state, so they reflect the
        // fetch that triggered this call.
        val writeReviewAction = booking.detail.verticalMainAction.mainActions.find {
            it.info == VerticalMainAction.ActionInfo.WRITE_REVIEW
        }
        if (writeReviewAction != null && writeReviewAction.state is VerticalMainAction.ActionState.Idle && !countdownSent) {
            postActionEvent(
                SideEffect.StartPolling(
                    1.seconds, 5,
                    needFetchFirst = false, needLoading = false
                )
            )
            countdownSent = true
        }
    }

    /**
     * When parking detail is missing, the POI name is empty and the vehicle and place fields are
     * null, rather than the build failing.
     */
    private fun buildBookingHeader(booking: Booking): BookingDefaultInfo {
        return BookingDefaultInfo(
            bookingId = booking.id,
            verticalCode = VerticalCode.valueOf(verticalCode),
            poiName = booking.parkingDetail?.place?.name ?: "",
            carNumber = booking.parkingDetail?.vehicle?.license,
            carModel = booking.parkingDetail?.vehicle?.name,
            placeId = booking.parkingDetail?.place?.placeId,
            vertical = booking.parkingDetail?.place?.vertical
        )
    }

    /**
     * Yields one detail info per detail unit, in unit order, together with the payment block built
     * from the given price.
     */
    private fun buildBookingBody(
        booking: Booking,
        price: CompositeBookingPriceState
    ): BookingDetailInfo {
        return BookingDetailInfo(
            verticalDetailInfos = booking.detailUnits.map {
                // This when is used as an expression with no else branch. A new detail subtype
                // will not compile until every such dispatch in this class handles it.
                when (it.verticalDetail) {
                    is ValetBooking -> {
                        parkingDetailMapper.getVerticalDetailInfo(it.verticalDetail)
                    }

                    is ElectroBooking -> {
                        serviceDetailMapper.getVerticalDetailInfo(it.verticalDetail)
                    }

                    is ParkingBooking -> {
                        passDetailMapper.getVerticalDetailInfo(it.verticalDetail)
                    }
                }
            },
            bookingPrice = buildPaymentInfo(booking, price)
        )
    }

    private fun buildMainActions(
        booking: Booking
    ): VerticalMainAction {
        // Each mapper returns a list of actions for its unit, and flatten joins the lists in unit
        // order. Two units with two actions each give four entries.
        return VerticalMainAction(
            booking.detailUnits.map {
                when (it.verticalDetail) {
                    is ValetBooking -> {
                        parkingDetailMapper.getMainActions(it.verticalDetail, booking)
                    }

                    is ElectroBooking -> {
                        serviceDetailMapper.getMainActions(it.verticalDetail, booking)
                    }

                    is ParkingBooking -> {
                        passDetailMapper.getMainActions(it.verticalDetail, booking)
                    }
                }
            }.flatten()
        )
    }

    private fun buildNotifications(
        booking: Booking
    ): BookingNotificationMessage {
        return BookingNotificationMessage(
            messages = booking.detailUnits.mapNotNull {
                when (it.verticalDetail) {
                    is ValetBooking -> {
                        parkingDetailMapper.getBookingNotificationMessage(it.verticalDetail)
                    }

                    is ElectroBooking -> {
                        serviceDetailMapper.getBookingNotificationMessage(it.verticalDetail)
                    }

                    is ParkingBooking -> {
                        passDetailMapper.getBookingNotificationMessage(it.verticalDetail)
                    }
                }
            }
        )
    }

    /**
     * Only the shown amount checks the cancel flag. For example, a cancelled booking with a paid
     * amount of 5000 shows 0, while the other fields are copied as usual. Coupon availability
     * reads the price state's filtered list, so it counts only enabled coupons, including the
     * applied one.
     */
    private fun buildPaymentInfo(
        booking: Booking,
        price: CompositeBookingPriceState
    ) = BookingDetailInfo.BookingPrice(
        price = if (booking.isCancelled) 0 else booking.billingField.payMethod.paidAmount,
        isMethodTPoint = booking.billingField.payMethod.isMethodTPoint,
        isCouponAvailable = price.payment.availableCoupons.isNotEmpty(),
        isTPointAvailable = price.payment.tPointAvailable,
        isCouponApplied = price.payment.isCouponApplied,
        isTPointApplied = booking.billingField.isTPointApplied,
    )

    /**
     * One service info per unit, in unit order.
     */
    private fun buildServiceInfo(
        booking: Booking
    ) = ServiceInfo(
        verticalServiceInfos = booking.detailUnits.map {
            when (it.verticalDetail) {
                is ValetBooking -> {
                    parkingDetailMapper.getServiceInfo(it.verticalDetail)
                }

                is ElectroBooking -> {
                    serviceDetailMapper.getServiceInfo(it.verticalDetail)
                }

                is ParkingBooking -> {
                    passDetailMapper.getServiceInfo(it.verticalDetail)
                }
            }
        }
    )

    /**
     * Sub-actions are flattened in unit order, in the same way as the main actions.
     */
    private suspend fun buildBookingActions(
        booking: Booking
    ): VerticalSubAction {
        return VerticalSubAction(
            subActions = booking.detailUnits.map {
                when (it.verticalDetail) {
                    is ValetBooking -> {
                        parkingDetailMapper.getSubActions(it.verticalDetail, booking)
                    }

                    is ElectroBooking -> {
                        serviceDetailMapper.getSubActions(it.verticalDetail, booking)
                    }

                    is ParkingBooking -> {
                        passDetailMapper.getSubActions(it.verticalDetail, booking)
                    }
                }
            }.flatten()
        )
    }

    /**
     * cancelAvailable uses all, so a single unit that is no longer waiting disables cancelling.
     * With no detail units it is true, because all on an empty list returns true.
     */
    private fun buildBookingStatus(
        booking: Booking
    ) = BookingToolbarInfo(
        poiName = booking.parkingDetail?.place?.name ?: "",
        verticalCode = VerticalCode.valueOf(verticalCode),
        cancelAvailable = booking.detailUnits.all {
            when (it.verticalDetail) {
                is ValetBooking -> it.verticalDetail.status.isWaited()
                is ElectroBooking -> it.verticalDetail.status.isWaited()
                is ParkingBooking -> it.verticalDetail.status.isWaited
            }
        }
    )

    /**
     * Builds the price items and the price infos as two separate lists, each in unit order, plus a
     * payment block from the billing field. The totals are taken directly from the pay method, not
     * summed from the items.
     */
    internal suspend fun loadPriceDetail(booking: Booking): CompositeBookingPriceState {
        val priceContent = booking.detailUnits.map {
            when (it.verticalDetail) {
                is ValetBooking -> {
                    parkingDetailMapper.getVerticalPriceContent(it)
                }

                is ElectroBooking -> {
                    serviceDetailMapper.getVerticalPriceContent(it)
                }

                is ParkingBooking -> {
                    passDetailMapper.getVerticalPriceContent(it)
                }
            }
        }

        val priceInfo = booking.detailUnits.map {
            when (it.verticalDetail) {
                is ValetBooking -> {
                    parkingDetailMapper.getVerticalPriceInfo(it.verticalDetail)
                }

                is ElectroBooking -> {
                    serviceDetailMapper.getVerticalPriceInfo(it.verticalDetail)
                }

                is ParkingBooking -> {
                    passDetailMapper.getVerticalPriceInfo(it.verticalDetail)
                }
            }
        }

        val completed = booking.isCompleted

        // Null when no coupon is applied; its amount then counts as 0 below.
        val appliedCoupon = booking.billingField.coupon

        // A missing T point amount counts as 0. availableCoupons keeps only enabled coupons, and
        // fetchCoupons has already forced the applied coupon to enabled, so that coupon stays in
        // the list.
        val payment = CompositeBookingPriceState.Payment(
            name = booking.billingField.payMethod.displayName,
            appliedTPointAmount = booking.billingField.tPoint ?: 0,
            availableCoupons = fetchCoupons(
                selectedCouponId = appliedCoupon?.couponId.toString(),
                groupId = booking.billingField.verticalBillingInfo.couponGroupId,
            ).filter { it.enabled },
            couponGroupId = booking.billingField.verticalBillingInfo.couponGroupId,
            appliedCouponAmount = appliedCoupon?.amount ?: 0,
            imageUrl = booking.billingField.payMethod.image,
        )

        return CompositeBookingPriceState(
            verticalPriceItems = priceContent,
            verticalPriceInfos = priceInfo,
            payment = payment,
            totalAmount = booking.billingField.payMethod.paidAmount,
            originalAmount = booking.billingField.payMethod.originalAmount,
            isCompleted = completed,
        )
    }

    /**
     * Renders only the first booking. The price must be computed beforehand, because the body's
     * payment block reads it.
     */
    internal suspend fun buildBookingDetail(
        bookings: List<Booking>,
        price: CompositeBookingPriceState
    ): CompositeBookingDetailState {
        val booking = bookings.first()
        val toolbar = buildBookingStatus(booking)
        val defaultInfo = buildBookingHeader(booking)
        val messageInfo = buildNotifications(booking)
        val bodyInfo = buildBookingBody(booking, price)
        val subActions = buildBookingActions(booking)
        val serviceInfo = buildServiceInfo(booking)
        val mainActions = buildMainActions(booking)

        return CompositeBookingDetailState(
            bookingToolbarInfo = toolbar,
            bookingDefaultInfo = defaultInfo,
            bookingNotificationMessage = messageInfo,
            bookingDetailInfo = bodyInfo,
            verticalSubAction = subActions,
            serviceInfo = serviceInfo,
            verticalMainAction = mainActions,
        )
    }

    /**
     * Opens the after-entering ticket screen for a parking-pass pick that has entered a lot
     * offering tickets after entry. It returns early when this booking already opened the screen,
     * when the first unit is not a ParkingBooking, when there is no entry time or the time fails
     * to convert, or when the pick is not a pass pick.
     */
    internal suspend fun notifyEnteredParkingTicket(booking: Booking) {
        if (bookingId in CompositeFacade.enteredBookingScreenIds) {
            return
        }

        val parkingPick =
            (booking.detailUnits.firstOrNull()?.verticalDetail as? ParkingBooking) ?: return
        val parkingTime =
            parkingPick.pick.pick.enteredAt ?: return
        // The entry time goes through DateUtils.convertKstToUtc before the lot-detail request; a
        // null result stops here.
        val enteredAt = parkingTime
            .let { with(DateUtils) { it.convertKstToUtc() } }
            ?: return

        if (!parkingPick.pick.pick.isParkingPassPick) return

        // A failed lot lookup yields null from getOrNull, and nothing happens.
        CompositeFacade.delegate.getParkingLotDetail(
            parkingLotId = parkingPick.pick.parkingLot.id.toLong(),
            searchType = ParkingTicketPeriod.DAILY.paramName,
            enterTime = enteredAt,
            fromPage = null
        ).getOrNull()?.let {
            if (it.afterEntering &&
                it.getAvailableParkingTickets().isNotEmpty()
            ) {
                // The id is recorded before navigating, so later fetches for this booking skip the
                // screen for as long as the facade keeps the set.
                CompositeFacade.enteredBookingScreenIds += bookingId
                CompositeFacade.delegate.moveToParkingTicketAfterEnteringScreen(
                    context = contextManager.context,
                    CompositeParkingTicketAfterEnteringItem(
                        null,
                        pickId = booking.id,
                        carId = booking.parkingDetail?.vehicle?.id?.toLong() ?: 0,
                        parkingLotId = parkingPick.pick.parkingLot.id.toString(),
                        estimatedPrice = it.price.pricePer1Hour,
                        availableParkingTickets = it.getAvailableParkingTickets().map {
                            it.toTicketInfo()
                        }
                    )
                )
            }
        }
    }

    /**
     * Loads coupons for this vertical and booking, treats a null list as empty, and marks the
     * selected coupon as enabled. Example: coupons 3 (disabled) and 7 (enabled) with selected id 3
     * both come back enabled. bookingId must parse as an Int, because toInt throws on anything
     * else.
     */
    suspend fun fetchCoupons(selectedCouponId: String?, groupId: String?): List<VerticalCoupon> {
        return AppRuntime.delegate.payment.getCouponList(
            verticalCode = verticalCode,
            groupId = groupId,
            callId = bookingId.toInt()
        ).orEmpty().map {
            it.copy(enabled = it.enabled || it.id == selectedCouponId)
        }
    }

    internal fun postActionEvent(event: SideEffect) {
        // Launches a coroutine so that callers need not suspend. The caller does not wait for
        // delivery, and an event emitted with no collector is dropped.
        scope.launch {
            compositeBookingActionEvent.emit(event)
        }
    }

    internal fun postUiEvent(event: SealedBase) {
        scope.launch {
            compositeBookingUiEvent.emit(event)
        }
    }

    /**
     * Lets each unit's mapper react to its current status first, then handles the booking-level
     * outcome. Cancelled is checked before completed, so a booking flagged as both takes the
     * cancelled path.
     */
    internal suspend fun onBookingStateChanged(
        bookings: List<Booking>,
        bookingState: CompositeBookingResult.Success,
    ) {
        val booking = bookings.first()
        booking.detailUnits.forEach {
            when (it.verticalDetail) {
                is ValetBooking -> {
                    parkingDetailMapper.invokeActionByVerticalStatus(it.verticalDetail)
                }

                is ElectroBooking -> {
                    serviceDetailMapper.invokeActionByVerticalStatus(it.verticalDetail)
                }

                is ParkingBooking -> {
                    passDetailMapper.invokeActionByVerticalStatus(it.verticalDetail)
                }
            }
        }

        when {
            booking.isCancelled -> handleCancelledBooking(bookingState)
            booking.isCompleted -> {
                handleCompletedBooking(bookingState)
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Posts the parking-lot info popup and returns true when it did; otherwise it returns false.
     * That happens when this booking already showed the popup, when the lot lookup fails or is
     * inactive, when the pick is not a pass pick, or when an identification popup is moot.
     */
    internal suspend fun shouldShowRegisterDialog(
        booking: Booking
    ): Boolean {
        if (bookingId in CompositeFacade.getParkingLotInfoDialogNoMoreBookingIds) {
            return false
        }
        (booking.detailUnits.firstOrNull()?.verticalDetail as? ParkingBooking)?.let { parkingPick ->
            if (parkingPick.status == RequestState.READY || parkingPick.status == RequestState.COMPLETED
                || parkingPick.status == RequestState.FAILED || parkingPick.status == RequestState.CANCELLED
            ) {
                return false
            }

            getParkingLotInfoDialogUseCase(id = parkingPick.pick.parkingLot.id).run {
                (this as? Result2.Error)?.let {
                    // A failed lookup is logged and treated as no popup.
                    AppLogger.w(it.throwable.stackTraceToString())
                    return false
                }

                ((this as? Result2.Success)?.result)?.let {
                    AppLogger.w("getParkingLotInfoDialogData data:$it")

                    if (!it.isActive) {
                        return false
                    }

                    if (!parkingPick.pick.pick.isParkingPassPick) {
                        return false
                    }

                    // A popup whose button asks for identification is skipped once the user has
                    // registered an id.
                    if (it.type == ParkingLotInfoDialogData.DialogButtonType.REGISTER_IDENTIFICATION &&
                        AppRuntime.delegate.user.isIdRegistered()) {
                        return false
                    }

                    postActionEvent(SideEffect.ShowParkingLotInfoPopup(it, parkingPick.pick))
                    // Recording the id after posting limits the popup to one per booking while the
                    // facade keeps the set.
                    CompositeFacade.getParkingLotInfoDialogNoMoreBookingIds += bookingId
                    return true
                }
            }
        }

        // Reached when the first unit is not a ParkingBooking, or when the lookup was neither an
        // error nor a success carrying data.
        return false
    }

    /**
     * Passes no referrer, so the tracker is given a null referrer on refresh.
     */
    suspend fun refreshBooking(ringTheBell: Boolean, sendPageView: Boolean, forceRefreshPrice: Boolean) =
        fetchBookingContents(ringTheBell, sendPageView, forceRefreshPrice = forceRefreshPrice)

    /**
     * Must run before any fetch, because it sets the lateinit ids. ringTheBell is true, so the
     * first load runs the status-driven actions.
     */
    suspend fun initData(code: String, id: String, ref: String?) {
        verticalCode = code
        bookingId = id
        fetchBookingContents(ringTheBell = true, sendPageView = true, ref = ref)
    }

    /**
     * Posts the pass-registration popup only when all of these hold: the user has not opted out;
     * the first unit is a ParkingBooking that is PICKED or SERVICE_IN_USE; vehicle id, plate and
     * device uuid are all present; and the check for this car reports available. Any missing piece
     * or failed check returns silently.
     */
    internal suspend fun showParkingPassRegisterDialog(
        booking: Booking
    ) {
        if (compositeRepository.getBookingParkingPassPopupNoMore()) {
            return
        }

        val parkingDetail = booking.parkingDetail ?: return
        // Only bookings whose parking pick is picked up or in use qualify
        (booking.detailUnits.firstOrNull()?.verticalDetail as? ParkingBooking)?.status?.takeIf {
            it == RequestState.PICKED || it == RequestState.SERVICE_IN_USE
        } ?: return
        val vehicleId = parkingDetail.vehicle?.id ?: return
        val plateNumber = parkingDetail.vehicle?.license ?: return
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: return
        val payMethodKey = booking.billingField.payMethod.payKey
        val payload = booking.billingField.payMethod.method

        // The bare returns inside this run leave the whole function.
        getParkingPassRegisterCheckUseCase(carId = vehicleId.toString()).run {
            val oldResult = (this as? Result2.Success) ?: return
            if (!oldResult.result.available) return

            // popupStrings is null when the strings call fails, which is logged, or when any of
            // the three required main copies is missing. return@run null targets this run, so the
            // missing-copy case skips the error log. The popup is posted in both cases with a null
            // copy.
            val popupStrings = getParkingPassRegisterDialogStringUseCase().run {
                (this as? Result2.Success)?.let {
                    ParkingPassRegisterRecommendCopy(
                        headMainCopy = it.result.firstOrNull { it.guideType == "header"}?.mainCopy ?: return@run null,
                        body0MainCopy = it.result.firstOrNull { it.guideType == "body0"}?.mainCopy ?: return@run null,
                        body0SubCopy = it.result.firstOrNull { it.guideType == "body0"}?.subCopy,
                        body1MainCopy = it.result.firstOrNull { it.guideType == "body1"}?.mainCopy ?: return@run null,
                        body1SubCopy = it.result.firstOrNull { it.guideType == "body1"}?.subCopy,
                    )
                } ?: run {
                    AppLogger.w("getParkingPassRegisterDialogStringUseCase error")
                    null
                }
            }

            AppLogger.w("getParkingPassRegisterDialogStringUseCase copy : $popupStrings")

            postActionEvent(
                SideEffect.ShowParkingPassRegisterPopup(
                    request = ParkingPassRegisterRequest(
                        autopayCardKey = payMethodKey,
                        paymentMethodType = payload,
                        carId = vehicleId,
                        licenseNumber = plateNumber,
                        deviceUuid = deviceUuid,
                        registrationMethod = "ticket"
                    ),
                    copy = popupStrings
                )
            )
        }
    }

    /**
     * Hands all bookings, not just the first, to the tracker on every call; a page view is sent
     * only when asked.
     */
    internal fun updateBookingAnalytics(
        bookings: List<Booking>,
        detail: CompositeBookingDetailState,
        price: CompositeBookingPriceState,
        sendPageView: Boolean,
        referrer: String?
    ) {
        BookingTracker.setData(
            bookings,
            bookingDetailState = detail,
            price = price,
            referrer = referrer
        )

        if (sendPageView) {
            BookingTracker.sendPageViewBooking()
        }
    }

    /**
     * Maps ticket types one to one by name. The when expression has no else branch, so a new lot
     * ticket type will not compile until it is mapped here.
     */
    private fun CompositeParkingLotDetail.Product.toTicketInfo(): CompositeParkingTicketAfterEnteringItem.Product {
        return CompositeParkingTicketAfterEnteringItem.Product(
            id = id,
            linkId = linkId,
            title = title,
            price = price,
            originPrice = originPrice,
            availableUsingDateTime = availableUsingDateTime,
            type = when (type) {
                CompositeParkingLotDetail.TicketType.NONE -> CompositeParkingTicketAfterEnteringItem.Product.TicketType.NONE
                CompositeParkingLotDetail.TicketType.DAILY_TICKET -> CompositeParkingTicketAfterEnteringItem.Product.TicketType.DAILY_TICKET
                CompositeParkingLotDetail.TicketType.SINGLE_SEASON_TICKET -> CompositeParkingTicketAfterEnteringItem.Product.TicketType.SINGLE_SEASON_TICKET
                CompositeParkingLotDetail.TicketType.REGULAR_SEASON_TICKET -> CompositeParkingTicketAfterEnteringItem.Product.TicketType.REGULAR_SEASON_TICKET
            },
            isSoldOut = isSoldOut,
            canBuyAfterEntering = canBuyAfterEntering
        )
    }
}

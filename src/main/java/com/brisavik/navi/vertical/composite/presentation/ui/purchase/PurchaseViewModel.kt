/*
 * Drives a package purchase screen: it loads a product and its booking options, collects the visit
 * date, return date, drop-off spot, car, payment method and term agreements, and then places an
 * order and books it. setInitData starts the load chain fetchProductDetail → fetchPackageOptions →
 * applyProductDetail, which fills the LiveData date limits and turns on the required fields. Each
 * user selection updates both its LiveData and the Compose uiState, then calls checkNextInput to
 * open the next missing input. postPurchase records the agreements, calls createOrder, which uses
 * buildOrderRequest, and then bookPackage, in that order, because booking needs the order id.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.vertical.handleApi
import app.booking6.OrderRequest
import app.booking6.PackageBookingRequest
import car.CompositeCar
import app.vertical.car.VerticalCarInfo
import cars.toCompositeCar
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import app.resource.DateUtils.format
import app.resource.DateUtils.isToday
import app.resource.ResourceProvider
import event.Event
import app.composite.CompositeFacade
import app.ui.util2.toDateCommonFormat
import app.ui.util2.toDateCommonFormatOnlyDate
import parking.content.model.TermContentItem
import parking.content.model.WhereToLeaveItem
import parking.content.model.toTermContentItem
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.purchase.Destination
import app.option.PackageOptions
import java.util.Date
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import app.parkingticket.ParkingTicketPeriod
import app.payment6.PaymentScreen
import app.payment6.VerticalCoupon
import app.payment6.sorted
import data.preference.ToolTipPreferenceRepository
import product.detail.ProductDetail
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.analytics3.ScreenEventSender
import app.agreement2.AgreementUpdater
import app.agreement2.FetchCompositeProductDetailUseCase
import app.agreement2.FetchPackageOptionsUseCase
import app.agreement2.FetchUserAgreementUseCase
import app.agreement2.PackageBookingUseCase
import app.agreement2.PlaceOrderUseCase
import app.lorbeto.toKatec
import app.vertical3.VerticalCode
import java.util.Calendar
import java.util.concurrent.TimeUnit

class PurchaseViewModel(
    private val preferenceManager: ToolTipPreferenceRepository,
    private val getCompositeProductDetailUseCase: FetchCompositeProductDetailUseCase,
    private val getUserAgreementsUseCase: FetchUserAgreementUseCase,
    private val updateUserAgreementsUseCase: AgreementUpdater,
    private val orderUseCase: PlaceOrderUseCase,
    private val packageBookingsUseCase: PackageBookingUseCase,
    private val contextManager: ResourceProvider,
    private val getCompositePackageOptionsUseCase: FetchPackageOptionsUseCase,
    private val tracker: ScreenEventSender,
) : BaseViewModel() {

    /**
     * Vertical code sent with the product, options, order and booking API calls; it is lateinit,
     * so it must be set through setInitData before any fetch runs.
     */
    internal lateinit var verticalCode: String
    /**
     * Car count seen by the last getUserCarList call; -1 means no list has been loaded yet, so the
     * first load never counts as a newly registered car.
     */
    private var previousCarCount = -1
    private var providerId: String? = null
    /**
     * One-shot flag set before the car popup opens, so that only the next setSelectedCar call
     * continues on to the payment check.
     */
    private var needCheckNextInput = false
    /**
     * Raw in/out log id for a purchase made after entering; buildOrderRequest parses it to Long
     * and sends null when it is not numeric.
     */
    var inOutLogIdFromAfterEntering: String? = null
    internal var fromParkingAfterEntering: Boolean = false
    /**
     * Inputs that can block a purchase; the Boolean in each map says whether that input is
     * currently required.
     */
    enum class RequiredField {
        LOCATION,
        VISITED_AT,
        ARRIVED_AT,
        CAR,
        PAYMENT,
    }

    /**
     * CAR and PAYMENT start out required; LOCATION, VISITED_AT and ARRIVED_AT are switched on by
     * applyProductDetail from the loaded options. The same map instance is handed to uiState on
     * each update.
     */
    private val requiredFields: MutableMap<RequiredField, Boolean> = mutableMapOf(
        RequiredField.LOCATION to false,
        RequiredField.VISITED_AT to false,
        RequiredField.ARRIVED_AT to false,
        RequiredField.CAR to true,
        RequiredField.PAYMENT to true,
    )

    /**
     * Input just completed; checkNextInput only looks at the inputs that come after it, in the
     * order location, visit date, return date, car, payment.
     */
    private enum class InputStep {
        WHERE_TO_LEAVE,
        VISITED_AT,
        ARRIVED_AT,
        CAR,
    }

    /**
     * One-shot commands for the screen, delivered through uiEvent wrapped in Event.
     */
    sealed class PurchaseUiEvent {
        data object ShowDateTimePickerWhenVisitedAt : PurchaseUiEvent()
        data object ShowDateTimePickerWhenArrivedAt : PurchaseUiEvent()
        data object ShowCarSelectPopup : PurchaseUiEvent()
        data object ShowPaymentSelectPopup : PurchaseUiEvent()
        data object PinCheck : PurchaseUiEvent()
        /**
         * Asks the screen to select a newly registered car by id; getUserCarList emits it.
         */
        class SelectCar(val carId: String) : PurchaseUiEvent()
        data object ShowAfterEnteringNotSupportedPopup : PurchaseUiEvent()
        data object ShowAvailableTimeBeforePopup : PurchaseUiEvent()
    }

    /**
     * Immutable snapshot rendered by the screen; each change replaces it with copy so that Compose
     * recomposes.
     */
    data class PurchaseUiState(
        val productName: String? = null,
        val productPrice: Long = 0L,
        val requiredFields: Map<RequiredField, Boolean> = mapOf(
            RequiredField.CAR to true,
            RequiredField.PAYMENT to true,
            RequiredField.LOCATION to false,
            RequiredField.VISITED_AT to false,
            RequiredField.ARRIVED_AT to false,
        ),
        val selectedLocationName: String? = null,
        val selectedVisitedAtName: String? = null,
        val isNeedSelectedCouponTooltip: Boolean? = null,
        val selectedArrivedAtName: String? = null,
        val selectedCarName: String? = null,
        val selectedCarId: String? = null,
        val isPaymentError: Boolean = false,
        val terms: List<TermContentItem> = emptyList(),
        val isRequiredTermsAgree: Boolean = false,
        val isAllTermsAgree: Boolean = false,
        val warnings: List<String> = emptyList(),
        val paymentScreenType: PaymentScreen.CompositePurchase = PaymentScreen.CompositePurchase(),
        val fromParkingAfterEntering: Boolean = false,
    ) {
        /**
         * Returns this state with fixed sample product, price, tooltip flag, two terms (one
         * required, one optional, both unchecked) and three warning lines.
         */
        fun getMockData(): PurchaseUiState {
            val termsMock = listOf(
                TermContentItem(
                    code = "코드",
                    title = "[필수] 필수약관임",
                    landingUrl = "www.daum.net",
                    required = true,
                    isChecked = false,
                ),
                TermContentItem(
                    code = "코드",
                    title = "[선택] 선택 약관임",
                    landingUrl = "www.daum.net",
                    required = false,
                    isChecked = false,
                ),
            )
            return copy(
                productName = "상품명",
                productPrice = 13000L,
                isNeedSelectedCouponTooltip = true,
                terms = termsMock,
                isRequiredTermsAgree = false,
                isAllTermsAgree = false,
                warnings = listOf(
                    "패키지 구매 시 유의사항을 기재",
                    "패키지 생성 시 어드민에서 입력된 유의사항 문구를 출력",
                    "유의사항은 이용자가 지나치지 않도록 강조하여 표기",
                ),
            )
        }
    }

    /**
     * Compose-observed state; assigning a new copy is what triggers recomposition.
     */
    var uiState: PurchaseUiState by mutableStateOf(PurchaseUiState())
    /**
     * Car id passed in at init; fetchLastSelectedCar prefers it over the globally selected car.
     */
    var selectedCarId: Long? = null
    val selectedCar = MutableLiveData<CompositeCar?>(null)
    /**
     * Source list for the terms; clickTerm and clickTermAll replace it, and updateTermsState
     * mirrors it into uiState.
     */
    private val terms: LiveData<List<TermContentItem>> = MutableLiveData(emptyList())

    val whereToLeaveItems: LiveData<List<WhereToLeaveItem>> = MutableLiveData(emptyList())

    val startedAtWhenWholeDates: LiveData<ZonedDateTime> = MutableLiveData()
    val startedAt: LiveData<ZonedDateTime> = MutableLiveData()
    /**
     * Number of days the date picker spans; it is 14 until options load, and 2 for parking
     * products without options.
     */
    val periodDays: LiveData<Int> = MutableLiveData(14)

    val unAvailableDates: LiveData<List<ZonedDateTime>> = MutableLiveData()
    /**
     * Days inside the span that appear in neither the available nor the unavailable list.
     */
    val hideDates: LiveData<List<ZonedDateTime>> = MutableLiveData()
    /**
     * True unless the options use minute-level reservations; it selects the date-only text format.
     */
    val isNeedDateOnly: LiveData<Boolean> = MutableLiveData(false)

    val visitedAt: LiveData<Date> = MutableLiveData()
    val arrivedAt: LiveData<Date> = MutableLiveData()
    val uiEvent: LiveData<Event<PurchaseUiEvent>> = MutableLiveData()

    /**
     * Posted by checkUnpaid with the negated result of the unpaid redirect check.
     */
    val isNeedCheckUnPaidWhenResumed: LiveData<Event<Boolean>> = MutableLiveData()
    lateinit var verticalCodeForPayment: String
    lateinit var packageId: String
    private var isPaymentError: Boolean = false

    private var couponCount: Int = 0

    /**
     * Finds the first required input still missing after step and emits the event that opens it. A
     * payment popup appears only when no payment method is selected, and each branch returns after
     * the payment check whatever its result.
     */
    private fun checkNextInput(step: InputStep) {
        AppLogger.i("checkNextInput step:$step")
        when (step) {
            InputStep.WHERE_TO_LEAVE -> {
                // Starts at the visit date; the location step does not recheck location itself.
                if (requiredFields[RequiredField.VISITED_AT] == true && visitedAt.value == null) {
                    uiEvent.updateEvent(PurchaseUiEvent.ShowDateTimePickerWhenVisitedAt)
                    return
                }

                if (requiredFields[RequiredField.ARRIVED_AT] == true && arrivedAt.value == null) {
                    uiEvent.updateEvent(PurchaseUiEvent.ShowDateTimePickerWhenArrivedAt)
                    return
                }

                if (requiredFields[RequiredField.CAR] == true && selectedCar.value == null) {
                    uiEvent.updateEvent(PurchaseUiEvent.ShowCarSelectPopup)
                    return
                }

                if (requiredFields[RequiredField.PAYMENT] == true) {
                    if (!AppRuntime.delegate.payment.isSelectedPaymentMethod(uiState.paymentScreenType)) {
                        uiEvent.updateEvent(PurchaseUiEvent.ShowPaymentSelectPopup)
                    }
                    return
                }
            }

            InputStep.VISITED_AT -> {
                if (requiredFields[RequiredField.ARRIVED_AT] == true && arrivedAt.value == null) {
                    uiEvent.updateEvent(PurchaseUiEvent.ShowDateTimePickerWhenArrivedAt)
                    return
                }

                if (requiredFields[RequiredField.CAR] == true && selectedCar.value == null) {
                    uiEvent.updateEvent(PurchaseUiEvent.ShowCarSelectPopup)
                    return
                }

                if (requiredFields[RequiredField.PAYMENT] == true) {
                    if (!AppRuntime.delegate.payment.isSelectedPaymentMethod(uiState.paymentScreenType)) {
                        uiEvent.updateEvent(PurchaseUiEvent.ShowPaymentSelectPopup)
                    }
                    return
                }
            }

            InputStep.ARRIVED_AT -> {
                if (requiredFields[RequiredField.CAR] == true && selectedCar.value == null) {
                    uiEvent.updateEvent(PurchaseUiEvent.ShowCarSelectPopup)
                    return
                }

                if (requiredFields[RequiredField.PAYMENT] == true) {
                    if (!AppRuntime.delegate.payment.isSelectedPaymentMethod(uiState.paymentScreenType)) {
                        uiEvent.updateEvent(PurchaseUiEvent.ShowPaymentSelectPopup)
                    }
                    return
                }
            }

            InputStep.CAR -> {
                if (requiredFields[RequiredField.PAYMENT] == true) {
                    if (!AppRuntime.delegate.payment.isSelectedPaymentMethod(uiState.paymentScreenType)) {
                        uiEvent.updateEvent(PurchaseUiEvent.ShowPaymentSelectPopup)
                    }
                    return
                }
            }
        }
    }

    /**
     * Builds the order body for the parking or valet vertical chosen by verticalCodeForPayment. It
     * returns null when no car or visit date is set, when parking has no device UUID, or for any
     * other vertical code; createOrder then skips the API call.
     */
    private suspend fun buildOrderRequest(): OrderRequest? {
        val purchaseItem = selectedCar.value ?: return null
        val resultVisitDate = visitedAt.value ?: return null
        return when (verticalCodeForPayment) {
            CompositeFacade.verticalCodeParking -> {
                val uuid = AppRuntime.delegate.user.getDeviceUuid() ?: return null
                val gpsPoint = AppRuntime.delegate.location.currentGpsPoint()
                val visitedAtDate = visitedAt.value

                // 오늘 방문이면 현재 시각, 아니면 방문일 0시로 세팅
                val arrivalDate = if (visitedAtDate != null && visitedAtDate.isToday()) {
                    Date()
                } else {
                    Calendar.getInstance().apply {
                        time = resultVisitDate
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.time
                }

                val orderRequest = OrderRequest(
                    package_id = packageId,
                    information = OrderRequest.Information(
                        plateNumber = purchaseItem.number,
                        arrivalTime = arrivalDate.format("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"),
                        origin = "${gpsPoint.latitude},${gpsPoint.longitude}",
                        carId = purchaseItem.id.toLong(),
                        kind = "reserved",
                        serviceName = if (AppRuntime.delegate.app.isNaviApp) "navi" else "tapp",
                        deviceUuid = uuid,
                        inOutLogId = inOutLogIdFromAfterEntering?.toLongOrNull(),
                    )
                )

                orderRequest
            }

            // Valet sends the visit time as the arrival time and carries the drop-off id and
            // optional return time inside the valet options.
            CompositeFacade.verticalCodeValet -> {
                val dropOff = findSelectedWhereToLeaveItem()
                val arrivedAtDate = arrivedAt.value
                val arrivedAtFull = arrivedAtDate?.let { it.format("yyyy-MM-dd'T'HH:mm:ss.SSSZZ") }
                val visitedAtFull = resultVisitDate.format("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
                OrderRequest(
                    package_id = packageId,
                    information = OrderRequest.Information(
                        plateNumber = purchaseItem.number,
                        arrivalTime = visitedAtFull,

                        options = OrderRequest.Information.Options(
                            VALET = OrderRequest.Information.Options.ValetOption(
                                dropOff = dropOff?.id?.toString(),
                                returnDate = arrivedAtFull,
                                visitDate = visitedAtFull,
                            )
                        ),
                    )
                )

            }

            else -> null
        }
    }

    /**
     * Books the created order with the payment selection for this screen and returns the booking
     * id. It returns null without a call when no method type or method id is selected, and also
     * returns null when neither failure handler lets the success handler run.
     */
    private suspend fun bookPackage(orderPackageId: String): String? {

        val paymentData = AppRuntime.delegate.payment
        val type = paymentData.getSelectedPaymentMethodType(uiState.paymentScreenType) ?: return null
        val methodId = paymentData.getSelectedPaymentMethodId(uiState.paymentScreenType) ?: return null
        val isTPointUse = paymentData.isSelectedTPointUse(uiState.paymentScreenType)
        // The coupon group is sent as the product's providerId only when a coupon is selected; the
        // selected coupon id itself goes into couponId after toInt.
        val couponId = if (paymentData.getSelectedCouponId(uiState.paymentScreenType) != null) providerId else null
        val couponCode = paymentData.getSelectedCouponId(uiState.paymentScreenType)?.toInt()
        val request = PackageBookingRequest(
            couponGroupId = couponId,
            couponId = couponCode,
            paymentMethodType = type,
            orderPackageId = orderPackageId,
            autopayCardKey = methodId,
            tpointUseFlag = isTPointUse,
        )
        AppLogger.w("postPackageBookings request:$request")
        var value: String? = null

        // The success handler stores the id; the second handler marks a payment error, and the
        // third shows the error and finishes the screen.
        packageBookingsUseCase(verticalCode, request).handleApi(
            { response ->
                value = response
            },
            { setPaymentError(true); true },
            {
                showApiError(null, it.message, isNeedFinish = true)
                true
            },
        )

        return value
    }

    /**
     * Applies the product name, price and cautions, then derives the picker span, hidden days,
     * date format and required fields from the first option only. When the product has no options,
     * parking products get a two-day, date-only picker with today preset as the visit date.
     */
    internal fun applyProductDetail(detail: ProductDetail, packageOptions: PackageOptions) {
        uiState = uiState.copy(
            productName = detail.productInfo.name,
            productPrice = detail.productInfo.amount.toLong(),
            warnings = detail.productInfo.cautions,
        )

        // Only the first option's items are used; options beyond the first are ignored.
        packageOptions.options.firstOrNull()?.optionItems?.let { optionItems ->

            val wholeDates = mutableListOf<ZonedDateTime>().apply {
                addAll(optionItems.visitDate.availableDates)
                addAll(optionItems.visitDate.unavailableDates)
            }.sortedBy { it.toEpochSecond() }

            // With no dates at all the screen is closed; the return leaves applyProductDetail
            // itself, so providerId is not set.
            if (wholeDates.isEmpty()) {
                AppLogger.w("purchase packageOptions wholeDates is empty -> need finish")
                showApiError("예약 가능한 날짜가 없습니다.", isNeedFinish = true)
                return
            }

            AppLogger.i("purchase startedAt:${wholeDates.first()}")
            AppLogger.i("purchase last:${wholeDates.last()}")
            // Span in days, inclusive of both ends. Example: the first date at epoch second 0 and
            // the last at 1,123,200 (13 days later) gives 1,123,200 / 86,400 + 1 = 14.
            val period =
                (wholeDates.last().toEpochSecond() - wholeDates.first().toEpochSecond()) / TimeUnit.DAYS.toSeconds(1) + 1

            AppLogger.i("purchase period:$period")

            // 가능/불가능 날짜 어디에도 없는 날짜는 숨김 처리
            val generatedHideDates = mutableListOf<ZonedDateTime>().apply {
                // Walks each day from the first date and keeps the days matched by neither list,
                // compared after truncating list entries to the day.
                for (i in 0 until period) {
                    val date = wholeDates.first().plusDays(i)
                    val isAvailableDate =
                        optionItems.visitDate.availableDates.firstOrNull { it.truncatedTo(ChronoUnit.DAYS).isEqual(date) } != null
                    val isUnAvailableDays =
                        optionItems.visitDate.unavailableDates.firstOrNull {
                            it.truncatedTo(
                                ChronoUnit.DAYS
                            ).isEqual(date)
                        } != null

                    if (!isAvailableDate && !isUnAvailableDays) {
                        add(date)
                    }
                }
            }

            AppLogger.i("purchase availableDates:${optionItems.visitDate.availableDates}")
            AppLogger.i("purchase unavailableDates:${optionItems.visitDate.unavailableDates}")
            AppLogger.i("purchase generatedHideDates:$generatedHideDates")
            // 시작일자가 이미 지난 경우 시작일자를 오늘로 세팅
            val currentDate = ZonedDateTime.now()
            // A start already in the past is moved to now.
            val purchaseStarted = if (wholeDates.first().isBefore(currentDate)) currentDate else wholeDates.first()
            startedAtWhenWholeDates.update(purchaseStarted)
            startedAt.update(purchaseStarted)
            periodDays.update(period.toInt())
            unAvailableDates.update((optionItems.visitDate.unavailableDates))
            hideDates.update(generatedHideDates)
            isNeedDateOnly.update(optionItems.visitDate.reservationUnit != "MINUTE")
            if (optionItems.dropOffs.isNotEmpty()) {
                whereToLeaveItems.update(optionItems.dropOffs.map { it -> WhereToLeaveItem(it.id, it.name, false) })
            }
            // A visit date is always required once options exist; the return date is required only
            // when the option asks for it.
            requiredFields[RequiredField.VISITED_AT] = true
            requiredFields[RequiredField.ARRIVED_AT] = optionItems.returnDate
            requiredFields[RequiredField.LOCATION] = optionItems.dropOffs.isNotEmpty()
            uiState = uiState.copy(requiredFields = requiredFields)

            // A single drop-off spot is preselected as a default, so no next-input check fires.
            if (optionItems.dropOffs.size == 1) {
                setWhereToLeaveItem(0, true)
            }

            val startedAtValue = startedAt.value
            val isToday =
                startedAtValue?.truncatedTo(ChronoUnit.DAYS)?.isEqual(currentDate.truncatedTo(ChronoUnit.DAYS))
                    ?: false

            // 오늘 입차 후 구매인 경우 방문일 자동세팅
            if (fromParkingAfterEntering && isToday) {
                val localTime = Date.from(startedAtValue?.toInstant())
                // Presets the visit date as if it were picked, which also runs checkNextInput from
                // the visit date step and may open the next picker.
                setDateFromPicker(true, localTime)
                uiState = uiState.copy(fromParkingAfterEntering = true)
            }
        } ?: run {
            if (verticalCode == CompositeFacade.verticalCodeParking) {
                periodDays.update(2)
                isNeedDateOnly.update(true)
                requiredFields[RequiredField.VISITED_AT] = true
                visitedAt.update(Date(System.currentTimeMillis()))
                updateVisitedAtText()
            }
            uiState = uiState.copy(requiredFields = requiredFields)
        }
        // Group id used for the coupon query and the booking; it is null when the product has no
        // details.
        providerId = detail.productInfo.details.firstOrNull()?.providerId
    }

    /**
     * Loads the agreement terms for verticalCodeForPayment in its own coroutine; on failure the
     * terms stay empty and nothing is shown.
     */
    internal fun fetchTerms() = viewModelScope.launch {
        val result = getUserAgreementsUseCase(verticalCodeForPayment)
        if (result.isSuccess) {
            val items = result.getOrThrow().map { term ->
                term.toTermContentItem()
            }
            terms.update(items)
            updateTermsState()
        }
    }

    /**
     * First link of the load chain; any failure shows the error and finishes the screen.
     */
    internal suspend fun fetchProductDetail() {
        getCompositeProductDetailUseCase(packageId, verticalCode)
            .handleApi(
                { detail -> fetchPackageOptions(detail) },
                { showApiError(null, it.message, isNeedFinish = true); true },
                { showApiError(null, it.message, isNeedFinish = true); true },
            )
    }

    /**
     * Called only with a loaded detail, so applyProductDetail always receives both parts.
     */
    internal suspend fun fetchPackageOptions(detail: ProductDetail) {
        getCompositePackageOptionsUseCase(packageId, verticalCode)
            .handleApi(
                { options -> applyProductDetail(detail, options) },
                { showApiError(null, it.message, isNeedFinish = true); true },
                { showApiError(null, it.message, isNeedFinish = true); true },
            )
    }

    /**
     * Loads the coupons and payment info, then refreshes the coupon tooltip and payment error
     * flags.
     */
    internal suspend fun loadPaymentData() {
        fetchPaymentInfo()
        updateCouponState()
    }

    /**
     * Takes the last selected item; setWhereToLeaveItem keeps at most one selected.
     */
    private fun findSelectedWhereToLeaveItem(): WhereToLeaveItem? =
        whereToLeaveItems.value?.lastOrNull { it.selected }

    /**
     * Null terms count as agreed, and so does an empty required list.
     */
    private fun areRequiredTermsAgreed(): Boolean {
        val required = terms.value?.filter { it.required == true } ?: return true
        return required.isEmpty() || required.all { it.isChecked }
    }

    /**
     * Null terms count as all agreed; all also returns true for an empty list.
     */
    private fun areAllTermsAgreed(): Boolean = terms.value?.all { it.isChecked } ?: true

    /**
     * Returns the created order package id, or null when the request could not be built or the API
     * call failed; a failure sets the payment error or shows an error without finishing the
     * screen.
     */
    private suspend fun createOrder(): String? {
        var orderPackageId: String? = null
        val orderRequest = buildOrderRequest()
        AppLogger.i("orderRequest:$orderRequest")
        if (orderRequest != null) {
            orderUseCase(verticalCode, orderRequest).handleApi(
                { orderPackageId = it },
                { setPaymentError(true); true },
                { showApiError(null, it.message); true },
            )
        }
        return orderPackageId
    }

    private suspend fun fetchPaymentInfo() {
        // Does nothing until verticalCodeForPayment has been assigned.
        if (!this::verticalCodeForPayment.isInitialized) return

        val coupons = fetchCoupons()
        couponCount = coupons.size

        AppRuntime.delegate.payment.fetchInitialPaymentInfo(
            verticalCode = verticalCodeForPayment,
            coupons = coupons,
            preferUseCoupon = coupons.isNotEmpty(),
            preferUseTPoint = AppRuntime.delegate.payment.isSelectedTPointUse(uiState.paymentScreenType),
            payType = CompositeFacade.getPayTypeByVerticalCode(verticalCodeForPayment),
            screenType = uiState.paymentScreenType,
        )
    }

    /**
     * Records every checked term, optional ones included; nothing is sent when none is checked.
     */
    private suspend fun agreeSelectedTerms() {
        val selected = terms.value?.filter { it.isChecked }.orEmpty()
        if (selected.isNotEmpty()) updateUserAgreementsUseCase(selected.map { it.code })
    }

    /**
     * Clears the text when no return time is set; otherwise it formats the date only or the date
     * and time, per isNeedDateOnly.
     */
    private fun updateArrivedAtText() {
        uiState = uiState.copy(
            selectedArrivedAtName = arrivedAt.value?.let {
                if (isNeedDateOnly.value == true) it.toDateCommonFormatOnlyDate(contextManager.context
                )
                else it.toDateCommonFormat(contextManager.context)
            }
        )
    }

    /**
     * Shows the coupon tooltip while a coupon is selected and pushes the stored payment error flag
     * into uiState.
     */
    private fun updateCouponState() {
        uiState = uiState.copy(
            isNeedSelectedCouponTooltip = AppRuntime.delegate.payment.isSelectedCouponUse(uiState.paymentScreenType),
            isPaymentError = isPaymentError,
        )
    }

    private fun updateTermsState() {
        uiState = uiState.copy(
            terms = terms.value.orEmpty(),
            isRequiredTermsAgree = areRequiredTermsAgreed(),
            isAllTermsAgree = areAllTermsAgreed(),
        )
    }

    private fun updateVisitedAtText() {
        uiState = uiState.copy(
            selectedVisitedAtName = visitedAt.value?.let {
                if (isNeedDateOnly.value == true) it.toDateCommonFormatOnlyDate(contextManager.context
                )
                else it.toDateCommonFormat(contextManager.context)
            }
        )
    }

    private fun updateWhereToLeaveName() {
        uiState = uiState.copy(selectedLocationName = findSelectedWhereToLeaveItem()?.name)
    }

    /**
     * Keeps the error flag outside uiState so that updateCouponState can reapply it later.
     */
    internal fun setPaymentError(isError: Boolean) {
        isPaymentError = isError
        updateCouponState()
    }

    /**
     * Posts the negated result of the unpaid redirect check; a failed check reported later by the
     * callback posts false once more.
     */
    fun checkUnpaid() = viewModelScope.launch {
        // The unpaid screen answers true when the debt was paid; false means its check failed.
        isNeedCheckUnPaidWhenResumed.updateEvent(!redirectUnpaidScreenIfNeeded { success ->
                if (!success) {
                    isNeedCheckUnPaidWhenResumed.updateEvent(false)
                }
            }
        )
    }


    /**
     * Decides whether the purchase can go straight to PIN check. It looks up an in/out log for the
     * selected car near the current GPS point (converted with toKatec). With no such log, or a
     * visit date that is missing or not today, it is a normal purchase. Otherwise the lot's daily
     * detail for the entry time decides: the package must be listed with canBuyAfterEntering, or a
     * popup explains why not.
     */
    suspend fun clickPurchaseButton() {
        val locationDtl = AppRuntime.delegate.location.currentGpsPoint()

        val inOutLog = locationDtl.toKatec().run {
            CompositeFacade.delegate.getParkingInOutLog(x, y)
        }.getOrDefault(listOf()).firstOrNull { it.car.id.toString() == uiState.selectedCarId }

        val visitedAtDate = visitedAt.value
        if (inOutLog == null || visitedAtDate == null || !visitedAtDate.isToday()) {
            uiEvent.updateEvent(PurchaseUiEvent.PinCheck)
            return
        }

        // A lot id that is not numeric falls back to 0.
        val parkingLotId = inOutLog.parkingLot.id.toLongOrNull() ?: 0L
        val canBuyProduct = CompositeFacade.delegate.getParkingLotDetail(
            parkingLotId,
            ParkingTicketPeriod.DAILY.paramName,
            inOutLog.enteredAt,
            null
        )
        val availableProduct = canBuyProduct.getOrNull()
        if (availableProduct != null && availableProduct.afterEntering) {
            val afterEnteringPurchasePossible =
                availableProduct.products.find { it.linkId == packageId }?.canBuyAfterEntering ?: false

            if (afterEnteringPurchasePossible) {
                uiEvent.updateEvent(PurchaseUiEvent.PinCheck)
            } else {
                uiEvent.updateEvent(PurchaseUiEvent.ShowAvailableTimeBeforePopup)
            }
        } else {
            // Reached both when the lot does not support buying after entering and when the lot
            // detail could not be loaded.
            uiEvent.updateEvent(PurchaseUiEvent.ShowAfterEnteringNotSupportedPopup)
        }
    }

    /**
     * Toggles the first term with this code; an unknown code gives index -1 and changes nothing.
     */
    fun clickTerm(code: String) {
        val updatedList = terms.value?.toMutableList() ?: return
        val index = updatedList.indexOfFirst { it.code == code }

        updatedList.getOrNull(index)?.let { target ->
            updatedList[index] = target.copy(isChecked = !target.isChecked)
            terms.update(updatedList)
            updateTermsState()
        }
    }

    fun clickTermAll() {
        val updatedList = terms.value?.toMutableList() ?: return
        // Checks every term unless all are already checked, in which case it unchecks them all; an
        // empty list stays empty.
        val newCheckedState = !areAllTermsAgreed()
        terms.update(updatedList.map { it.copy(isChecked = newCheckedState) })
        updateTermsState()
    }

    fun clickTermDetail(code: String) {
        // Opens the term's page in a web view only when it has a landing URL.
        val term = terms.value?.firstOrNull { it.code == code } ?: return
        term.landingUrl?.let { showCarOwnerWebView(it, term.title) }
    }

    /**
     * Fetches coupons for the product, with an empty packageId sent as null, and returns them
     * ordered by sorted using the product price; this is why loading the detail first matters.
     */
    suspend fun fetchCoupons(): List<VerticalCoupon> {
        val couponList = AppRuntime.delegate.payment.getCouponList(
            verticalCode = verticalCodeForPayment,
            groupId = providerId,
            productId = packageId.ifEmpty { null }
        )

        // Keeps the currently selected coupon usable even when the server marks it disabled.
        val updatedCoupons = couponList.orEmpty().map { coupon ->
            // 이미 선택된 쿠폰은 비활성 상태여도 사용 가능으로 표시
            val isEnabled = (coupon.enabled) ||
                    (coupon.id ==
                    AppRuntime.delegate.payment.getSelectedCouponId(uiState.paymentScreenType))

            coupon.copy(enabled = isEnabled)
        }

        return updatedCoupons.sorted(uiState.productPrice)
    }

    /**
     * Restores a car: the init car id first, then the globally selected car. It exits when neither
     * exists, and clears the selection when the id is not in the filtered car list.
     */
    fun fetchLastSelectedCar() = viewModelScope.launch {

        val selectedCar = selectedCarId?.toString() ?: AppRuntime.delegate.carInfo.getSelectedCarInfo()?.id ?: return@launch
        val lastSelectedCar = getUserCarList().find { carInfo ->
             carInfo.id == selectedCar
        }?.toCompositeCar()

        setSelectedCar(lastSelectedCar)
    }

    fun getSelectedWhereToLeaveItemIndex(): Int {
        return whereToLeaveItems.value?.lastIndexOf(findSelectedWhereToLeaveItem())?.takeIf { it != -1 }
            ?: 0
    }

    /**
     * Returns only cars with a plate number. Example: a previous count of 2 and 3 cars now, with
     * the last car numbered, emits SelectCar for that last car.
     */
    suspend fun getUserCarList(): List<VerticalCarInfo> {
        val currentCarList = AppRuntime.delegate.carInfo.getCarInfoList()

        // 차량이 새로 등록된 경우 신규 등록된 차를 기본으로 선택되게 함
        if (previousCarCount != -1 && previousCarCount < currentCarList.size && currentCarList.last().isCarNumberExist) {
            uiEvent.updateEvent(PurchaseUiEvent.SelectCar(carId = currentCarList.last().id))
        }

        previousCarCount = currentCarList.size

        return currentCarList.filter { it.isCarNumberExist }
    }

    /**
     * Drops the cached payment selection for this screen type when the view model goes away.
     */
    override fun onCleared() {
        super.onCleared()
        AppRuntime.delegate.payment.clearCachedPayment((uiState.paymentScreenType))
    }

    /**
     * Shows progress, clears the old payment error and records the agreements, then creates the
     * order and books it. Progress is hidden on both the early exit and the normal end; a booking
     * id leads to the booking page, with a toast for parking.
     */
    fun postPurchase() = viewModelScope.launch {
        showProgress()
        setPaymentError(false)
        agreeSelectedTerms()
        val orderPackageId = createOrder()

        AppLogger.i("orderPackageId:$orderPackageId")

        if (orderPackageId == null) {
            hideProgress()
            return@launch
        }

        val bookingId = bookPackage(orderPackageId)
        AppLogger.i("bookingId:$bookingId")

        bookingId?.let {
            // Compares against the text form of VerticalCode.PARKING, not the CompositeFacade
            // parking constant.
            if (verticalCodeForPayment == VerticalCode.PARKING.toString()) {
                showToast(NaviVerticalStringIds.navi_vertical_composite_purchase_parking_reservation_completed_toast)
            }
            goToAnotherPage(Destination.Booking(verticalCodeForPayment, bookingId))
        }

        hideProgress()
    }

    fun postPurchaseBeforePinCheck() {
        uiEvent.updateEvent(PurchaseUiEvent.PinCheck)
    }

    /**
     * Sends the page view only after the product name has loaded and packageId is set; the
     * after-entering flag goes as "TRUE" or "FALSE".
     */
    fun sendPageView() {
        uiState.productName?.let { name ->
            if (::packageId.isInitialized) {
                tracker.sendPageView(
                    compositeScreen = ScreenEventSender.Screen.PURCHASE,
                    pageMeta = mapOf(
                        "id" to packageId,
                        "name" to name
                    ),
                    customProps = mapOf("입차 후 구매" to fromParkingAfterEntering.toString().uppercase())
                )
            }
        }
    }

    /**
     * Stores the picked date, refreshes its text, then prompts for the next missing input from
     * that step.
     */
    fun setDateFromPicker(isVisitedAt: Boolean, date: Date) {
        if (isVisitedAt) {
            visitedAt.update(date)
            updateVisitedAtText()
            checkNextInput(InputStep.VISITED_AT)
        } else {
            arrivedAt.update(date)
            updateArrivedAtText()
            checkNextInput(InputStep.ARRIVED_AT)
        }
    }

    /**
     * Sets the ids before any fetch because the fetches read the lateinit fields.
     * fetchProductDetail suspends until the options are applied, so providerId and the price are
     * ready when loadPaymentData queries coupons; fetchTerms runs in its own coroutine.
     */
    fun setInitData(id: String, code: String, inOutLogId: String?, carId: Long?, fromParkingTicketAfterEntering: Boolean) =
        viewModelScope.launch {
            packageId = id
            verticalCode = code
            inOutLogIdFromAfterEntering = inOutLogId
            selectedCarId = carId
            fromParkingAfterEntering = fromParkingTicketAfterEntering
            fetchProductDetail()
            fetchTerms()
            loadPaymentData()
        }

    fun setNeedCheckNextInputAfterSelectedCar() {
        needCheckNextInput = true
    }

    /**
     * Stores a car only when it has a plate number, else null, and mirrors its number and id into
     * uiState.
     */
    fun setSelectedCar(car: CompositeCar?) {
        selectedCar.update(if (car?.isCarNumberExist == true) car else null)
        selectedCar.value.let {
            uiState = uiState.copy(
                selectedCarName = it?.number,
                selectedCarId = it?.id,
            )
        }
        // The flag is consumed even when car is null, but the next-input check runs only for a
        // real car.
        if (needCheckNextInput) {
            needCheckNextInput = false
            if (car != null) {
                checkNextInput(InputStep.CAR)
            }
        }
    }

    /**
     * Marks only selectedIndex as selected; an index out of range deselects all. The next-input
     * check runs only when isDefaultSet is exactly false, so passing null skips it, as true does.
     */
    fun setWhereToLeaveItem(selectedIndex: Int, isDefaultSet: Boolean? = false) {
        val updatedList = whereToLeaveItems.value?.mapIndexed { index, item ->
            item.copy(selected = index == selectedIndex)
        } ?: return

        whereToLeaveItems.update(updatedList)
        updateWhereToLeaveName()

        if (isDefaultSet == false) {
            checkNextInput(InputStep.WHERE_TO_LEAVE)
        }
    }
}

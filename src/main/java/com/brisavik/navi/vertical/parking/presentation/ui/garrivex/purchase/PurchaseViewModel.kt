package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import androidx.lifecycle.viewModelScope
import app.parking8.handleApi
import app.payment6.PaymentScreen
import app.payment6.VerticalCoupon
import app.payment6.sorted
import app.runtime.AppRuntime
import carmapper.toParkingCar
import app.parking3.ParkingManager
import app.parking.garrivex.PurchaseGarriVexRequest
import app.garrivex.ParkingAgreementUseCase
import app.garrivex.GarriVexUseCase
import app.garrivex.UpdateAgreements
import app.vertical.car.VerticalCarInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nav.destination.NavDestination
import parking7.ParkingCar
import product.detail2.CompositeProductDetail
import parking.content.model.TermContentItem
import parking.content.model.toTermContentItem
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import java.util.Calendar
import com.brisavik.navi.vertical.common.exception.VerticalApiException

/**
 * 정기권 구매 화면의 ViewModel입니다.
 * 상품 상세 정보 로드, 약관 관리, 결제 처리 등 구매 플로우의 전체 상태를 관리합니다.
 *
 * @property getUserAgreementsUseCase 사용자 약관 동의 정보를 조회하는 유즈케이스
 * @property updateUserAgreementsUseCase 사용자 약관 동의 정보를 업데이트하는 유즈케이스
 * @property garriVexUseCase 정기권 관련 비즈니스 로직을 처리하는 유즈케이스
 */
class PurchaseViewModel(
    private val getUserAgreementsUseCase: ParkingAgreementUseCase,
    private val updateUserAgreementsUseCase: UpdateAgreements,
    private val garriVexUseCase: GarriVexUseCase,
) : ParkingBaseViewModel() {
    /**
     * Set only in fetchInitData. Reading it earlier, as fetchCoupons does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packageId: String
        internal set
    lateinit var verticalCode: String
        internal set
    internal var fromPage: NavDestination? = null

    private val vertical = "PARKING"

    companion object {}

    /**
     * 구매에 필수적인 입력 필드들
     */
    enum class RequiredField {
        STARTED_AT,
        CAR,
        PAYMENT,
        PAID_AT_REGULAR
    }

    /**
     * 정기권 구매 화면의 UI 상태
     *
     * @property productName 상품명
     * @property productPrice 상품 가격
     * @property estimatedPrice 예상 결제 금액
     * @property requiredFields 필수 입력 필드 목록
     * @property isNeedSelectedCouponTooltip 쿠폰 선택 툴팁 표시 여부
     * @property selectedCarId 선택된 차량 ID
     * @property selectedCarName 선택된 차량명
     * @property isPaymentError 결제 오류 여부
     * @property terms 사용자 약관 목록과 구매 필수 약관
     * @property warnings 주의사항 목록
     * @property garriVexItemId 정기권 아이템 ID
     * @property parkingLotId 주차장 ID
     * @property availableDates 구매 가능한 시작일 목록
     * @property selectedAvailableDateIndex 선택된 시작일 인덱스
     * @property couponGroupId 쿠폰 그룹 ID
     */
    data class UiState(
        val productName: String? = null,
        val productPrice: Long = 0,
        val estimatedPrice: Long = 0,
        val requiredFields: Map<RequiredField, Boolean> = mapOf(
            RequiredField.CAR to true,
            RequiredField.PAYMENT to true,
            RequiredField.STARTED_AT to true,
            RequiredField.PAID_AT_REGULAR to true,
        ),
        val isNeedSelectedCouponTooltip: Boolean? = null,
        val selectedCarId: Int? = null,
        val selectedCarName: String? = null,
        val isPaymentError: Boolean = false,
        val terms: List<TermContentItem> = listOf(),
        val warnings: List<String> = listOf(),
        val garriVexItemId: Int = 0,
        val parkingLotId: Int = 0,
        val code: String? = null,
        val availableDates: List<String> = listOf(),
        val selectedAvailableDateIndex: Int = 0,
        val couponGroupId: String? = null,
        val isRegularType: Boolean = false,//정기권(구독)인지 정액제인지 여부
        val paymentScreenType: PaymentScreen.ParkingSeasonPurchase = PaymentScreen.ParkingSeasonPurchase(),
    ) {
        /**
         * An empty list yields "". The index is never range-checked, so an index outside
         * availableDates throws here.
         */
        val selectedAvailableDate: String
            get() = if (availableDates.isEmpty()) "" else availableDates[selectedAvailableDateIndex]

        fun isCheckedAllRequiredTerms(): Boolean {
            val requiredTerms = terms.filter { it.required == true }
            return if (requiredTerms.isEmpty()) {
                true
            } else {
                requiredTerms.all { it.isChecked } && terms.isNotEmpty()
            }
        }

        fun isTermsAllAgree(): Boolean {
            return terms.all { it.isChecked }
        }

        fun isFixedAvailableDate(): Boolean {
            if (selectedAvailableDate.isEmpty()) return false

            // Expects "yyyy-MM-dd"; any other shape throws on the index or on toInt.
            val ymd = selectedAvailableDate.split("-")
            val selectedAvailableDate = Calendar.getInstance()
            // Calendar months are zero-based, hence the -1. The time-of-day keeps the current
            // time, which the day-of-year comparison ignores.
            selectedAvailableDate.set(
                ymd[0].toInt(), ymd[1].toInt() - 1, ymd[2].toInt()
            )

            val now = Calendar.getInstance()
            // Rough day difference: whole years count as 365 days, plus the gap in day-of-year.
            // Today Dec 30 (day 364) and a selected Jan 1 next year give 365 + 1 - 364 = 2. Only
            // the sign is used, so 0 or more means today or later.
            val day = (selectedAvailableDate.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 365 +
                    selectedAvailableDate.get(Calendar.DAY_OF_YEAR) -
                    now.get(Calendar.DAY_OF_YEAR)

            // A start date counts as fixed only when exactly one date is offered and it is not
            // before today.
            return availableDates.size == 1 && day >= 0
        }
    }

    internal val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * UI 이벤트를 처리하기 위한 sealed class입니다.
     */
    sealed class UiEvent {

        /** 화면 종료 이벤트 */
        data object Finish : UiEvent()

        /** 정기권 상세 화면으로 이동 이벤트 */
        data class GoToGarriVexDetailScreen(val token: String, val fromPage: NavDestination?) : UiEvent()

        /** PIN 인증 확인 이벤트 */
        data object PinCheck : UiEvent()

        /** 새로 추가된 차량 선택 이벤트 */
        class CarSelected(val carId: String) : UiEvent()

        data class ShowCarOwnerWebView (val url: String, val title :String) : UiEvent()


        /** 차량 선택 팝업 표시 이벤트 */
        data object ShowCarSelectPopup : UiEvent()

        /** 시작일 선택 시 날짜/시간 선택기 표시 이벤트 */
        data object ShowDateTimePickerWhenStartedAt : UiEvent()

        /** 결제 수단 선택 팝업 표시 이벤트 */
        data object ShowPaymentSelectPopup : UiEvent()
    }

    /**
     * No replay or buffer is set, so an event emitted while nobody collects is lost.
     */
    private val mutableUiEvent: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val uiEvent: SharedFlow<UiEvent> = mutableUiEvent.asSharedFlow()

    /**
     * 차량 번호가 있는 사용자 차량 목록을 조회합니다.
     * 이전 조회보다 차량이 늘어났으면 마지막 차량을 선택 이벤트로 알립니다.
     */
    suspend fun getUserCarList(): List<VerticalCarInfo> {
        val carInfoList = AppRuntime.delegate.carInfo.getCarInfoList()
        // carCount is -1 before the first call, so nothing is emitted then. On later calls a
        // larger list means a car was added, and the last car is announced only if it has a
        // number.
        if (carCount != -1 && carCount < carInfoList.size) {
            if (carInfoList.last().isCarNumberExist) {
                mutableUiEvent.emit(UiEvent.CarSelected(carInfoList.last().id))
            }
        }
        // Updated after the comparison so the next call compares against this list's size.
        carCount = carInfoList.size
        // Cars without a number are left out of the result, but they still count toward carCount.
        return carInfoList.filter { it.isCarNumberExist }
    }

    private var carCount : Int = -1

    /**
     * 초기 데이터를 로드합니다.
     *
     * @param id 패키지 식별자
     * @param code 버티컬 코드
     */
    fun fetchInitData(id: String, code: String) = viewModelScope.launch {
        packageId = id
        verticalCode = code
        // paymentScreenType must be in state before fetchPaymentInfo, because fetchCoupons and the
        // T point lookup read it.
        mutableUiState.emit(
            uiState.value.copy(
                paymentScreenType = PaymentScreen.ParkingSeasonPurchase()
            )
        )
        loadTerms()
        if (!loadGarriVexDetail()) return@launch
        fetchAvailableDates(uiState.value.garriVexItemId)
        fetchEstimatedPrice(uiState.value.garriVexItemId, uiState.value.selectedAvailableDate)
        fetchPaymentInfo(uiState.value.isRegularType, uiState.value.couponGroupId)
    }

    /**
     * The package's first product: the season-ticket item it sells, the lot selling it (its
     * provider), its price and notes, paid once or every month. Without such an item the screen
     * shows the error and closes.
     */
    private suspend fun loadGarriVexDetail(): Boolean {
        val detail = ParkingManager.delegate.getProductDetail(packageId, verticalCode)
        val product = detail?.packageInfo?.products?.firstOrNull()
        val meta = product?.meta
        val garriVexItemId = meta?.garriVexItemId
        if (detail == null || product == null || meta == null || garriVexItemId == null) {
            showApiError(null, null, true)
            return false
        }
        val isRegular = meta.paymentType == CompositeProductDetail.Product.Meta.PaymentType.REGULAR
        mutableUiState.emit(
            uiState.value.copy(
                productName = detail.packageInfo.name,
                productPrice = detail.packageInfo.amount.toLong(),
                warnings = detail.packageInfo.cautions,
                garriVexItemId = garriVexItemId,
                parkingLotId = product.providerId?.toIntOrNull() ?: 0,
                code = meta.seasonCode,
                couponGroupId = product.providerId,
                isRegularType = isRegular,
                requiredFields = uiState.value.requiredFields + (RequiredField.PAID_AT_REGULAR to isRegular),
            )
        )
        return true
    }

    /**
     * 사용자 약관과 구매 필수 약관을 불러와 상태에 반영합니다.
     */
    private suspend fun loadTerms() {
        // A failure here shows the error and finishes the screen.
        getUserAgreementsUseCase()
            .onSuccess { agreements ->
                mutableUiState.emit(
                    uiState.value.copy(terms = agreements.map { it.toTermContentItem() } + defaultTerms())
                )
            }
            .onFailure { error -> showApiError(error.message, isNeedFinish = true) }
    }

    /**
     * These two codes are purchase-only terms and are excluded in saveCheckedAgreements.
     */
    private fun defaultTerms(): List<TermContentItem> = listOf(
        TermContentItem(
            "PARKING_PASS_REGISTER",
            "(\ud544\uc218) \uc8fc\ucc28\ud328\uc2a4 \ub4f1\ub85d \ub3d9\uc758",
            "https://cdn.example/parking/terms/parking_pass_register-v2.html",
            true,
            false
        ),
        TermContentItem(
            "PARKING_SEASON_TICKET_USE",
            "(\ud544\uc218) \uc8fc\ucc28 \uc815\uae30 \uc0c1\ud488 \uc774\uc6a9 \uc548\ub0b4",
            "https://cdn.example/parking/terms/parking_subscription_information-v2.html",
            true,
            false
        ),
    )

    internal suspend fun fetchAvailableDates(garriVexItemId: Int) {
        garriVexUseCase.getGarriVexAvailableDates(garriVexItemId.toString()).handleApi(
            { dates -> mutableUiState.emit(uiState.value.copy(availableDates = dates.availableDates)) },
            { error -> showApiError(error.message, null, true); true },
            { error -> showApiError(error.message, null, true); true }
        )
    }

    /**
     * 예상 결제 금액을 조회합니다.
     */
    suspend fun fetchEstimatedPrice(garriVexItemId: Int, estimatedDay: String) {
        garriVexUseCase.getGarriVexEstimatedPrice(garriVexItemId.toString(), estimatedDay).handleApi(
            { price -> mutableUiState.emit(uiState.value.copy(estimatedPrice = price.price.toLong())) },
            { error -> showApiError(error.message, null, true); true },
            { error -> showApiError(error.message, null, true); true }
        )
    }

    /**
     * 현재 선택된 쿠폰은 사용 가능 상태로 둔 채 쿠폰 목록을 조회하고 예상 금액 기준으로 정렬합니다.
     */
    suspend fun fetchCoupons(couponGroupId: String?): List<VerticalCoupon> {
        val payment = AppRuntime.delegate.payment
        val selectedCouponId = payment.getSelectedCouponId(uiState.value.paymentScreenType)
        val coupons = payment.getCouponList(
            vertical,
            couponGroupId,
            false,
            productId = if (packageId.isEmpty()) null else packageId
        ).orEmpty()
        // The currently selected coupon stays enabled even if the server marks it unusable.
        // Sorting uses estimatedPrice, so the order depends on fetchEstimatedPrice having run.
        return coupons.map { it.copy(enabled = it.enabled || it.id == selectedCouponId) }
            .sorted(uiState.value.estimatedPrice)
    }

    internal suspend fun fetchPaymentInfo(isRegularType: Boolean, couponGroupId: String?) {
        val coupons = fetchCoupons(couponGroupId)
        val payment = AppRuntime.delegate.payment
        payment.fetchInitialPaymentInfo(
            verticalCode = vertical,
            coupons = coupons,
            preferUseTPoint = AppRuntime.delegate.payment.isSelectedTPointUse(uiState.value.paymentScreenType),
            payType = if (isRegularType) "PARKING_PASS_SUBSCRIPTION" else "PARKING_PASS_FARE",
            screenType = uiState.value.paymentScreenType.copy(isRegularType = isRegularType),
        )
    }

    fun checkUnpaid() = viewModelScope.launch {
        redirectUnpaidScreenIfNeeded()
    }

    fun fetchLastSelectedCar() = viewModelScope.launch {
        // The car last selected in the app, as it stands in the user's car list.
        val selectedCarId = ParkingManager.getSelectedCar()?.id
        updateSelectedCarInfo(ParkingManager.getCarList()?.find { it.id == selectedCarId }?.toParkingCar())
    }

    /**
     * 개별 약관을 클릭했을 때의 처리를 담당합니다.
     *
     * @param code 약관 식별자
     */
    fun clickTerm(code: String) = viewModelScope.launch {
        mutableUiState.emit(
            uiState.value.copy(
                terms = uiState.value.terms.map { if (it.code == code) it.copy(isChecked = !it.isChecked) else it }
            )
        )
    }

    /**
     * 모든 약관의 체크 상태를 일괄 변경합니다.
     */
    fun clickTermAll() = viewModelScope.launch {
        // If every term is checked, all are unchecked; otherwise all are checked. An empty list
        // counts as all checked.
        val isAllAgree = uiState.value.isTermsAllAgree()
        mutableUiState.emit(
            uiState.value.copy(terms = uiState.value.terms.map { it.copy(isChecked = !isAllAgree) })
        )
    }


    fun clickTermDetail(code: String) {
        uiState.value.terms.find { it.code == code }?.let { term ->
            term.landingUrl?.let { url ->
                updateUiEvent(
                    UiEvent.ShowCarOwnerWebView(
                        url = url,
                        title = term.title
                    )
                )
            }
        }
    }

    private suspend fun setPaymentError(isError: Boolean) {
        mutableUiState.emit(uiState.value.copy(isPaymentError = isError))
    }

    /**
     * 체크된 약관 중 구매 필수 약관을 제외한 약관의 동의 정보를 저장합니다.
     */
    private suspend fun saveCheckedAgreements() {
        // Only checked terms are saved, minus the two built-in codes. The update call is skipped
        // when nothing is left.
        val agreementCodes = uiState.value.terms
            .filter { it.isChecked }
            .filter { it.code != "PARKING_PASS_REGISTER" && it.code != "PARKING_SEASON_TICKET_USE" }
            .map { it.code }
        if (agreementCodes.isNotEmpty()) {
            updateUserAgreementsUseCase(agreementCodes)
        }
    }

    /**
     * 정기권을 구매합니다.
     * 결제 수단이 선택되지 않은 경우 에러 처리합니다.
     */
    fun purchaseGarriVex() = viewModelScope.launch {
        // Subscription (regular) purchases may go ahead without a payment method; paymentId is
        // then sent as "".
        if(AppRuntime.delegate.payment.getSelectedPaymentMethodId(uiState.value.paymentScreenType) == null && !uiState.value.isRegularType){
            setPaymentError(true)
            showApiError("결제수단이 선택되지 않았습니다.", null, true)
        }
        else if(uiState.value.productPrice == 0L) updateUiEvent(UiEvent.Finish)
        else if (uiState.value.isCheckedAllRequiredTerms()) {
            // Agreements are saved before the item id check, so they are stored even when the
            // purchase returns early.
            saveCheckedAgreements()
            val verticalCouponGroupId = if (packageId.isEmpty()) null else packageId

            if (uiState.value.garriVexItemId <= 0) return@launch

            val cachedPayment = AppRuntime.delegate.payment
            // 결제 화면 상태에서 현재 선택된 쿠폰만 사용
            val selectedCouponId = cachedPayment.getSelectedCouponId(uiState.value.paymentScreenType)
            // Re-fetches the coupon list and keeps only the selected coupon, so the list is empty
            // when none is selected.
            val selectedCoupons = fetchCoupons(uiState.value.couponGroupId).filter { it.id == selectedCouponId }

            val screenType = uiState.value.paymentScreenType
            val response = garriVexUseCase.purchaseGarriVex(
                PurchaseGarriVexRequest(
                    autopayCardKey = cachedPayment.getSelectedPaymentMethodId(screenType) ?: "",
                    paymentMethodType = cachedPayment.getSelectedPaymentMethodType(screenType) ?: "",
                    carId = uiState.value.selectedCarId ?: 0,
                    licenseNumber = uiState.value.selectedCarName ?: "",
                    garriVexItemId = uiState.value.garriVexItemId,
                    parkingLotId = uiState.value.parkingLotId,
                    couponId = selectedCoupons.firstOrNull()?.id?.toIntOrNull(),
                    code = uiState.value.code ?: "",
                    tpointUseFlag = cachedPayment.isSelectedTPointUse(screenType),
                    estimatedDay = uiState.value.selectedAvailableDate,
                )
            )

            response.handleApi(
                onSuccess = { purchaseItem ->
                    cachedPayment.clearCachedPayment(uiState.value.paymentScreenType)
                    updateUiEvent(UiEvent.GoToGarriVexDetailScreen(purchaseItem.token, fromPage))
                },
                onError = { error ->
                    showApiError(error.message, null, true)
                    true
                }
            )
        }
    }

    /**
     * UI 이벤트를 발생시킵니다.
     *
     * @param uiEvent 처리할 UI 이벤트
     */
    fun updateUiEvent(uiEvent: UiEvent) = viewModelScope.launch {
        // Launched so that non-suspending callers can send events.
        mutableUiEvent.emit(uiEvent)
    }

    /**
     * 선택된 시작일의 인덱스를 업데이트합니다.
     *
     * @param selectedIndex 새로 선택된 시작일의 인덱스
     */
    suspend fun updateSelectedAvailableIndex(selectedIndex: Int) {
        mutableUiState.emit(uiState.value.copy(selectedAvailableDateIndex = selectedIndex))
    }

    /**
     * 선택된 차량 정보를 업데이트합니다.
     * 차량 번호가 없는 경우 선택을 취소 처리합니다.
     *
     * @param car 새로 선택된 차량 정보
     */
    suspend fun updateSelectedCarInfo(car: ParkingCar?) {
        // A car without a number clears both the id and the name.
        val verticalCarInfo = car?.let { carInfo ->
            if (carInfo.isCarNumberExist) carInfo else null
        }
        mutableUiState.emit(
            uiState.value.copy(
                selectedCarId = verticalCarInfo?.id?.toInt(),
                selectedCarName = verticalCarInfo?.number
            )
        )
    }

    /**
     * 결제 리소스를 해제합니다.
     */
    override fun onCleared() {
        super.onCleared()
        val cachedPayment = AppRuntime.delegate.payment
        // Also clears the cached payment for this screen type when the ViewModel is destroyed, not
        // only after a successful purchase.
        cachedPayment.clearCachedPayment(uiState.value.paymentScreenType)
    }

    /**
     * PIN 인증 확인 이벤트를 발생시킵니다.
     */
    fun pinCheck() {
        updateUiEvent(UiEvent.PinCheck)
    }

    fun setFromPage(page: NavDestination){
        this.fromPage = page
    }


    // The flag is set only when the server answers with error code 10716.
    private val purchaseApiErrorHandler: suspend (VerticalApiException) -> Boolean = { error ->
        val errorCode = (error as? VerticalApiException.ServerErrException)?.errorCode
        showApiErrorByErrorCode(
            title = error.message,
            errorCode = if (errorCode == "10716") errorCode else null,
        )
        true
    }

    /**
     * No replay and no buffer. An event emitted while nothing collects is dropped, and emit waits
     * until current collectors take it.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()

    private fun emitEvent(event: UiEvent) {
        // Launched so non-suspending callers can emit. A pending emit is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            _eventFlow.emit(event)
        }
    }
}

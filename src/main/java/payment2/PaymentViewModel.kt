/*
 * A Mavericks view model drives the payment step of a car rental booking. Its init block
 * subscribes to state so that booking data reloads the detail address, the loaded payment info
 * fills the selected payment info, that selection yields the payment setup data, and driver
 * fields, setup data and error text together set isPayAvailable. User actions run suspend use
 * cases or action classes through execute and store each Async result in its own state field.
 * Several actions skip a new request while their field is still Loading. The companion factory
 * takes every dependency from Koin.
 */
package payment2

import app.rental.launch.InternationalAgeValidator
import app.rental.launch.KoinStarter
import app.rentcar.usecase.CancelPolicyUrlUseCase
import app.rentcar.usecase.CarlistViewCountUseCase
import app.rentcar.usecase.ChangeTimeInteractor
import app.rentcar.usecase.CollectDebtsUseCase
import app.rentcar.usecase.CouponsUseCase
import app.rentcar.usecase.CreateBookingUseCase
import app.rentcar.usecase.DetailAddressUseCase
import app.rentcar.usecase.InsuranceUrlUseCase
import app.rentcar.usecase.PartnerUseCase
import app.rentcar.usecase.SetDetailAddressUseCase
import app.rentcar.usecase.TimePolicyUseCase
import app.sharing.tiara.TiaraTracker
import app.util.PhoneNumberFormatter
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentAgreementViewData
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import com.kakao.t.library.core.model.LatLng
import java.time.ZonedDateTime
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import sensor.graphemeLength
import timber.log.Timber
import app.sharing.tiara.TiaraTracker.HomeSection
import usecase2.GetInitialPaymentInfoUseCase
import usecase2.SetLastPaymentMethodUseCase

/**
 * The internal use cases are visible to the action, coroutine and reducer classes in this module
 * that receive this view model. The private ones are reachable only from inside this class.
 */
class PaymentViewModel internal constructor(
    initState: PaymentState,
    internal val payBookingsUseCase: CreateBookingUseCase,
    internal val changeTimeInventoryCar: ChangeTimeInteractor,
    private val getDetailAddress: DetailAddressUseCase,
    internal val saveDetailAddress: SetDetailAddressUseCase,
    internal val getPartner: PartnerUseCase,
    internal val getCancelPolicyUrl: CancelPolicyUrlUseCase,
    internal val getTimePolicy: TimePolicyUseCase,
    private val getInitialPaymentInfoUseCase: GetInitialPaymentInfoUseCase,
    private val setLastUsedPaymentId: SetLastPaymentMethodUseCase,
    private val getCoupons: CouponsUseCase,
    internal val getCarlistViewCount: CarlistViewCountUseCase,
    private val collectDebtsUseCase: CollectDebtsUseCase,
    internal val getInsuranceUrl: InsuranceUrlUseCase
) : MavericksViewModel<PaymentState>(initState) {
    /**
     * The subscriptions are registered before fetchPaymentInfo runs at the end, so the Async it
     * writes reaches the onAsync handler here.
     */
    init {
        // Whenever booking preparing data emits, the detail address is reloaded for its pickup
        // coordinates.
        onEach(BookingPreparingDataAccessor) {
            loadDetailAddress(
                it.pickupInformation.lat,
                it.pickupInformation.lng
            )
        }

        // When the initial load fails, the selection is cleared to null rather than left stale,
        // and the error is only logged. The later subscriptions then clear the setup data and
        // disable payment.
        onAsync(
            InitialPaymentInfoAsyncProperty,
            onFail = {
                updateSelectedPaymentInfo(null)
                Timber.i(it)
            }
        ) {
            updateSelectedPaymentInfo(it)
        }

        // Calling paymentMethod gives its current value, or null when it has none. A null info, a
        // null method or any other method type falls into the else branch and clears the setup
        // data.
        onEach(SelectedPaymentInfoProperty) { paymentInfo ->
            when (val method = paymentInfo?.paymentMethod?.invoke()) {
                is PaymentMethod2.TCardMethod, is PaymentMethod2.KakaoPayCardMethod, is PaymentMethod2.FamilyShareMethod -> {
                    // In this branch paymentInfo cannot be null, because method was read from it.
                    // The method keeps the user's T point usePoint flag and coupon.
                    updatePaymentSetupData(
                        PaymentSetupData(
                            paymentInfo!!.tPoint.usePoint,
                            paymentInfo.coupon,
                            method
                        )
                    )
                }

                is PaymentMethod2.TPointMethod -> {
                    // When T point itself is the payment method, usePoint is forced to false while
                    // the coupon is still carried over.
                    updatePaymentSetupData(
                        PaymentSetupData(
                            false,
                            paymentInfo?.coupon,
                            method
                        )
                    )
                }

                else -> {
                    updatePaymentSetupData(null)
                }
            }
        }

        // Payment availability is recomputed whenever any of these four state properties changes.
        onEach(
            BookingPreparingDataReader,
            PaymentExtraInfoProperty,
            PaymentSetupDataProperty,
            PayErrorMessageProperty
        ) { bookingPreparingData, paymentExtraInfo, paymentSetupData, payErrorMessage ->
            updatePaymentAvailability(bookingPreparingData, paymentExtraInfo, paymentSetupData, payErrorMessage)
        }

        fetchPaymentInfo()
    }

    // Payment is possible only with a chosen method, a valid driver and no pending error message.
    private fun updatePaymentAvailability(
        bookingPreparingData: BookingPreparingData,
        paymentExtraInfo: PaymentExtraInfo,
        paymentSetupData: PaymentSetupData?,
        payErrorMessage: String?
    ) {
        // minAge and the pickup datetime are passed straight to the age validator, so the age
        // check is made against the pickup time.
        val minAge = bookingPreparingData.driverMinAge
        // A missing date of birth is passed to the validator as an empty string.
        val dateOfBirth = paymentExtraInfo.driver.dateOfBirth.orEmpty()
        // Driver validity needs all three checks to pass. A missing name counts as 0 graphemes, so
        // a one-grapheme name fails. A name of at least 2 graphemes, an age validation of Ok and a
        // valid Korean mobile number together make the driver valid.
        val isValidDriver = (paymentExtraInfo.driver.name?.graphemeLength ?: 0) >= 2 &&
                (InternationalAgeValidator.validate(
                    dateOfBirth,
                    minAge,
                    bookingPreparingData.pickupInformation.datetime
                ) is InternationalAgeValidator.AgeValidation.Ok) &&
                PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(paymentExtraInfo.driver.contact)
        setState {
            // For example, a valid driver with a chosen method still cannot pay while a pay error
            // message is set. Calling setPayErrorMessage(null) clears it and can enable payment.
            copy(isPayAvailable = paymentSetupData?.paymentMethod != null && isValidDriver && payErrorMessage == null)
        }
    }

    private fun fetchPaymentInfo() {
        // The result lands in initialPaymentInfoAsync, which is the property the onAsync handler
        // in init observes.
        suspend { loadInitialPaymentInfo() }.execute {
            copy(initialPaymentInfoAsync = it)
        }
    }

    /**
     * Coupons are fetched first from the current state and then passed to the use case. A failure
     * in either step, including requireNotNull in getCoupons, turns into a Fail for the caller's
     * Async.
     */
    private suspend fun loadInitialPaymentInfo() = getInitialPaymentInfoUseCase(getCoupons())

    private fun loadDetailAddress(lat: Double, lng: Double) {
        suspend { getDetailAddress(LatLng(lat, lng)) }.execute {
            // While loading or after a failure, the Async value is null, so the previously shown
            // detail address is kept.
            copy(detailAddress = it() ?: detailAddress)
        }
    }

    private fun updatePaymentSetupData(paymentSetupData: PaymentSetupData?) {
        setState { copy(paymentSetupData = paymentSetupData) }
    }

    /** Queues a state change, for the view model's split-out reducer pieces. */
    internal fun updateState(reducer: PaymentState.() -> PaymentState) = setState(reducer)

    /**
     * A null id is ignored. Otherwise the id is stored under the fixed "RENTCAR" key, and the
     * reducer returns the state unchanged, so the result is never recorded.
     */
    fun changedLastUsedPaymentId(paymentId: String?) {
        if (paymentId == null) {
            return
        }
        suspend {
            setLastUsedPaymentId(
                "RENTCAR",
                paymentId
            )
        }.execute {
            this
        }
    }

    fun collectDebts() {
        suspend { collectDebtsUseCase() }.execute {
            copy(collectDebtsAsync = it)
        }
    }

    /**
     * The current state snapshot is handed to FetchInsuranceCodeCoroutine, and its result goes
     * into getInsuranceUrlAsync.
     */
    fun fetchInsuranceUrl(regionId: String, carType: String) {
        withState { state ->
            FetchInsuranceCodeCoroutine(state, this@PaymentViewModel, regionId, carType).execute {
                copy(getInsuranceUrlAsync = it)
            }
        }
    }

    /**
     * awaitState lets queued state changes apply before reading. A missing pickup or drop-off
     * datetime makes requireNotNull throw IllegalArgumentException.
     */
    suspend fun getCoupons(): List<Coupon2> = awaitState().let { state ->
        with(state) {
            getCoupons(
                selectedCar = selectedCar,
                lat = bookingPreparingData.pickupInformation.lat,
                lng = bookingPreparingData.pickupInformation.lng,
                pickupDatetime = requireNotNull(bookingPreparingData.pickupInformation.datetime),
                dropoffDatetime = requireNotNull(bookingPreparingData.dropOffInformation.datetime),
                driverMinAge = bookingPreparingData.driverMinAge.value,
                insuranceType = selectedCar.selectedInsuranceType.code
            )
        }
    }

    /**
     * This overload updates state through AgreementToggleReducer for the given agreement. The
     * Hcode overload instead marks every agreement as selected.
     */
    fun onClickAgreement(paymentAgreement: PaymentAgreementViewData) {
        setState(AgreementToggleReducer(paymentAgreement))
    }

    /**
     * This delegates to the Hcode overload, which logs the click before checking all agreements.
     */
    fun onClickAgreementButton(hcode: Hcode?) {
        onClickAgreement(hcode)
    }

    /**
     * A click while the cancel policy URL is still Loading is dropped, so repeated taps start only
     * one request.
     */
    fun onClickCancelPolicy() {
        withState { state ->
            if (state.getCancelPolicyUrlAsync is Loading) return@withState
            fetchCancelPolicyPrice()
        }
    }

    /**
     * A click is dropped while requestChangeTimeDialogAsync is Loading.
     */
    fun onClickChangeTime() {
        withState { state ->
            if (state.requestChangeTimeDialogAsync is Loading) return@withState
            fetchCurrentTimePolicy()
        }
    }

    /**
     * Payment first fetches the partner into fetchPartnerAsync. This method itself does not create
     * the booking.
     */
    fun onPaymentButtonClick(hcode: Hcode?) {
        onPaymentWithPartner(hcode)
    }

    /**
     * This is skipped while paymentTimeErrorAsync is Loading. Otherwise it looks up the time
     * policy for the pickup location.
     */
    fun onPaymentTimeError() {
        withState { state ->
            if (state.paymentTimeErrorAsync is Loading) return@withState
            updatePickupTime()
        }
    }

    fun onSelectedInsurance(insurance: PaymentExtraInfo.Insurance) {
        onSelectInsuranceItem(insurance)
    }

    /**
     * This reuses the initial payment info load but stores the result in
     * showPaymentSetUpDialogAsync, so the onAsync selection handler in init is not triggered.
     */
    fun onShowPaymentSetUpDialog() {
        suspend { loadInitialPaymentInfo() }.execute {
            copy(showPaymentSetUpDialogAsync = it)
        }
    }

    /**
     * Nothing happens when no payment setup data exists. The drop-off coordinates prefer the
     * selected car's own drop-off point and fall back to the booking's drop-off location.
     */
    fun pay(couponWalletId: String?, previousHomeSection: HomeSection?) {
        withState { state ->
            val bookingPreparingData = state.bookingPreparingData
            val paymentSetupData = state.paymentSetupData ?: return@withState
            val method = paymentSetupData.paymentMethod
            val driverInfo = state.paymentExtraInfo.driver
            val selectedCar = state.selectedCar
            CreateBookingAction(
                this@PaymentViewModel,
                selectedCar,
                bookingPreparingData,
                selectedCar.car.dropoffLatLng?.lat
                    ?: bookingPreparingData.dropOffInformation.lat,
                selectedCar.car.dropoffLatLng?.lng
                    ?: bookingPreparingData.dropOffInformation.lng,
                driverInfo,
                state,
                method,
                paymentSetupData,
                couponWalletId,
                previousHomeSection
            ).execute { BookingResultReducer(it)(this) }
        }
    }

    /**
     * A new request is ignored while one is Loading. The selected pickup and drop-off times go to
     * the result reducer along with the Async, so it can apply them.
     */
    fun requestChangePickupDropOffDateTime(
        carModelId: String,
        carId: String,
        selectedPickupDateTime: ZonedDateTime,
        selectedDropOffDateTime: ZonedDateTime
    ) {
        withState { state ->
            if (state.changePickupDropOffDateTimeAsync is Loading) return@withState
            ChangeTimeAction(
                viewModel = this,
                carId = carId,
                modelId = carModelId,
                state = state,
                pickupTime = selectedPickupDateTime,
                dropOffTime = selectedDropOffDateTime
            ).execute {
                ChangeTimeResultReducer(
                    selectedPickupDateTime,
                    selectedDropOffDateTime,
                    it
                )(this)
            }
        }
    }

    fun resetAgreement() {
        setState(AcceptAllAgreementsReducer)
    }

    /**
     * The detail address is saved against the pickup coordinates. SetMessageReducer receives the
     * entered text and the Async result.
     */
    fun saveDetailAddress(detailAddress: String) {
        withState { state ->
            val latLng =
                LatLng(
                    state.bookingPreparingData.pickupInformation.lat,
                    state.bookingPreparingData.pickupInformation.lng
                )
            UpdateLocationAction(this, latLng, detailAddress).execute {
                SetMessageReducer(detailAddress, it)(this)
            }
        }
    }

    /**
     * Setting a non-null message disables payment through the availability subscription.
     */
    fun setPayErrorMessage(message: String?) {
        setState(SetPaymentTextReducer(message))
    }

    fun updateDriver(dateOfBirth: String, name: String, contact: String) {
        setState(SetDriverInfoReducer(name, dateOfBirth, contact))
    }

    /**
     * Each of the three driver field updaters copies the current driver with one field replaced.
     * The reducer receives the state it read together with the new driver.
     */
    fun updateDriverContact(contact: String) {
        withState { setState(UpdateDriverReducer(it, it.paymentExtraInfo.driver.copy(contact = contact))) }
    }

    fun updateDriverDateOfBirth(dateOfBirth: String) {
        withState { setState(DriverSecondFieldStateUpdate(it, it.paymentExtraInfo.driver.copy(dateOfBirth = dateOfBirth))) }
    }

    fun updateDriverName(name: String) {
        withState { setState(DriverFirstFieldStateUpdate(it, it.paymentExtraInfo.driver.copy(name = name))) }
    }

    fun updateSelectedPaymentInfo(paymentInfo: PaymentInfo?) {
        setState(SelectedPaymentInfoSetter(paymentInfo))
    }

    /**
     * The agreement click is logged with whether a coupon and a promotion apply to the selected
     * car before every agreement is selected.
     */
    fun onClickAgreement(hcode: Hcode?) = withState { state: PaymentState ->
        val (isCoupon, isPromotion) = state.selectedCar.let { it.isCouponApplied to it.car.isPromotionApplied }
        TiaraTracker.PaymentTracker.clickAgreement(
            hcode, getCarlistViewCount(), isCoupon, isPromotion
        )
        // Mark every agreement as checked
        setState {
            val newAgreements = agreements.map { it.copy(isSelected = true) }
            copy(agreements = newAgreements)
        }
    }

    /**
     * The payment click is always logged with the selected insurance type. The partner request
     * starts only when none is already Loading.
     */
    fun onPaymentWithPartner(hcode: Hcode?) = withState { state: PaymentState ->
        TiaraTracker.PaymentTracker.clickPayment(
            hcode, getCarlistViewCount(), state.selectedCar.selectedInsuranceType
        )
        if (state.fetchPartnerAsync is Loading) {
            //do nothing
        } else {
            suspend { getPartner(state.selectedCar.car.partnerId) }.execute { async ->
                copy(fetchPartnerAsync = async)
            }
        }
    }

    /**
     * This sets the setup data directly without going through the selected payment info. The next
     * emission of the selected payment info replaces it.
     */
    fun updatePaymentMethod(paymentSetupData: PaymentSetupData) = setState {
        copy(paymentSetupData = paymentSetupData)
    }

    /**
     * This runs the same time policy lookup as fetchCurrentTimePolicy but writes to
     * paymentTimeErrorAsync, so the two flows are tracked apart.
     */
    fun updatePickupTime() = withState { state: PaymentState ->
        suspend {
            val (lat, lng) = state.bookingPreparingData.pickupInformation.run { lat to lng }
            getTimePolicy(lat, lng)
        }.execute { async ->
            copy(paymentTimeErrorAsync = async)
        }
    }

    /**
     * Picking an insurance replaces the selected car's insurance type, fare and original fare
     * together with the item's values.
     */
    fun onSelectInsuranceItem(item: PaymentExtraInfo.Insurance) = setState {
        copy(
            selectedCar = selectedCar.copy(
                selectedInsuranceType = item.insuranceType,
                fare = item.fare,
                originFare = item.originFare
            )
        )
    }

    /**
     * Unlike onClickCancelPolicy, this does not check for a pending Loading result.
     */
    fun fetchCancelPolicyPrice() = withState {
        suspend { getCancelPolicyUrl() }.execute { async ->
            copy(getCancelPolicyUrlAsync = async)
        }
    }

    private val bookingReducer = { state: PaymentState, async: Async<PaymentInfo> ->
        state.copy(checkBookingAsync = async)
    }

    /**
     * The result goes to requestChangeTimeDialogAsync, which onClickChangeTime checks before
     * calling this.
     */
    fun fetchCurrentTimePolicy() = withState { state: PaymentState ->
        suspend {
            val (lat, lng) = state.bookingPreparingData.pickupInformation.run { lat to lng }
            getTimePolicy(lat, lng)
        }.execute { async ->
            copy(requestChangeTimeDialogAsync = async)
        }
    }

    companion object : MavericksViewModelFactory<PaymentViewModel, PaymentState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PaymentState
        ): PaymentViewModel {
            // Each get resolves by the type of the matching constructor parameter, so the thirteen
            // calls must stay in constructor order.
            val koinComponent = KoinStarter.instance.koin
            return PaymentViewModel(
                state,
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get(),
                koinComponent.get()
            )
        }
    }
}

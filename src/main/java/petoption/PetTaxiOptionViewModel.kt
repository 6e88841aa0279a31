package petoption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.call.GetCallProperties
import app.call.GetCallQueries
import app.taxi.TaxiClient
import com.kakao.taxi.model.RegionInfo
import app.reservation.RideState
import app.reservation.ServiceMarker
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.ReservationInfoData
import com.kakao.taxi.model.TaxiPaymentMethod
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.PaymentInfoProvider
import app.retry.CouponHelper
import app.taxi.payment.toPaymentCoupon
import payment.tpoint.MethodPicker
import taxi.usecase.CouponUseCase
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentService
import app.retry.TaxiCallRepository
import app.ui.util.toMoneyFormatString
import app.resources8.ColorResources
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiItemFareResult
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointState
import taxi.usecase.RideItemUseCase
import app.call.session.PetTaxiPrefs
import app.di24.KoinProvider
import app.lifecycle.SingleUpdateLiveData
import app.pet.PetsList
import app.taxi.payment.lastLocationFlow
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.ui.home.PlaceItem
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.get
import taxi.usecase.PetUseCase

/**
 * View model of the pet-taxi option screens, resolved through Koin by the pet fragments' view
 * model factories.
 */
class PetTaxiOptionViewModel : ViewModel(), KoinProvider {

    /** A request failed for another reason than an unreachable network. */
    val exceptionEvent = SingleUpdateLiveData<Throwable>()

    /** A request failed because the network could not be reached. */
    val networkErrorOccurred = SingleUpdateLiveData<Throwable>()

    /** The product's call properties (pet intro link, reservation values); null until loaded. */
    val callProperties = MutableLiveData<CallProperties?>()

    /**
     * Reading it requests the call properties again; the answer lands in [callProperties]
     * (a failed lookup leaves it as it was).
     */
    val reservationProperties: Job
        get() = viewModelScope.launch {
            runRequest { get<GetCallProperties>().invoke() }?.let { callProperties.value = it }
        }

    /** The last known position of the device. */
    val currentLocation: LiveData<Location> = liveData { lastLocationFlow() }

    /** The origin picked from the current location, as the screens show it. */
    val currentLocationData = MutableLiveData<PlaceItem>()

    /** The pets of the user as last loaded. */
    val petsListLiveData = MutableLiveData<List<PetsList>>()

    /**
     * Each read loads the pet list anew (an empty list when the request fails) and also keeps it
     * in [petsListLiveData].
     */
    val petsListData: LiveData<List<PetsList>>
        get() = liveData {
            val pets = runRequest { get<PetUseCase>().getPetsList() }.orEmpty()
            petsListLiveData.value = pets
            emit(pets)
        }

    /** Set once a pet was registered. */
    val putSuccessLiveData = SingleUpdateLiveData<Unit>()

    /** Set once pets were deleted. */
    val deleteCompleteLiveData = SingleUpdateLiveData<Unit>()

    /** Raised by the option detail screen before it opens the origin/destination/waypoint editor. */
    var changeOriginOrDestination = false

    /** Raised by the option detail screen once the reservation time or the pets were changed there. */
    var isUpdateReservationInfo = false

    /** Raised once the user pressed the invalid reservation time dialog, so it is not shown again. */
    var isFailDialogOnClick = false

    /** Takes a place item (for example the current location) as the origin shown on the screens. */
    fun convertIntermediateSource(item: PlaceItem) {
        currentLocationData.value = item
    }

    /**
     * The pets of [petsList] chosen on the last call, by the ids kept in PetTaxiPrefs; pets no
     * longer in the list are dropped.
     */
    fun getLastUsedIds(petsList: List<PetsList>): List<PetsList> {
        val lastUsedIds = PetTaxiPrefs.lastUsePetsIds
        return petsList.filter { it.id.toString() in lastUsedIds }
    }

    fun registerPet(name: String, kind: String, size: String) {
        viewModelScope.launch {
            runRequest { get<PetUseCase>().registerPet(name, kind, size) } ?: return@launch
            putSuccessLiveData.value = Unit
        }
    }

    /**
     * Ids are sent as one comma-joined string. An empty selection makes no call.
     */
    fun deleteRegisterPetIds(deleteIds: List<Int>) {
        if (deleteIds.isEmpty()) return
        viewModelScope.launch {
            runRequest { get<PetUseCase>().deletePet(deleteIds.joinToString(",")) } ?: return@launch
            deleteCompleteLiveData.value = Unit
        }
    }

    // region option detail (PetTaxiOptionDetailFragment)

    /** The device position, as the detail screen's map follows it. */
    val currentLocations: LiveData<Location> get() = currentLocation

    /** Raised when the payment setup dialog should open (no usable payment method for a call). */
    val showPaymentSetUpDialog = MutableLiveData(false)

    /** A request failed on the connection itself; the screen opens the network error page. */
    val connectionException = SingleUpdateLiveData<Throwable>()

    /** The payment info the setup dialog starts from (method, coupon, T point). */
    val initialPaymentInfo = MutableLiveData<PaymentInfo?>()

    /** The call created from this screen, once its state was read back. */
    val statusChanged = SingleUpdateLiveData<TaxiCall>()

    /** True while a request of the screen runs and the loading dialog should show. */
    val showProgressDialog = MutableLiveData(false)

    /** The ride item picked for the pet call. */
    val selectedTaxiItem = MutableLiveData<RideItem?>()

    /** The coupon applied to the call, null when none. */
    val taxiSelectedCoupon = MutableLiveData<Coupon2?>()

    /** Answer of [serviceAbleCheck]: true when a pet ride can run between the two places. */
    val serviceAbleCheckLiveData = MutableLiveData<Boolean?>()

    /** T point charge failure: error code and message. */
    val tPointErrorMessageData = SingleUpdateLiveData<Pair<Int, String>>()

    /** Message of a failed reservation call. */
    val reservationCallFailMessageData = SingleUpdateLiveData<String?>()

    /** Message of a declined payment card. */
    val paymentCardErrorMessageData = SingleUpdateLiveData<String>()

    /** The selected ride item with its route, fare and time filled in after a refresh. */
    val refreshRideItemDetail = MutableLiveData<RideItem?>()

    /** A call option waiting for the PIN/payment check before it is created. */
    val callValidationCheckRequested = MutableLiveData<CallOption?>()

    /** Any request of the screen ended; the loading dialog goes away. */
    val dismissDialogCommand = SingleUpdateLiveData<Throwable?>()

    /** The passenger chosen in the contact chooser; null when the user rides. */
    val guestPhone = MutableLiveData<Contact?>()

    /** The other passenger, kept in [guestPhone]. */
    var guestContact: Contact.OtherContact?
        get() = guestPhone.value as? Contact.OtherContact
        set(value) {
            guestPhone.value = value
        }

    /** Routing the selected item failed. */
    val routeErrorOccurred = MutableLiveData<Throwable?>()

    /** The payment method the call is paid with. */
    val selectedPaymentMethod = MutableLiveData<PaymentMethod2?>()

    /** How many payment methods the user has (after [cardList] loaded them). */
    val cardListSizeLiveData = MutableLiveData<Int>()

    private val paymentMethods = MutableLiveData<List<PaymentMethod2>>()

    /** Whether the selected coupon is applied. */
    var couponUse = true

    /** Whether T points are spent on the call. */
    var tPointUse = false

    /** The fare text shown for the call as last computed by [setFareValues]. */
    var createCallFare: String? = null

    /** Where the call is paid: in the app, by family share, T point or to the driver. */
    var paymentLocationType = RideItem.PaymentLocationType.IN_APP

    /** The ride item the payment values are computed for. */
    val currentTaxiItem: RideItem
        get() = selectedTaxiItem.value ?: RideItem.createDefaultItem()

    /** The product code of the pet call's payments. */
    private val productCode = "TAXI"

    /**
     * Loads the payment info the payment setup dialog opens with (method, coupons, T point) and
     * keeps it in [initialPaymentInfo].
     */
    suspend fun loadPaymentInfo(): PaymentInfo {
        val info = get<PaymentInfoProvider>().getInitialPaymentInfo(
            productCode = productCode,
            paymentMethodPickStrategy = MethodPicker.ById(selectedPaymentMethod.value?.id),
            pointSupport = FeatureSupport.Support,
            couponSupport = FeatureSupport.Support,
            coupons = loadCouponList(),
            permittedPaymentProviders = TaxiPlugin.TAXI_PAYMENT_PROVIDERS_EXTERN,
            extraPaymentMethods = emptyList(),
            preferUseCoupon = couponUse,
            preferUseTPoint = tPointUse,
        )
        setInitialPaymentInfo(info)
        return info
    }

    /** The setup dialog's configuration for the pet call. */
    val paymentSetupConfig: PaymentSetupConfig
        get() = PaymentSetupConfig(
            productCode = productCode,
            pointSupport = FeatureSupport.Support,
            couponSupport = FeatureSupport.Support,
            permittedPaymentProviders = TaxiPlugin.TAXI_PAYMENT_PROVIDERS_EXTERN,
        )

    /** Loads the coupons usable for [currentTaxiItem] (enabled ones first) into [couponList]. */
    suspend fun loadCouponList(): List<Coupon2> {
        val item = currentTaxiItem
        val coupons = get<CouponUseCase>().getCouponList(item.getAmount(), ArrayList(), true, productCode)
        couponList = coupons
            .map { it.toPaymentCoupon(TaxiPlugin.applicationContext, CouponHelper.getCouponType(item), item) }
            .sortedWith(compareByDescending { it.enabled })
        return couponList
    }

    /** The coupons of the current item, as last loaded. */
    var couponList: List<Coupon2> = emptyList()
        private set

    /** Reading it loads the user's payment methods into [cardListSizeLiveData] and [selectedPaymentMethod]. */
    val cardList: Job
        get() = viewModelScope.launch {
            val providers = runRequest {
                get<PaymentService>().getPaymentProviders(
                    productCode,
                    types = TaxiPlugin.instance.getPermittedPaymentMethodTypes()
                )
            } ?: return@launch
            val methods = providers.providers.values.flatMap { it.methods }
            paymentMethods.value = methods
            cardListSizeLiveData.value = methods.size
            if (selectedPaymentMethod.value == null) {
                selectedPaymentMethod.value = methods.firstOrNull { it.valid }
            }
        }

    /**
     * Takes the ride item the detail screen was opened for: it becomes the selected item (its
     * route as it came from the option list) and decides where the call is paid.
     */
    fun setSelectedItem(item: RideItem) {
        paymentLocationType = item.paymentLocationType
        selectedTaxiItem.value = item
        refreshRideItemDetail.value = item
    }

    /** Keeps the payment info chosen in the setup dialog (method, coupon, T point). */
    fun setInitialPaymentInfo(info: PaymentInfo, isChanged: Boolean = false) {
        initialPaymentInfo.value = info
        (info.paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.let {
            selectedPaymentMethod.value = it.paymentMethod
        }
        taxiSelectedCoupon.value = info.coupon
        paymentEventSource.tryEmit(info)
        if (isChanged) {
            couponUse = info.coupon != null
            tPointUse = info.tPoint.usePoint
        }
    }

    /** The fare shown for [currentTaxiItem] after the coupon (when used) is taken off. */
    fun setFareValues(isPointApplied: Boolean, tPoint: TPointState, providerType: PaymentMethodType2): TaxiItemFareResult {
        val amount = currentTaxiItem.getAmount(true)
        if (amount <= 0) return TaxiItemFareResult.NoResult
        val coupon = if (couponUse) taxiSelectedCoupon.value else null
        val discount = when (val d = coupon?.discount) {
            is Coupon2.Discount.AmountDiscount -> d.amount.toLong()
            is Coupon2.Discount.RateDiscount -> minOf((amount * d.rate / 100).toLong(), d.maxDiscountAmt)
            null -> 0L
        }.coerceAtMost(amount.toLong())
        val price = amount - discount
        val isTPoint = providerType == PaymentMethodType2.TPOINT
        return TaxiItemFareResult.TaxiItemFareValue(
            priceText = price.toInt().toMoneyFormatString(),
            price = price.toString(),
            pointColor = ColorResources.neutral2,
            pointText = if (isPointApplied && tPoint.usePoint) "T" else "",
            discountPriceVisible = discount > 0,
            discountPriceText = if (discount > 0) amount.toMoneyFormatString().toString() else "",
            setUpPrice = price,
            priceSelectItemColor = ColorResources.neutral2,
            priceSelectItemDescVisible = false,
            priceSelectItemDescText = "",
            priceSelectItemDescColor = ColorResources.neutral2,
            isTPointMethod = isTPoint,
            tPointAutoRefillAmt = 0,
        )
    }

    /** Opens the payment setup dialog (the screen observes [showPaymentSetUpDialog]). */
    fun checkShowPaymentDialog() {
        showPaymentSetUpDialog.value = true
    }

    /** The payment setup dialog could not open; the user is asked to check the network. */
    fun errorShowPaymentMethod() {
        showPaymentSetUpDialog.value = false
        networkErrorOccurred.value = UnknownHostException()
    }

    /** Deletes the chosen pets (by id). */
    fun deletePets(pets: List<PetsList>) {
        deleteRegisterPetIds(pets.map { it.id })
    }

    /** True when a pet ride can run between origin and destination (not the same place). */
    fun serviceAbleCheck(request: RequestRideOptionsUpdateData) {
        serviceAbleCheckLiveData.value =
            !(request.origin.latitude == request.destination.latitude &&
                request.origin.longitude == request.destination.longitude)
    }

    /** Routes the selected item again for the new places/time and posts it to [refreshRideItemDetail]. */
    fun refreshRideOptions(request: RequestRideOptionsUpdateData) {
        val item = selectedTaxiItem.value ?: return
        viewModelScope.launch {
            showProgressDialog.value = true
            val route = try {
                get<RideItemUseCase>().getRoutes(listOf(item.id), request, path = true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                routeErrorOccurred.value = e
                showProgressDialog.value = false
                dismissDialogCommand.value = e
                return@launch
            }
            item.time = route.time
            item.path = route.path
            refreshRideItemDetail.value = item
            showProgressDialog.value = false
            dismissDialogCommand.value = null
        }
    }

    private var extraChargeNoticeRoute: List<LocationItem>? = null

    /** The extra-charge notice of a rent reservation shows once for a route. */
    fun checkShowRentReservationExtraChargeData(orig: LocationItem, dest: LocationItem, wayPoints: List<LocationItem>): Boolean {
        val route = listOf(orig) + wayPoints + dest
        if (route == extraChargeNoticeRoute) return false
        extraChargeNoticeRoute = route
        return true
    }

    fun clearExtraChargePopupSetup() {
        extraChargeNoticeRoute = null
    }

    /** The region of the route (null when the region lookup failed or found nothing). */
    val regionInfo = MutableLiveData<RegionInfo?>()

    /** Looks up the region of the route, as the taxi option screens do, into [regionInfo]. */
    fun checkRegionInfo(orig: LocationItem, dest: LocationItem) {
        viewModelScope.launch {
            regionInfo.value = try {
                TaxiClient.taxi.getBizRegion(orig.latLng(), dest.latLng())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
        }
    }

    /** Asks for the payment check of [option] before the call is created. */
    fun requestCallValidation(option: CallOption) {
        callValidationCheckRequested.value = option
    }

    fun clearCallValidationCheckLiveData() {
        callValidationCheckRequested.value = null
    }

    /** Creates the call and reads its state back into [statusChanged]. */
    fun createCall(callOption: CallOption) {
        viewModelScope.launch {
            showProgressDialog.value = true
            val call = runRequest {
                val created = TaxiCallRepository.requestCall(callOption)
                get<GetCallQueries>().getCall(created.id) ?: created
            }
            showProgressDialog.value = false
            if (call == null) {
                dismissDialogCommand.value = null
                return@launch
            }
            statusChanged.value = call
        }
    }

    private val paymentEventSource = MutableSharedFlow<PaymentInfo>(extraBufferCapacity = 1)

    /** Each payment info set on the screen (from the dialog or loaded) is emitted here. */
    val paymentEvent: SharedFlow<PaymentInfo> = paymentEventSource

    /** Set once the reservation dialog turned an immediate on-demand call into a reservation. */
    var changeReservationState = false

    /** The fare of [originPrice] after the coupon and T points, as the payment setup dialog shows it. */
    fun calculateFare(
        originPrice: Long,
        paymentProviderType: PaymentMethodType2,
        coupon: Coupon2?,
        tPointInfo: TPointCalculator.TPointCalcInfo,
    ): TPointCalculator.CalculatorResult =
        TPointCalculatorImpl().calculate(originPrice, paymentProviderType, coupon, tPointInfo)

    /**
     * Builds the pet call for the selected item and asks for its payment check
     * ([callValidationCheckRequested]); without a payment method the payment setup dialog opens
     * instead.
     */
    fun requestCall(
        origin: LocationItem,
        destination: LocationItem,
        state: RideState.OptionDetail,
        reservationState: ServiceMarker?,
        selectedPetsList: List<PetsList>,
    ) {
        val paymentMethod = selectedPaymentMethod.value
        if (paymentMethod == null) {
            showPaymentSetUpDialog.value = true
            return
        }
        val item = currentTaxiItem
        val location = currentLocation.value
        val reservationInfo = reservationState?.let {
            ReservationInfoData(state.wayPointLocationSource, state.reservationTime, state.rentTime)
        }
        val callOption = CallOption(
            origin,
            destination,
            taxiCarType = item.taxiCarType,
            appLocationLat = location?.lat ?: origin.latitude,
            appLocationLng = location?.lng ?: origin.longitude,
            referrer = TaxiCallRepository.reservationFailReferrer.ifBlank { "app_pet_home" },
            guestPhone = guestContact?.number?.replace("-", ""),
            taxiPaymentMethod = TaxiPaymentMethod(
                id = paymentMethod.id,
                title = paymentMethod.name,
                available = paymentMethod.valid
            ),
            rideItem = item,
            coupon = if (couponUse) taxiSelectedCoupon.value?.verticalCoupon as? Coupon else null,
            isPrePay = item.paymentLocationType == RideItem.PaymentLocationType.IN_APP,
            originLinkId = origin.linkId,
            originRoadCode = origin.roadCode,
            tPointUse = tPointUse,
            state = reservationInfo,
            reservation = reservationInfo?.let {
                // A rentTime of 0 means one-way, and any other value means rent.
                if (it.rentTime == 0) ServiceMarker.OneWay else ServiceMarker.Rent
            },
            routeOption = state.routeOption,
            selectedPetsList = selectedPetsList,
            paymentMethodType = when (paymentLocationType) {
                RideItem.PaymentLocationType.IN_APP -> "CARD"
                RideItem.PaymentLocationType.OFFLINE -> "OFFLINE"
                RideItem.PaymentLocationType.TPOINT -> "TPOINT"
                RideItem.PaymentLocationType.FAMILY_SHARE -> "FAMILY_SHARE"
                RideItem.PaymentLocationType.GLOBAL_CARD -> "GLOBAL_CARD"
                RideItem.PaymentLocationType.TCARD -> "TCARD"
            },
            estimatedTotalFare = createCallFare?.toIntOrNull() ?: item.getAmount(),
        )
        // The call is not placed here: the screen runs the payment check and then calls createCall.
        callValidationCheckRequested.value = callOption
        TaxiCallRepository.clearReservationReferrer()
    }

    /** Clears what the detail screen showed, so a new visit starts empty. */
    fun clearDetail() {
        selectedTaxiItem.value = null
        refreshRideItemDetail.value = null
        taxiSelectedCoupon.value = null
        initialPaymentInfo.value = null
        callValidationCheckRequested.value = null
        showPaymentSetUpDialog.value = false
        showProgressDialog.value = false
        createCallFare = null
        couponUse = true
        tPointUse = false
        clearExtraChargePopupSetup()
    }

    // endregion

    /** Runs a request; a failure is reported to the screens and gives null. */
    private suspend fun <T> runRequest(request: suspend () -> T?): T? =
        try {
            request()
        } catch (e: CancellationException) {
            throw e
        } catch (e: UnknownHostException) {
            networkErrorOccurred.value = e
            null
        } catch (e: Throwable) {
            exceptionEvent.value = e
            null
        }
}

/*
 * Drives the older catalog screen through LiveData streams that the screen observes. On creation
 * it reads origin and destination from the shared BookingOptionStore, fetches the products and the
 * fare guides, and each product chosen starts its own payment load. The chosen product's srl is
 * written back to the store as estimateSrl, so a reload picks the same product again. A booking
 * runs onCallClick, then agreeCoronaPopup, then optionally the auto-pay dialog and setAutoPay, and
 * finally requestBooking. On success that stores the booking id and clears the options. Failures
 * of the loads and the booking go through handleError into one of three streams.
 */
package catalogvm

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking2.CreateBookingUseCase
import app.core2.BookingRepository
import app.core2.GuideRepository
import app.identity.IntentFactory
import app.identity.PinAction
import app.model.GrabProduct
import app.model.Place2
import app.model.PlaceType
import app.model.Point2
import app.payment.usecase.GetAutopayPopupDatetimeUseCase
import app.payment.usecase.LoadPaymentInfoUseCase
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import app.payment.usecase.SetCachedPaymentInfoUseCase
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.core.booking.BookingOptionStore
import com.kakao.splyt.data.model.error.ErrorCode
import com.kakao.splyt.data.model.remote.toGrabProducts
import com.kakao.splyt.domain.model.AgreePopup
import com.kakao.splyt.domain.model.BookingOption
import com.kakao.splyt.domain.model.GuideContent
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.domain.model.exception.PasscodeLockedException
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import paymentmodel.PaymentInfo
import servicedata.ServicePolicyLoader
import timber.log.Timber
import java.time.ZonedDateTime

/**
 * State of the older splyt catalog: the products and fares of the route in [BookingOptionStore],
 * the chosen product and its payment, and the commands that lead to a booking.
 */
class CatalogViewModel(
    private val bookingOptionStore: BookingOptionStore,
    private val activeBooking: ActiveBooking,
    private val bookingRepository: BookingRepository,
    private val guideRepository: GuideRepository,
    private val servicePolicyLoader: ServicePolicyLoader,
    private val loadPaymentInfoUseCase: LoadPaymentInfoUseCase,
    private val setCachedPaymentInfoUseCase: SetCachedPaymentInfoUseCase,
    private val getAutopayPopupDatetimeUseCase: GetAutopayPopupDatetimeUseCase,
    private val setAutopayPopupDatetimeUseCase: SetAutopayPopupDatetimeUseCase,
    private val createBookingUseCase: CreateBookingUseCase
) : ViewModel() {

    /** The fare guides of the help dialog; empty until the guide is loaded. */
    var guides: List<GuideContent> = emptyList()
        /**
         * Only loadGuide replaces the guides; they are read directly and not observed, so a help
         * dialog opened before the load ends shows none.
         */
        private set

    /**
     * Set from the service policy at the end of each successful catalog load. While it is null,
     * onCallClick goes straight to the auto-pay check.
     */
    private var agreePopup: AgreePopup? = null

    /**
     * Holds the payment load of the latest selection, so that a newer selection or a payment set
     * by hand can cancel it before it overwrites the newer value.
     */
    private var paymentJob: Job? = null

    /**
     * True while a catalog load or a booking request runs; each of them resets it to false in
     * finally.
     */
    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _grabProductLiveData = MutableLiveData<List<GrabProduct>>()
    val grabProductLiveData: LiveData<List<GrabProduct>> = _grabProductLiveData

    private val _selectedGrabProductLiveData = MutableLiveData<GrabProduct>()
    val selectedGrabProductLiveData: LiveData<GrabProduct> = _selectedGrabProductLiveData

    private val _paymentInfoVoLiveData = MutableLiveData<PaymentInfoVo>()
    val paymentInfoVoLiveData: LiveData<PaymentInfoVo> = _paymentInfoVoLiveData

    /**
     * The route goes to one of two streams, depending on whether it comes from the first load or
     * from a refresh.
     */
    private val _startEndPointsLiveData = MutableLiveData<Pair<Place, Place>>()
    val startEndPointsLiveData: LiveData<Pair<Place, Place>> = _startEndPointsLiveData

    private val _animatedStartEndPointsLiveData = MutableLiveData<Pair<Place, Place>>()
    val animatedStartEndPointsLiveData: LiveData<Pair<Place, Place>> = _animatedStartEndPointsLiveData

    private val _etaLiveData = MutableLiveData<Long>()
    val etaLiveData: LiveData<Long> = _etaLiveData

    /**
     * The first value is whether to show the card guide; the second pairs its title with its
     * contents.
     */
    private val _showPaymentGuideLiveData = MutableLiveData<Pair<Boolean, Pair<String, String>>>()
    val showPaymentGuideLiveData: LiveData<Pair<Boolean, Pair<String, String>>> = _showPaymentGuideLiveData

    /**
     * Carries the gateway message, or null when the failure was not a GatewayException.
     */
    private val _errorNoticeLiveData = MutableLiveData<String?>()
    val errorNoticeLiveData: LiveData<String?> = _errorNoticeLiveData

    private val _passcodeLockedCommand = MutableLiveData<Unit>()
    val passcodeLockedCommand: LiveData<Unit> = _passcodeLockedCommand

    private val _showAutoPayDialogCommand = MutableLiveData<Unit>()
    val showAutoPayDialogCommand: LiveData<Unit> = _showAutoPayDialogCommand

    private val _showCoronaAgreementCommand = MutableLiveData<AgreePopup?>()
    val showCoronaAgreementCommand: LiveData<AgreePopup?> = _showCoronaAgreementCommand

    private val _nextCommand = MutableLiveData<Unit>()
    val nextCommand: LiveData<Unit> = _nextCommand

    private val _bookingTimeExpiredCommand = MutableLiveData<Unit>()
    val bookingTimeExpiredCommand: LiveData<Unit> = _bookingTimeExpiredCommand

    private val _helpCommand = MutableLiveData<Unit>()
    val helpCommand: LiveData<Unit> = _helpCommand

    private val _changeBottomSheetStateCommand = MutableLiveData<Unit>()
    val changeBottomSheetStateCommand: LiveData<Unit> = _changeBottomSheetStateCommand

    private val _splytMainCommand = MutableLiveData<Unit>()
    val splytMainCommand: LiveData<Unit> = _splytMainCommand

    /**
     * Both loads start at construction and run concurrently in viewModelScope.
     */
    init {
        loadCatalog(animated = false)
        loadGuide()
    }

    /**
     * Loads the products of the route in the booking option. The first product becomes the chosen
     * one unless the option already holds the estimate of another product of the list.
     */
    private fun loadCatalog(animated: Boolean) {
        val option = bookingOptionStore.bookingOption
        // Without an origin or a destination nothing is loaded, and neither the route streams nor
        // the loading flag change.
        val origin = option.origin ?: return
        val destination = option.destination ?: return
        if (animated) {
            _animatedStartEndPointsLiveData.value = origin to destination
        } else {
            _startEndPointsLiveData.value = origin to destination
        }
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                // Each catalog entry can expand into several products; they are flattened and
                // sorted by ascending order.
                val products = bookingRepository.getCatalog(origin.toPlace2(), destination.toPlace2())
                    .flatMap { it.toGrabProducts() }
                    .sortedBy { it.order }
                _grabProductLiveData.value = products
                // The estimateSrl already in the store wins when it is in the list. For example,
                // with products A, B and C and an estimateSrl of B, B is chosen; when it is absent
                // from the list, A is chosen. An empty list selects nothing and leaves the payment
                // stream as it was.
                val selected = products.find { it.srl == option.estimateSrl } ?: products.firstOrNull()
                selected?.let { selectItem(it) }
                // The policy is read only after the products are published. If this call throws,
                // handleError still runs and agreePopup keeps its earlier value.
                agreePopup = servicePolicyLoader()?.policy?.agreePopup?.let {
                    AgreePopup(it.isUse, it.title, it.contents)
                }
            } catch (e: Exception) {
                Timber.e(e)
                handleError(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    /**
     * Loads the fare guides of the help and, unless the user turned it off, shows the card guide
     * once.
     */
    private fun loadGuide() {
        viewModelScope.launch {
            try {
                // The fetched guide is saved back to the repository before it is used here.
                val guide = guideRepository.getGuide().also { guideRepository.setGuide(it) }
                // Each fare info becomes one guide whose lines are its sentences joined by
                // newlines, so ["a", "b"] becomes "a\nb". A missing pay section gives no guides.
                guides = guide.pay?.fare_infos.orEmpty().map {
                    GuideContent(it.title, it.sentences.joinToString(separator = "\n"))
                }
                val card = guide.card
                // The card guide shows only when it exists and the repository still allows the
                // popup; setDoNotShowGuidePopup turns the latter off.
                if (card != null && guideRepository.showGuidePopup()) {
                    _showPaymentGuideLiveData.value = true to (card.title to card.contents)
                }
            } catch (e: Exception) {
                // Failures are only logged; guides keeps its previous value.
                Timber.e(e)
            }
        }
    }

    /** Makes [product] the chosen one and loads its payment. */
    fun selectItem(product: GrabProduct) {
        // The option is copied with the new estimateSrl, so a later loadCatalog picks this product
        // again.
        bookingOptionStore.bookingOption = bookingOptionStore.bookingOption.copy(estimateSrl = product.srl)
        _selectedGrabProductLiveData.value = product
        _etaLiveData.value = product.journeyEta
        // Cancelling the earlier load keeps a slow payment response for the previous product from
        // replacing this one.
        paymentJob?.cancel()
        paymentJob = viewModelScope.launch {
            try {
                // The payment is loaded for the product's actualFare.
                _paymentInfoVoLiveData.value =
                    PaymentInfoVo(PaymentInfo(loadPaymentInfoUseCase(product.actualFare), product))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /** Keeps the payment set in the payment dialog for the chosen product and the next screens. */
    fun updatePaymentInfo(paymentInfo: payment4.PaymentInfo) {
        // Ignored until a product has been chosen.
        val product = _selectedGrabProductLiveData.value ?: return
        updatePaymentInfo(PaymentInfo(paymentInfo, product))
    }

    /** Keeps [paymentInfo], and its product as the chosen one. */
    fun updatePaymentInfo(paymentInfo: PaymentInfo) {
        // Cancels any running payment load so it cannot overwrite the payment set here. The source
        // is also cached through setCachedPaymentInfoUseCase.
        paymentJob?.cancel()
        setCachedPaymentInfoUseCase(paymentInfo.source)
        _selectedGrabProductLiveData.value = paymentInfo.product
        _paymentInfoVoLiveData.value = PaymentInfoVo(paymentInfo)
    }

    /**
     * This and the next two handlers only emit commands; the observer carries out the navigation
     * or UI change.
     */
    fun onHelpClick() {
        _helpCommand.value = Unit
    }

    fun onBottomSheetClick() {
        _changeBottomSheetStateCommand.value = Unit
    }

    fun onCloseClick() {
        _splytMainCommand.value = Unit
    }

    /** Loads the products again and moves the map back over the route. */
    fun onRefreshClick() {
        loadCatalog(animated = true)
    }

    /**
     * The call button: the agreement popup first when the policy uses one, then the auto-pay
     * dialog unless it was answered within the last 7 days.
     */
    fun onCallClick() {
        // Copied to a local so that the check and the call see the same value.
        val popup = agreePopup
        // A popup whose isUse is false, or no popup at all, goes straight on to the auto-pay
        // check.
        if (popup != null && popup.isUse) {
            _showCoronaAgreementCommand.value = popup
        } else {
            agreeCoronaPopup(popup)
        }
    }

    fun agreeCoronaPopup(agreePopup: AgreePopup?) {
        // This is the time auto-pay was last accepted in setAutoPay; it is null when it never was.
        val shownAt = getAutopayPopupDatetimeUseCase()
        // The booking goes ahead when shownAt is not before now minus 7 days. A time 3 days ago
        // therefore books directly, while 8 days ago or never shows the auto-pay dialog.
        if (shownAt != null && !ZonedDateTime.now().minusDays(7L).isAfter(shownAt)) {
            requestBooking()
        } else {
            _showAutoPayDialogCommand.value = Unit
        }
    }

    /** A checked auto-pay is remembered, so the dialog is not asked again for 7 days. */
    fun setAutoPay(autoPay: Boolean) {
        // Declining stores nothing, so the dialog comes back on the next call.
        if (autoPay) {
            setAutopayPopupDatetimeUseCase(ZonedDateTime.now())
        }
        requestBooking()
    }

    fun setDoNotShowGuidePopup() {
        guideRepository.setShowGuidePopup(false)
    }

    /**
     * Books the chosen product with the payment shown; on success the booking becomes the one in
     * progress and the dispatching screen follows.
     */
    fun requestBooking() {
        val option = bookingOptionStore.bookingOption
        val origin = option.origin ?: return
        val destination = option.destination ?: return
        // A missing origin, destination or product ends the request without any feedback. The
        // payment may be null, and it is then passed on as null.
        val product = _selectedGrabProductLiveData.value ?: return
        val paymentInfo = _paymentInfoVoLiveData.value?.paymentInfo?.source
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                val response = createBookingUseCase(origin.toPlace2(), destination.toPlace2(), product.srl, paymentInfo)
                // The booking id is stored first, then every booking option is cleared, and only
                // then does the next command fire.
                activeBooking.bookingId = response.bookingId
                bookingOptionStore.clear(BookingOption.ClearType.ALL)
                _nextCommand.value = Unit
            } catch (e: Exception) {
                Timber.e(e)
                handleError(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    /** Leaving the catalog drops the chosen estimate, and the destination when pickup was skipped. */
    fun checkClearBookingOption() {
        // Clears only the part the skip option calls for, unlike the full clear after a booking.
        bookingOptionStore.clear(BookingOption.ClearType.DESTINATION_ACCORDING_TO_SKIP_OPTION)
    }

    /** The dialog of a locked payment PIN: its only way on is to reset the PIN. */
    fun passcodeLockedDialogConfig(activity: Activity): AlertDialog.Builder =
        AlertDialog.Builder(activity)
            .setMessage(R.string.base_pay_error_pin_failure_banned)
            .setPositiveButton(R.string.billing_pin_reset_title) { _, _ ->
                activity.startActivity(IntentFactory.pin(activity, PinAction.PinReset))
            }
            .setNegativeButton(R.string.base_close, null)

    /**
     * The order of the checks matters: a locked PIN comes first, then an expired booking time, and
     * any other error posts its gateway message or null.
     */
    private fun handleError(e: Exception) {
        when {
            e is PasscodeLockedException -> _passcodeLockedCommand.value = Unit
            e is GatewayException && e.code == ErrorCode.BOOKING_TIME_EXPIRED -> _bookingTimeExpiredCommand.value = Unit
            else -> _errorNoticeLiveData.value = (e as? GatewayException)?.message
        }
    }

    /**
     * placeType is always UNKNOWN. The source is matched by enum name and falls back to UNKNOWN
     * when Place2 has no entry with that name.
     */
    private fun Place.toPlace2() = Place2(
        name = name,
        address = address,
        point = Point2(point.latitude, point.longitude),
        placeId = placeId,
        placeType = PlaceType.UNKNOWN,
        source = Place2.PlaceSource.entries.find { it.name == source.name } ?: Place2.PlaceSource.UNKNOWN,
        status = status
    )
}

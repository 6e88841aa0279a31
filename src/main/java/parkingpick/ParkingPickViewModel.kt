package parkingpick

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.parking.api.PickApi
import com.kakao.parking.domain.model.MultiPick
import app.parking3.ParkingManager
import app.lifecycle.SingleUpdateLiveData
import app.links.Vehicle
import com.kakao.parking.api.ReservePickApi
import com.kakao.parking.api.ReservePickRequest
import com.kakao.parking.api.UserApiRx
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.api.model.Pick
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.CancellationException
import payment4.PaymentProviders.PaymentMethod2
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The pick state shared by the older parking plugin's activities: whether another pick may be
 * added (multi-pick) and how many picks are active, with a loading flag while it is fetched.
 */
class ParkingPickViewModel(
    private val api: PickApi = ParkingManager.delegate.retrofit.create(PickApi::class.java),
) : ViewModel() {

    private val _loadingViewCommand = MutableLiveData<Boolean>()
    val loadingViewCommand: LiveData<Boolean> = _loadingViewCommand

    private val _multipick = MutableLiveData<MultiPick>()
    val multipick: LiveData<MultiPick> = _multipick

    private val _pickCount = MutableLiveData<Int>()
    val pickCount: LiveData<Int> = _pickCount

    /** Fetches the active picks; another may be added while fewer than [maxCount] are active. */
    fun getMultiPickInfo(maxCount: Int) {
        viewModelScope.launch {
            _loadingViewCommand.value = true
            try {
                val ids = api.getActivePicks().ids
                val multiPick = MultiPick(pickActiveIds = ids, canAddPick = (ids?.size ?: 0) < maxCount)
                _pickCount.value = multiPick.pickCount
                _multipick.value = multiPick
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _loadingViewCommand.value = false
            }
        }
    }

    // region pick creation (the older plugin's reservation and car-wash screens)

    private val reservePickApi: ReservePickApi by lazy {
        ParkingManager.delegate.retrofit.create(ReservePickApi::class.java)
    }

    private val _selectedVehicle = MutableLiveData<Vehicle?>()
    val selectedVehicle: LiveData<Vehicle?> = _selectedVehicle

    fun setSelectedVehicle(vehicle: Vehicle?) {
        _selectedVehicle.value = vehicle
    }

    /** The payment method the pick is paid with, as the payment setup last settled it. */
    var selectedPaymentMethod: PaymentMethod2? = null

    private val _parkingLot = MutableLiveData<ParkingLot?>()
    val parkingLot: LiveData<ParkingLot?> = _parkingLot

    fun setParkingLot(parkingLot: ParkingLot?) {
        _parkingLot.value = parkingLot
    }

    private val _additionalProduct = MutableLiveData<AdditionalProduct?>()

    /** The car-wash product the pick is made for; null for a parking reservation. */
    val additionalProduct: LiveData<AdditionalProduct?> = _additionalProduct

    fun setAdditionalItem(additionalProduct: AdditionalProduct?) {
        _additionalProduct.value = additionalProduct
    }

    private val _showEstimatedSheetEvent = SingleUpdateLiveData<Unit>()
    val showEstimatedSheetEvent: LiveData<Unit> = _showEstimatedSheetEvent

    private val _showPinLockedEvent = SingleUpdateLiveData<Unit>()
    val showPinLockedEvent: LiveData<Unit> = _showPinLockedEvent

    private val _handleGatewayException = SingleUpdateLiveData<GatewayException>()
    val handleGatewayException: LiveData<GatewayException> = _handleGatewayException

    private val _handleNonGatewayException = SingleUpdateLiveData<Throwable>()
    val handleNonGatewayException: LiveData<Throwable> = _handleNonGatewayException

    private val _gotoPaymentCompleteEvent = SingleUpdateLiveData<Pick?>()

    /** The created pick, once the payment for it went through. */
    val gotoPaymentCompleteEvent: LiveData<Pick?> = _gotoPaymentCompleteEvent

    /**
     * Starts a pick for the chosen vehicle, lot and payment: the estimate is shown first, and the
     * pick is made once the user confirms it ([confirmPinLock]).
     */
    fun createPickForReserve() {
        if (selectedPaymentMethod == null) {
            _handleNonGatewayException.value = UserApiRx.EmptyPaymentMethodException()
            return
        }
        if (_selectedVehicle.value == null || _parkingLot.value == null) return
        _showEstimatedSheetEvent.value = Unit
    }

    /** Makes the pick the estimate was shown for. */
    fun confirmPinLock() {
        val vehicle = _selectedVehicle.value ?: return
        val parkingLot = _parkingLot.value ?: return
        val paymentMethod = selectedPaymentMethod ?: run {
            _handleNonGatewayException.value = UserApiRx.EmptyPaymentMethodException()
            return
        }
        val product = _additionalProduct.value
        viewModelScope.launch {
            _loadingViewCommand.value = true
            try {
                val pick = reservePickApi.postPick(
                    ReservePickRequest(
                        carId = vehicle.id,
                        parkingLotId = parkingLot.id,
                        carWashId = product?.id,
                        kind = if (product != null) PICK_KIND_WASH else PICK_KIND_RESERVED,
                        paymentMethodType = paymentMethod.type.value,
                        autopayCardKey = paymentMethod.id,
                    )
                )
                _gotoPaymentCompleteEvent.value = pick
            } catch (e: CancellationException) {
                throw e
            } catch (e: GatewayException) {
                Timber.e(e)
                if (e.code == PIN_LOCKED) {
                    _showPinLockedEvent.value = Unit
                } else {
                    _handleGatewayException.value = e
                }
            } catch (e: Exception) {
                Timber.e(e)
                _handleNonGatewayException.value = e
            } finally {
                _loadingViewCommand.value = false
            }
        }
    }

    companion object {
        private const val PICK_KIND_RESERVED = "reserved"
        private const val PICK_KIND_WASH = "wash"

        /** The gateway code of a payment PIN locked after too many failures. */
        private const val PIN_LOCKED = 4230
    }

    // endregion
}

/*
 * Holds the in-use screen state for one booking in an immutable UseState and changes it only
 * through reducers that copy that state. Each action reads the current state with withState, runs
 * one injected use case inside suspend { }.execute, and writes the resulting Async into its own
 * field of the state. Construction starts the BLE-check and tooltip fetches, plus a collector that
 * re-runs fetchBooking on booking-status messages. The companion factory resolves every use case
 * from Koin so that Mavericks can build the view model.
 */
package app.key.viewmodel

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.common.domain.entity.ConnectionMessage
import com.kakao.rentcar.sharing.presentation.use.UseState
import usecase2.ConnectUseCase
import usecase2.DisconnectUseCase
import usecase2.ListenConnectionMessageUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import usecase.CancelBookingUseCase
import usecase.DownloadContractPdfUseCase
import usecase.GetBookingUseCase
import usecase.GetCancelInfoUseCase
import usecase.GetVelvoTixUseCase
import usecase.GetContractUseCase
import usecase.GetGuideUrlUseCase
import usecase.GetInsuranceUrlUseCase
import usecase.IsFirstSharingUseUseCase
import usecase.ReturnableStationsUseCase
import usecase.SetSharingBleCheckUseCase
import usecase.SharingBlePermissionCheckUseCase
import usecase.UpdateFenteViaUseCase

class UseViewModel internal constructor(
    initialState: UseState,
    private val getBooking: GetBookingUseCase,
    private val getCancelInfo: GetCancelInfoUseCase,
    private val cancelBooking: CancelBookingUseCase,
    private val getReturnableStation: ReturnableStationsUseCase,
    private val getContract: GetContractUseCase,
    private val getGuideUrl: GetGuideUrlUseCase,
    private val getInsuranceUrl: GetInsuranceUrlUseCase,
    private val getVelvoTix: GetVelvoTixUseCase,
    private val requestDownloadContract: DownloadContractPdfUseCase,
    private val getInUseAppKeyToolTipVisible: IsFirstSharingUseUseCase,
    private val updateFenteVia: UpdateFenteViaUseCase,
    private val getIsNeedUsingScreenBlePermissionCheck: SharingBlePermissionCheckUseCase,
    private val setIsNeedUsingScreenBlePermissionCheck: SetSharingBleCheckUseCase,
    private val connectTConnectionUseCase: ConnectUseCase,
    private val disconnectTConnectionUseCase: DisconnectUseCase,
    private val listenTConnectionMessage: ListenConnectionMessageUseCase,
) : BaseViewModel<UseState>(initialState) {
    /**
     * Points to the latest booking fetch, so that a newer fetchBooking can cancel an older one
     * before it writes a stale result.
     */
    private var fetchJob: Job? = null

    /**
     * These calls run once per instance. The BLE-check fetch reads state.booking.id here, so the
     * initial state must already carry the booking id.
     */
    init {
        fetchBlePermissionCheckNeed()
        fetchInUseToolTipVisible()
        observeConnectionMessages()
    }

    // Refetches the booking whenever its status changes.
    private fun observeConnectionMessages() {
        // The collector lives as long as viewModelScope, so messages are handled until the view
        // model is cleared.
        viewModelScope.launch {
            listenTConnectionMessage()
                .filter { it.type == ConnectionMessage.Type.BOOKING_STATUS_UPDATE }
                .collect { fetchBooking() }
        }
    }

    fun connectTConnection() {
        connectTConnectionUseCase()
    }

    fun disconnectTConnection() {
        disconnectTConnectionUseCase()
    }

    /**
     * Only the most recent request is allowed to land, because any earlier fetch that is still
     * active is cancelled first. On Success the loaded booking replaces state.booking. While
     * Loading or after a Fail the old booking stays, and bookingAsync always holds the latest
     * Async.
     */
    fun fetchBooking() = withState { state ->
        if (fetchJob?.isActive == true) {
            fetchJob?.cancel()
            fetchJob = null
        }
        fetchJob = suspend { getBooking(state.booking.id) }.execute { async ->
            val temp = if (async is Success) {
                copy(booking = async())
            } else {
                this
            }
            temp.copy(bookingAsync = async)
        }
    }

    /**
     * Repeat calls are ignored while a request is Loading. cancelInfo is cleared before the
     * request starts, so after a Fail it stays null instead of showing an older value.
     */
    fun getBookingCancelInfo() = withState { state ->
        if (state.getCancelInfoAsync is Loading) return@withState
        clearCancelInfo()
        suspend { getCancelInfo(state.booking.id) }.execute { async ->
            val temp = if (async is Success) {
                copy(cancelInfo = async())
            } else {
                this
            }
            temp.copy(getCancelInfoAsync = async)
        }
    }

    fun clearCancelInfo() {
        setState {
            copy(
                cancelInfo = null
            )
        }
    }

    /**
     * Sends the hold fee from the last loaded cancelInfo. If no cancelInfo is loaded, a fee of 0
     * is sent, for example when this is called before getBookingCancelInfo has succeeded.
     */
    fun requestCancelBooking() = withState { state ->
        if (state.cancelBookingAsync is Loading) return@withState
        suspend { cancelBooking(state.booking.id, state.cancelInfo?.holdFee ?: 0) }.execute { async ->
            copy(cancelBookingAsync = async)
        }
    }

    fun requestGetVelvoTix(carId: String) = withState { state ->
        if (state.getVelvoTixAsync is Loading) return@withState
        // retainValue keeps the earlier Success value in getVelvoTixAsync while a new call is
        // Loading or after it fails, so an already loaded result is not lost. The contract, guide
        // URL and insurance URL requests below work the same way.
        suspend { getVelvoTix(carId) }.execute(retainValue = UseState::getVelvoTixAsync) { async ->
            copy(getVelvoTixAsync = async)
        }
    }

    fun requestGetContract() = withState { state ->
        if (state.getContractAsync is Loading) return@withState
        suspend { getContract(state.booking.id) }.execute(retainValue = UseState::getContractAsync) { async ->
            copy(getContractAsync = async)
        }
    }

    fun requestGetGuideUrl() = withState { state ->
        if (state.getGuideUrlAsync is Loading) return@withState
        suspend { getGuideUrl() }.execute(retainValue = UseState::getGuideUrlAsync) { async ->
            copy(getGuideUrlAsync = async)
        }
    }

    fun requestGetInsuranceUrl() = withState { state ->
        if (state.getInsuranceUrlAsync is Loading) return@withState
        suspend { getInsuranceUrl() }.execute(retainValue = UseState::getInsuranceUrlAsync) { async ->
            copy(getInsuranceUrlAsync = async)
        }
    }

    /**
     * No retainValue is passed here, so an earlier station list is dropped from the state as soon
     * as a new request starts.
     */
    fun requestGetReturnableStation() = withState { state ->
        if (state.getReturnableStationsAsync is Loading) return@withState
        suspend { getReturnableStation(state.booking.id) }.execute { async ->
            copy(getReturnableStationsAsync = async)
        }
    }

    /**
     * The booking id comes from the state and the station id from the caller. Calls are ignored
     * while updateFenteViaAsync is Loading.
     */
    fun onMiteRo(stationId: String) = withState { state ->
        if (state.updateFenteViaAsync is Loading) return@withState
        suspend { updateFenteVia(state.booking.id, stationId) }.execute { async ->
            copy(updateFenteViaAsync = async)
        }
    }

    /**
     * There is no Loading guard here, so each call starts another download, and whichever finishes
     * last sets requestDownloadAsync.
     */
    fun onClickDownloadContract(url: String) {
        suspend { requestDownloadContract(url) }.execute { async ->
            copy(requestDownloadAsync = async)
        }
    }

    private fun fetchBlePermissionCheckNeed() = withState { state ->
        suspend { getIsNeedUsingScreenBlePermissionCheck(state.booking.id) }.execute { async ->
            copy(isNeedBlePermissionCheckAsync = async)
        }
    }

    private fun fetchInUseToolTipVisible() {
        suspend { getInUseAppKeyToolTipVisible() }.execute { async ->
            copy(inUseToolTipVisibleAsync = async)
        }
    }

    /**
     * The reducer returns the state unchanged, so neither the result nor a failure of this call is
     * recorded. isNeedBlePermissionCheckAsync keeps its old value.
     */
    fun updateBlePermissionCheckNeed() = withState { state ->
        suspend { setIsNeedUsingScreenBlePermissionCheck(state.booking.id) }.execute {
            this
        }
    }

    /**
     * Mavericks calls create with the initial state. Each use case is taken from the Koin instance
     * held by KoinStarter and passed by parameter name, so the order of arguments here does not
     * have to match the constructor.
     */
    companion object : MavericksViewModelFactory<UseViewModel, UseState> {
        override fun create(viewModelContext: ViewModelContext, state: UseState): UseViewModel {
            val koin = KoinStarter.instance.koin
            val getBookingUseCase: GetBookingUseCase = koin.get()
            val getCancelInfoUseCase: GetCancelInfoUseCase = koin.get()
            val cancelBookingUseCase: CancelBookingUseCase = koin.get()
            val returnableStationsUseCase: ReturnableStationsUseCase = koin.get()
            val getContractUseCase: GetContractUseCase = koin.get()
            val guideUrlUseCase: GetGuideUrlUseCase = koin.get()
            val insuranceUrlUseCase: GetInsuranceUrlUseCase = koin.get()
            val velvoTixUseCase: GetVelvoTixUseCase = koin.get()
            val downloadContractPdfUseCase: DownloadContractPdfUseCase = koin.get()
            val isFirstSharingUseUseCase: IsFirstSharingUseUseCase = koin.get()
            val updateFenteViaUseCase: UpdateFenteViaUseCase = koin.get()
            val isNeedBlePermissionCheckUseCase: SharingBlePermissionCheckUseCase = koin.get()
            val setBlePermissionCheckNeedUseCase: SetSharingBleCheckUseCase = koin.get()
            val connectTConnectionUseCase: ConnectUseCase = koin.get()
            val disconnectTConnectionUseCase: DisconnectUseCase = koin.get()
            val listenTConnectionMessageUseCase: ListenConnectionMessageUseCase = koin.get()
            return UseViewModel(
                initialState = state,
                getBooking = getBookingUseCase,
                getVelvoTix = velvoTixUseCase,
                getCancelInfo = getCancelInfoUseCase,
                cancelBooking = cancelBookingUseCase,
                getReturnableStation = returnableStationsUseCase,
                getContract = getContractUseCase,
                getInsuranceUrl = insuranceUrlUseCase,
                getGuideUrl = guideUrlUseCase,
                requestDownloadContract = downloadContractPdfUseCase,
                getInUseAppKeyToolTipVisible = isFirstSharingUseUseCase,
                updateFenteVia = updateFenteViaUseCase,
                getIsNeedUsingScreenBlePermissionCheck = isNeedBlePermissionCheckUseCase,
                setIsNeedUsingScreenBlePermissionCheck = setBlePermissionCheckNeedUseCase,
                connectTConnectionUseCase = connectTConnectionUseCase,
                disconnectTConnectionUseCase = disconnectTConnectionUseCase,
                listenTConnectionMessage = listenTConnectionMessageUseCase
            )
        }
    }
}

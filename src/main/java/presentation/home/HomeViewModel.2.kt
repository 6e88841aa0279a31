/*
 * Runs the home screen's Mavericks view model, which wraps each use-case call in execute and
 * copies the resulting Async (Loading, Success or Fail) into a HomeState field. On creation it
 * starts loading the reservation properties, the destination search guide flag, the use-button
 * flag and the region id. Each time selectedDeviceInfoAsync becomes Success, it reloads the last
 * track for that device and cancels the previous load. Several request methods do nothing while
 * their matching field is Loading. The companion factory resolves every use case from a Koin root
 * scope.
 */
package presentation.home

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import java.util.concurrent.CancellationException
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.presentation.home.HomeState
import app.plugin.di.BikeKoinHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import payment4.PaymentInfo
import app.usecase5.BeepUseCase
import app.usecase5.BrandListUseCase
import app.usecase5.CreateReservationUseCase
import app.usecase5.DestinationSearchGuideUseCase
import app.usecase5.DeviceInfoUseCase
import app.usecase5.DoNotLookAgainUseCase
import app.usecase5.DriverLicenseProvider
import app.usecase5.FareMessagesUseCase
import app.usecase5.GetHomeUseButtonClickedUseCase
import app.usecase5.GetParkingZone
import app.usecase5.GetReservationPropertiesUseCase
import app.usecase5.GetUserState
import app.usecase5.GetVerticalPopupUseCase
import app.usecase5.HomeUseButtonClickUseCase
import app.usecase5.LastTrackUseCase
import app.usecase5.RegionIdUseCase
import app.usecase5.ReportDeviceNotFound
import app.usecase5.UsageGuideUrlProvider
import app.usecase5.toCoreLocation

class HomeViewModel(
    initState: HomeState,
    internal val getDeviceInformation: DeviceInfoUseCase,
    private val getParkingZoneInformation: GetParkingZone,
    internal val getServiceableBrands: BrandListUseCase,
    private val postDeviceNotFound: ReportDeviceNotFound,
    internal val requestBeep: BeepUseCase,
    internal val getUserState: GetUserState,
    internal val getShowingOnceHomeGuide: UsageGuideUrlProvider,
    private val getDeviceFareMessage: FareMessagesUseCase,
    internal val getLastTrack: LastTrackUseCase,
    internal val getVerticalPopup: GetVerticalPopupUseCase,
    internal val getShowingOnceHomeLicenseRegister: DriverLicenseProvider,
    private val getReservationProperties: GetReservationPropertiesUseCase,
    internal val createReservation: CreateReservationUseCase,
    private val getDoNotLookAgainDestinationSearchGuide: DestinationSearchGuideUseCase,
    private val setDoNotLookAgainDestinationSearchGuide: DoNotLookAgainUseCase,
    private val getHomeUseButtonClicked: GetHomeUseButtonClickedUseCase,
    internal val setHomeUseButtonClicked: HomeUseButtonClickUseCase,
    private val getRegionId: RegionIdUseCase,
) : MavericksViewModel<HomeState>(initState) {
    /**
     * Holds the latest last-track load so observeSelectedDevice can cancel it before starting the
     * next one. It stays null until the first device succeeds.
     */
    private var lastTrackJob: Job? = null

    /**
     * The four fetches below each launch their own coroutine and finish independently. The onAsync
     * subscription reruns observeSelectedDevice on every new Success of selectedDeviceInfoAsync.
     */
    init {
        fetchReservationProperties()
        fetchDoNotLookAgainGuide()
        fetchUseButtonClicked()
        fetchRegionId()

        onAsync(HomeState::selectedDeviceInfoAsync, onSuccess = {
            observeSelectedDevice()
        })
    }

    private fun fetchReservationProperties() {
        // The whole Async is stored, so observers see the Loading and Fail stages as well as the
        // value.
        suspend { getReservationProperties.invoke() }.execute { copy(reservationPropertiesAsync = it) }
    }

    private fun fetchDoNotLookAgainGuide() {
        suspend { getDoNotLookAgainDestinationSearchGuide.invoke() }.execute {
            // it() is null on Loading and Fail, so the stored flag keeps its old value and only a
            // Success value replaces it.
            copy(doNotLookAgainDestinationSearchGuide = it() ?: doNotLookAgainDestinationSearchGuide)
        }
    }

    private fun observeSelectedDevice() {
        withState {
            // Cancels a last-track load still in flight, so only one runs at a time.
            lastTrackJob?.cancel()
            // With no device value held, this returns right after the cancel and no new load
            // starts.
            val selectedDeviceInfo = it.selectedDeviceInfoAsync() ?: return@withState
            // The returned Job is kept so the next call can cancel this load.
            lastTrackJob = suspend { getLastTrack(selectedDeviceInfo) }.execute { copy(lastTrackAsync = it) }
        }
    }

    private fun fetchRegionId() {
        suspend { getRegionId.invoke() }.execute { copy(regionIdAsync = it) }
    }

    private fun fetchUseButtonClicked() {
        suspend { getHomeUseButtonClicked.invoke() }.execute {
            // As with the guide flag, only a Success value replaces useButtonClicked.
            copy(useButtonClicked = it() ?: useButtonClicked)
        }
    }

    /**
     * Resets the selected device, parking zone and last track to Uninitialized. Uninitialized is
     * not a Success, so the onAsync subscription does not fire. lastTrackJob is not cancelled
     * here.
     */
    fun clearFocus() {
        setState {
            copy(
                selectedDeviceInfoAsync = Uninitialized,
                parkingZoneAsync = Uninitialized,
                lastTrackAsync = Uninitialized,
            )
        }
    }

    /**
     * 로딩 중이면 다시 요청하지 않음.
     */
    fun refreshHomeDialogState() {
        withState {
            if (it.homeDialogStateAsync is Loading<*>) return@withState
            // The load reads the state snapshot taken here, not state as it is when it finishes.
            // Each failed step (except cancellation) leaves its part null instead of failing the
            // whole load.
            val categoryId = it.categoryId
            suspend {
                // The four getters run one after another inside the same coroutine, so the load
                // takes as long as all of them together.
                HomeDialogState(
                    userGuideUrl = orNull { getShowingOnceHomeGuide() },
                    userState = orNull { getUserState() },
                    driverLicense = orNull { getShowingOnceHomeLicenseRegister() },
                    // Without a categoryId the vertical popup is not asked for.
                    verticalPopup = categoryId?.let { id -> orNull { getVerticalPopup(id) } },
                )
            }.execute { async -> copy(homeDialogStateAsync = async) }
        }
    }

    /**
     * CancellationException is rethrown so that cancelling the enclosing execute still stops the
     * load. Any other Throwable, including an Error, becomes null.
     */
    private suspend fun <T> orNull(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }

    /**
     * Reloads only when a device value is held, which rules out Uninitialized and rules out
     * Loading or Fail that carry no retained value.
     */
    fun refreshSelectedDeviceInformation() {
        withState {
            it.selectedDeviceInfoAsync()?.let { d ->
                requestSelectedDeviceInformation(d)
            }
        }
    }

    /**
     * (홈) 미스 리포트 전송 (유령 기체 신고)
     * @param device target device.
     */
    fun reportDeviceNotFound(device: Device) {
        // There is no Loading guard, so each call sends another report, and whichever finishes
        // last sets deviceNotFoundResultAsync.
        suspend { postDeviceNotFound.invoke(device) }.execute { copy(deviceNotFoundResultAsync = it) }
    }

    /**
     * (홈) 기기별 요금 정보 조회
     * @param device target device.
     */
    fun requestDeviceFareMessage(device: Device) {
        // Unguarded like the report above. The fare list result goes to
        // deviceFareMessageListAsync.
        suspend { getDeviceFareMessage.invoke(device) }.execute { copy(deviceFareMessageListAsync = it) }
    }

    /**
     * (홈) 주차 구역 정보 조회
     * @param parkingZone : target parkingZone.
     */
    fun requestParkingZoneInfo(parkingZone: ParkingZone) {
        // The result lands in parkingZoneAsync, which clearFocus resets to Uninitialized.
        suspend { getParkingZoneInformation.invoke(parkingZone) }.execute { copy(parkingZoneAsync = it) }
    }


    fun requestReservation(
        currentLocation: Location,
        paymentInfo: PaymentInfo,
        redeemCouponCodeBag: String?,
        memo: String?
    ) {
        withState {
            // The guard blocks a second reservation while one is in flight. A device value must
            // also be held, or nothing is sent.
            if (it.reservationAsync is Loading<*>) return@withState
            val device = it.selectedDeviceInfoAsync() ?: return@withState
            suspend {
                // The coupon code and memo pass through unchanged, null included. Only the
                // location is converted.
                createReservation(paymentInfo, device, currentLocation.toCoreLocation(), redeemCouponCodeBag, memo)
            }.execute { async -> copy(reservationAsync = async) }
        }
    }

    fun requestSelectableBrands() {
        withState {
            // The guard skips a reload while the brand list is still Loading.
            if (it.selectableBrandListAsync is Loading<*>) return@withState
            suspend { getServiceableBrands() }.execute { async -> copy(selectableBrandListAsync = async) }
        }
    }

    fun requestSelectedDeviceInformation(device: Device) {
        // retainValue keeps the previous device while the new one loads or if it fails.
        suspend { getDeviceInformation(device) }.execute(retainValue = HomeState::selectedDeviceInfoAsync) {
            // A Success stored here fires the init onAsync, which loads the last track for this
            // device.
            copy(selectedDeviceInfoAsync = it)
        }
    }


    /**
     * 목적지 검색 가이드 : 다시 안보기
     **/
    fun requestSetDoNotLookAgainDestinationSearchGuide() {
        suspend { setDoNotLookAgainDestinationSearchGuide.invoke() }.execute {
            // Only a successful save sets the flag to true. Loading and Fail leave it unchanged.
            copy(doNotLookAgainDestinationSearchGuide = if (it is Success) true else doNotLookAgainDestinationSearchGuide)
        }
    }

    /**
     * 이용 버튼 클릭했음!
     **/
    fun requestSetUseButtonClicked() {
        withState {
            // Once the flag is true, the call is skipped. The flag turns true only on Success, so
            // calls made while a save is running can each start another save.
            if (it.useButtonClicked) return@withState
            suspend { setHomeUseButtonClicked() }.execute {
                copy(useButtonClicked = if (it is Success) true else useButtonClicked)
            }
        }
    }

    /**
     * 유저의 상태를 받아옴.
     **/
    fun requestUserState() {
        // The result is stored in userStateAsync, which is separate from the userState that
        // refreshHomeDialogState gathers.
        suspend { getUserState.invoke() }.execute { copy(userStateAsync = it) }
    }

    /**
     * 소리 재생 요청!
     * @param device target device.
     */
    fun ringBeep(device: Device) {
        withState {
            if (it.beepResultAsync is Loading<*>) return@withState
            // A new beep is ignored while the previous request is still Loading.
            suspend { requestBeep(device) }.execute { async -> copy(beepResultAsync = async) }
        }
    }

    fun setCustomToastMessage(message: String) {
        // Clears the message, waits 100 ms, then sets it, so the same message shown twice still
        // reaches observers as a new update.
        suspend {
            setState { copy(customToastMessage = null) }
            delay(100L)
            setState { copy(customToastMessage = message) }
        }.execute { this }
    }

    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> {
        override fun create(viewModelContext: ViewModelContext, state: HomeState): HomeViewModel {
            // Each constructor argument is resolved by its parameter type from the Koin root
            // scope. Every use case must therefore be registered there, or Koin's get fails and
            // create throws.
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return HomeViewModel(
                initState = state,
                getDeviceInformation = koin.scopeRegistry.rootScope.get(),
                getParkingZoneInformation = koin.scopeRegistry.rootScope.get(),
                getServiceableBrands = koin.scopeRegistry.rootScope.get(),
                postDeviceNotFound = koin.scopeRegistry.rootScope.get(),
                requestBeep = koin.scopeRegistry.rootScope.get(),
                getUserState = koin.scopeRegistry.rootScope.get(),
                getShowingOnceHomeGuide = koin.scopeRegistry.rootScope.get(),
                getDeviceFareMessage = koin.scopeRegistry.rootScope.get(),
                getLastTrack = koin.scopeRegistry.rootScope.get(),
                getVerticalPopup = koin.scopeRegistry.rootScope.get(),
                getShowingOnceHomeLicenseRegister = koin.scopeRegistry.rootScope.get(),
                getReservationProperties = koin.scopeRegistry.rootScope.get(),
                createReservation = koin.scopeRegistry.rootScope.get(),
                getDoNotLookAgainDestinationSearchGuide = koin.scopeRegistry.rootScope.get(),
                setDoNotLookAgainDestinationSearchGuide = koin.scopeRegistry.rootScope.get(),
                getHomeUseButtonClicked = koin.scopeRegistry.rootScope.get(),
                setHomeUseButtonClicked = koin.scopeRegistry.rootScope.get(),
                getRegionId = koin.scopeRegistry.rootScope.get(),
            )
        }
    }
}

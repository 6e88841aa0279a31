package presentation.home

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.presentation.home.HomeState
import app.plugin.di.BikeKoinHolder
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

internal class HomeViewModel(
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
     * The four fetches are independent; each writes its own result through its reducer.
     */
    init {
        fetchReservationProperties()
        fetchDoNotLookAgainGuide()
        fetchUseButtonClicked()
        fetchRegionId()

        // Runs each time the selected-device info succeeds, so every newly loaded device also gets
        // its last track loaded.
        onAsync(SelectedDeviceInfoAsyncGetter, onSuccess = {
            observeSelectedDevice()
        })
    }

    private fun fetchReservationProperties() {
        suspend { getReservationProperties.invoke() }.execute(reducer = ReservationPropertiesReducer)
    }

    private fun fetchDoNotLookAgainGuide() {
        suspend { getDoNotLookAgainDestinationSearchGuide.invoke() }.execute(reducer = FlagAsyncReducer)
    }

    private fun observeSelectedDevice() {
        withState {
            // Skips while a last-track load is in flight, so only one runs at a time.
            if (it.lastTrackAsync is Loading) return@withState
            // Nothing to load until selected-device info has a value.
            val selectedDeviceInfo = it.selectedDeviceInfoAsync() ?: return@withState
            LastTrackLoader(this, selectedDeviceInfo).execute(reducer = LastTrackReducer)
        }
    }

    private fun fetchRegionId() {
        suspend { getRegionId.invoke() }.execute(reducer = StringAsyncReducer)
    }

    private fun fetchUseButtonClicked() {
        suspend { getHomeUseButtonClicked.invoke() }.execute(reducer = AsyncBooleanReducer)
    }

    fun clearFocus() {
        setState(ClearPopupsReducer)
    }

    /**
     * 로딩 중이면 다시 요청하지 않음.
     */
    fun refreshHomeDialogState() {
        withState {
            if (it.homeDialogStateAsync is Loading) return@withState
            // The loader receives the state snapshot read here, not state as it is when it
            // finishes.
            LoadHomeDataSuspend(it, this).execute(reducer = HomeDataAsyncReducer)
        }
    }

    fun refreshSelectedDeviceInformation() {
        withState {
            // No-op when no device info is loaded yet; otherwise re-requests for the current
            // device.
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
        suspend { postDeviceNotFound.invoke(device) }.execute(reducer = UnitAsyncReducer)
    }

    /**
     * (홈) 기기별 요금 정보 조회
     * @param device target device.
     */
    fun requestDeviceFareMessage(device: Device) {
        suspend { getDeviceFareMessage.invoke(device) }.execute(reducer = FareMessagesAsyncReducer)
    }

    /**
     * (홈) 주차 구역 정보 조회
     * @param parkingZone : target parkingZone.
     */
    fun requestParkingZoneInfo(parkingZone: ParkingZone) {
        suspend { getParkingZoneInformation.invoke(parkingZone) }.execute(reducer = ParkingZoneReducer)
    }


    fun requestReservation(
        currentLocation: Location,
        paymentInfo: PaymentInfo,
        redeemCouponCodeBag: String?,
        memo: String?
    ) {
        withState {
            // Blocks a second reservation while one is pending, so repeated taps cannot create
            // duplicates.
            if (it.reservationAsync is Loading) return@withState
            // Without loaded device info no reservation is attempted. Coupon code and memo may be
            // null and are passed as given.
            val device = it.selectedDeviceInfoAsync() ?: return@withState
            ReservationCreator(this, paymentInfo, device, currentLocation, redeemCouponCodeBag, memo).execute(
                reducer = ReservationReducer
            )
        }
    }

    fun requestSelectableBrands() {
        withState {
            // Only one brand-list request at a time.
            if (it.selectableBrandListAsync is Loading) return@withState
            BrandLoader(this).execute(reducer = BrandsReducer)
        }
    }

    fun requestSelectedDeviceInformation(device: Device) {
        // Reads current state and hands it to the handler, which decides what to load for this
        // device.
        withState(DeviceSelectionHandler(this, device))
    }


    /**
     * 목적지 검색 가이드 : 다시 안보기
     **/
    fun requestSetDoNotLookAgainDestinationSearchGuide() {
        suspend { setDoNotLookAgainDestinationSearchGuide.invoke() }.execute(reducer = LoadingReducer)
    }

    /**
     * 이용 버튼 클릭했음!
     **/
    fun requestSetUseButtonClicked() {
        withState {
            // Records the click only once; later calls return while the flag is already set.
            if (it.useButtonClicked) return@withState
            StateClearer(this).execute(reducer = CompletionReducer)
        }
    }

    /**
     * 유저의 상태를 받아옴.
     **/
    fun requestUserState() {
        suspend { getUserState.invoke() }.execute(reducer = UserStateAsyncReducer)
    }

    /**
     * 소리 재생 요청!
     * @param device target device.
     */
    fun ringBeep(device: Device) {
        withState {
            // Ignores new beep requests until the previous result arrives.
            if (it.beepResultAsync is Loading) return@withState
            BeepRequest(this, device).execute(reducer = BeepResultAsyncReducer)
        }
    }

    fun setCustomToastMessage(message: String) {
        // Applies one state update, waits 100 ms, then sets the message, so the message reaches
        // observers as a separate update after the first.
        suspend {
            setState(ResetStateReducer)
            delay(100L)
            setState(CustomToastMessageReducer(message))
        }.execute(
            reducer = NoOpUnitReducer
        )
    }

    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> {
        override fun create(viewModelContext: ViewModelContext, state: HomeState): HomeViewModel {
            // Every dependency is resolved by its parameter type from the root scope of this Koin
            // instance. Any type not registered there fails here, when the view model is created.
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

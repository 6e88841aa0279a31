/*
 * Holds the after-dispatch map screen's state and drives the map through the TaxiMarkerController
 * stored in state, which most calls reach through withState and skip while it is null.
 * setMapBinder stores the controller and loads theme pins, and the pin listener turns marker
 * clicks and exposures into state changes and analytics events. A riding ad pin is fetched at
 * creation when the call is already driving. Pin-exposure logging is limited to once per pin id
 * between pauses, using the sheet and riding flags set by setPinTiaraValues.
 */
package afterdispatch

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di24.TaxiKoinHolder
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.links.Pin
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.TaxiMarkerController
import app.ui.bottomsheet.BottomSheetState2
import app.ui.bottomsheet.SheetValue2
import analytics2.AnalyticsEvent
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.RouteInfo
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.afterdispatch.MapControlState
import com.kakao.taxi.vertical.PetTaxiPlugin
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import taxi.usecase.LocationUseCase

class MapControlViewModel(
    initState: MapControlState,
    private val getLocationUseCase: LocationUseCase,
) : MavericksViewModel<MapControlState>(initState),
    DefaultLifecycleObserver {
    /**
     * Set only by setPinTiaraValues; while null the sheet counts as not expanded, so pin exposures
     * are logged until that call arrives.
     */
    private var bottomSheetState: BottomSheetState2? = null
    private var isRiding = false
    private var wasPaused = false
    /**
     * Pin ids already logged as exposed; cleared on a resume that follows a pause, so pins are
     * logged again when the screen returns.
     */
    private val sentPinIds = mutableListOf<Long>()
    private val pinMarkerListener = object : MapPinListener {
        override fun onClickPinMarker(type: Pin.Category) {
            // Uses the first theme pin with the clicked category; if none matches, state is left
            // unchanged. The click flag stays true until resetPinBannerClickWithValue.
            withState { state ->
                state.themePins.find { it.category == type }?.let { pin ->
                    setState { copy(pinBannerData = pin, pinMarkerClickWithValue = true) }
                }
            }
        }

        override fun onClickRidingAdPin(url: String) {
            setState { copy(ridingAdPinUrl = url) }
        }

        override fun showPinMarker(pin: Pin) {
            withState { state ->
                val carType = if (state.taxiCall?.rideItem?.rideItemType == "PET") "펫" else "택시"
                // DRIVING is checked before the reservation test, so a driving reservation call
                // gets the driving label.
                val status = when {
                    state.taxiCall?.status == TaxiCall.Status.DRIVING -> "탑승중"
                    state.taxiCall?.isReservationCall() == true -> "운행시작"
                    else -> "배차완료"
                }
                var categoryType = "NONE"
                when (pin.category) {
                    Pin.Category.ORIGIN -> {
                        categoryType = "origin"
                    }

                    Pin.Category.SERVICE_PROVIDER -> {
                        categoryType = "driver"
                    }

                    else -> {}
                }
                // Only origin and service-provider pins carry a type; for example an ORIGIN pin
                // with id 42 gives type origin and id "42", while other categories send just the
                // id.
                val pairDriver =
                    if (categoryType != "NONE") mapOf("type" to categoryType, "id" to pin.id.toString()) else mapOf(
                        "id" to pin.id.toString()
                    )

                if (!sentPinIds.contains(pin.id)) {
                    // The id is recorded only when the event is sent, so a pin seen while the
                    // sheet is expanded or riding can still be logged later.
                    if (bottomSheetState?.currentValue != SheetValue2.Expanded && !isRiding) {
                        sentPinIds.add(pin.id)
                        addNewTiaraEvent(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = "${carType}_${status}_핀노출",
                                customProps = pairDriver,
                                sectionName = carType
                            )
                        )
                    }
                }
            }
        }

        override fun showRidingAdPin() {
            withState { state ->
                if (state.ridingAdPinSendTiaraYet) {
                    val carType = if (state.taxiCall?.rideItem?.rideItemType == "PET") "펫" else "택시"
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "${carType}_탑승중_핀배너노출",
                            sectionName = carType
                        )
                    )
                    reSetRidingAdPinSendTiara()
                }
            }
        }
    }

    init {
        // Only a call that is already DRIVING when the view model is created triggers the ad
        // fetch; later status changes do not.
        withState { state ->
            state.taxiCall?.let { taxiCall ->
                if (taxiCall.status == TaxiCall.Status.DRIVING) {
                    getRidingAdPin(taxiCall)
                }
            }
        }
    }

    private fun applyRidingAdPin(adsPoiData: AdsPoiData) {
        // Uses the controller in the state snapshot; if none is set yet, the ad pin is not placed
        // although getRidingAdPin still stores the data.
        withState { state ->
            viewModelScope.launch {
                state.afterDispatchingMapBinder?.setRidingAdPin(adsPoiData, pinMarkerListener)
            }
        }
    }

    private fun updatePins() {
        withState { state ->
            if (state.afterDispatchingMapBinder == null) return@withState

            // PET ride items read pins from the pet plugin's theme API; all other items use the
            // taxi plugin.
            val themeApi = if (state.taxiCall?.rideItem?.rideItemType == "PET") {
                PetTaxiPlugin.pluginContext.themeApi
            } else {
                TaxiPlugin.pluginContext.themeApi
            }

            themeApi.getPins { pins ->
                pins.forEach { pin ->
                    Timber.d("updatePins ${pin.category.name} ${pin.image} ${pin.url}")
                    // Each pin image is loaded in its own coroutine, so loads can finish in any
                    // order.
                    viewModelScope.launch {
                        state.afterDispatchingMapBinder?.loadPinImage(pin, pinMarkerListener)
                    }
                }
                // An empty result keeps the previously stored theme pins instead of clearing them.
                if (pins.isNotEmpty()) setState { copy(themePins = pins) }
            }
        }
    }

    /**
     * [addTaxiMarkerPolyline] 사용하도록 대체 되었습니다
     */
    @Deprecated("PathData 를 사용하는 API로 대체되었습니다.")
    fun addTaxiMarkerPolyline(routeInfo: RouteInfo, isBackToBack: Boolean, isRiding: Boolean) {
        withState { state ->
            val afterDispatchingMapBinder = state.afterDispatchingMapBinder ?: return@withState
            val pathData = ArrayList<List<Double>>()
            // The path is a flat comma list of longitude, latitude pairs: "127.1,37.5,127.2,37.6"
            // becomes two points, a trailing unpaired value is dropped, and a non-numeric entry
            // throws NumberFormatException.
            routeInfo.path?.split(",")?.let { path ->
                for (i in 0..(path.size / 2) - 1) {
                    val lon = path[2 * i].toDouble()
                    val lat = path[2 * i + 1].toDouble()
                    pathData.add(listOf(lon, lat))
                }
            }
            afterDispatchingMapBinder.addTaxiMarkerPolyline(pathData, isBackToBack, isRiding)
        }
    }

    fun addTaxiMarkerPolyline(pathData: PathData, isBackToBack: Boolean, isRiding: Boolean) {
        withState { state ->
            val afterDispatchingMapBinder = state.afterDispatchingMapBinder ?: return@withState
            afterDispatchingMapBinder.addTaxiMarkerPolyline(pathData, isBackToBack, isRiding)
        }
    }

    fun changeCallStatus(bottomPadding: Int) {
        withState { state ->
            val afterDispatchingMapBinder = state.afterDispatchingMapBinder ?: return@withState
            afterDispatchingMapBinder.clearAll()
            // Always reinitialises in the riding mode, unlike init, which derives it from the call
            // status.
            afterDispatchingMapBinder.init(bottomPadding, true)
        }
    }

    fun clearAll() {
        withState { state ->
            val afterDispatchingMapBinder = state.afterDispatchingMapBinder ?: return@withState
            afterDispatchingMapBinder.clearAll()
        }
    }

    fun clearRidingAdPinUrl() {
        setState { copy(ridingAdPinUrl = null) }
    }

    /**
     * A failure or an empty ad list clears adsPoiData; only the first ad entry is used.
     */
    fun getRidingAdPin(taxiCall: TaxiCall) {
        viewModelScope.launch {
            // 코루틴 취소는 실패로 처리하지 않고 그대로 전파한다
            val result = try {
                Result.success(getLocationUseCase.getAdsPoi(taxiCall.id))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess {
                    val adsPoiData = it?.adsPois?.firstOrNull()
                    if (adsPoiData != null) {
                        applyRidingAdPin(adsPoiData)
                        setState { copy(adsPoiData = adsPoiData) }
                    } else setState { copy(adsPoiData = null) }
                }.onFailure { setState { copy(adsPoiData = null) } }
        }
    }

    fun init(bottomPadding: Int) {
        // Does nothing while there is no taxi call or no controller; the riding flag is true only
        // for a DRIVING call.
        withState { state ->
            state.taxiCall?.let { taxiCall ->
                state.afterDispatchingMapBinder?.init(bottomPadding, taxiCall.status == TaxiCall.Status.DRIVING)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Marks the pause so the next resume knows to reset exposure logging.
        wasPaused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (wasPaused) {
            sentPinIds.clear()
            wasPaused = false
        }
    }

    fun reCheckRidingAdPinMarkerIsShow() {
        // Mavericks runs withState after pending setState reducers, so the block below already
        // sees the flag as true.
        setState { copy(ridingAdPinSendTiaraYet = true) }
        withState { state ->
            state.adsPoiData?.let { state.afterDispatchingMapBinder?.reCheckRidingAdPinMarkerIsShow(it) }
        }
    }

    fun reSetRidingAdPinSendTiara() {
        setState { copy(ridingAdPinSendTiaraYet = false) }
    }

    fun resetCamera() {
        withState { state ->
            state.afterDispatchingMapBinder?.resetCamera()
        }
    }

    fun resetPinBannerClickWithValue() {
        setState { copy(pinMarkerClickWithValue = false) }
    }

    fun setBottomPadding(bottomPadding: Int) {
        withState { state ->
            state.afterDispatchingMapBinder?.setBottomPadding(bottomPadding)
        }
    }

    fun setMapBinder(afterDispatchingMapBinder: TaxiMarkerController) {
        // Queued before updatePins, whose withState therefore sees the new controller and passes
        // its null check.
        setState { copy(afterDispatchingMapBinder = afterDispatchingMapBinder) }
        updatePins()
    }

    fun setMapLocationCenter(isRiding: Boolean) {
        withState { state ->
            state.afterDispatchingMapBinder?.setMapLocationCenter(isRiding)
        }
    }

    fun setPinTiaraValues(bottomSheetState: BottomSheetState2, isRiding: Boolean) {
        // Plain fields, not state, read synchronously by showPinMarker when deciding whether to
        // log.
        this.bottomSheetState = bottomSheetState
        this.isRiding = isRiding
    }

    fun updateTaxiCall(taxiCall: TaxiCall) {
        setState {
            // Forwards the call to the controller held in the current state before storing it;
            // with no controller only the state changes.
            afterDispatchingMapBinder?.updateTaxiCall(taxiCall)
            copy(taxiCall = taxiCall)
        }
    }

    companion object : MavericksViewModelFactory<MapControlViewModel, MapControlState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: MapControlState,
        ): MapControlViewModel? {
            // Resolves LocationUseCase from the shared Koin holder, because Mavericks builds the
            // view model through this factory rather than by injection.
            val koin = TaxiKoinHolder.taxiKoinInstance.koin
            return MapControlViewModel(
                state,
                koin.get<LocationUseCase>()
            )
        }
    }
}

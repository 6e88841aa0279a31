package parkingpass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.links.Vehicle
import app.parking3.ParkingManager
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexState
import com.kakao.parking.domain.model.OnSitePopup
import com.kakao.parking.domain.model.ParkingPassGuideData
import com.kakao.parking.domain.model.ParkingPassVehicle
import com.kakao.parking.domain.model.toParkingPassVehicles
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The parking pass guide screen: the user's vehicles with their pass status, the guide boxes and
 * texts, the clicks of the screen as one-shot events, and the vehicle an interrupted application
 * goes on with.
 */
class ParkingPassViewModel : ViewModel() {

    private val api: ParkingPassInfoApi by lazy { ParkingManager.delegate.retrofit.create(ParkingPassInfoApi::class.java) }

    private val _parkingPassVehicles = MutableLiveData<List<ParkingPassVehicle>>()
    val parkingPassVehicles: LiveData<List<ParkingPassVehicle>> = _parkingPassVehicles

    private val _parkingPassBoxGuide = MutableLiveData<List<ParkingPassGuideData>>()
    val parkingPassBoxGuide: LiveData<List<ParkingPassGuideData>> = _parkingPassBoxGuide

    private val _parkingPassTextGuide = MutableLiveData<List<ParkingPassGuideData>>()
    val parkingPassTextGuide: LiveData<List<ParkingPassGuideData>> = _parkingPassTextGuide

    private val _parkingPassResultGuide = MutableLiveData<List<ParkingPassGuideData>>()
    val parkingPassResultGuide: LiveData<List<ParkingPassGuideData>> = _parkingPassResultGuide

    private val _progressLoading = MutableLiveData<Boolean>()
    val progressLoading: LiveData<Boolean> = _progressLoading

    val clickBackEvent = SingleLiveEvent<Unit>()

    /** The vehicles, and whether the tap came from the apply flow (always adds a vehicle). */
    val clickApplyEvent = SingleLiveEvent<Pair<List<ParkingPassVehicle>, Boolean>>()

    val clickParkingPassItemEvent = SingleLiveEvent<ParkingPassVehicle>()

    val continueApplyVehicle = SingleLiveEvent<ParkingPassVehicle>()

    val onSitePopup = SingleLiveEvent<OnSitePopup>()

    val navigateSeasonBillingEvent = SingleLiveEvent<GarriVex>()

    val navigateSeasonDetailEvent = SingleLiveEvent<GarriVex>()

    /** The vehicle id an application waits for once the vehicle list holds it. */
    private var pendingVehicleId: String? = null

    fun onClickBack() {
        clickBackEvent.value = Unit
    }

    fun onClickApply() {
        clickApplyEvent.value = (_parkingPassVehicles.value ?: emptyList()) to false
    }

    fun onClickParkingPassItem(vehicle: ParkingPassVehicle) {
        clickParkingPassItemEvent.value = vehicle
    }

    /**
     * Loads the pass registrations and the guides for [vehicles]: a vehicle with a registration is
     * Registered, a verified one Verified, any other Added.
     */
    fun getParkingPassAndVehiclesInfo(vehicles: List<Vehicle>) {
        viewModelScope.launch {
            _progressLoading.value = true
            try {
                val users = api.getAutoPickUsers()
                val passVehicles = vehicles.toParkingPassVehicles(users)
                _parkingPassVehicles.value = passVehicles
                val guides = runCatching { api.getParkingPassGuides() }.getOrDefault(emptyList())
                _parkingPassBoxGuide.value = guides.filter { it.guideType == ParkingPassGuideData.GuideType.BOX }
                val textGuides = guides.filter { it.guideType == ParkingPassGuideData.GuideType.COMMON }
                _parkingPassTextGuide.value = textGuides
                _parkingPassResultGuide.value = textGuides
                continuePendingApplication(passVehicles)
            } catch (e: Exception) {
                Timber.w(e, "getParkingPassAndVehiclesInfo")
            } finally {
                _progressLoading.value = false
            }
        }
    }

    /**
     * Goes on with the application for [vehicleId] (the vehicle just added or verified); null ends
     * the application.
     */
    fun continueApplyParkingPass(vehicleId: String?) {
        pendingVehicleId = vehicleId
        continuePendingApplication(_parkingPassVehicles.value ?: emptyList())
    }

    private fun continuePendingApplication(vehicles: List<ParkingPassVehicle>) {
        val id = pendingVehicleId ?: return
        val vehicle = vehicles.firstOrNull { it.id == id } ?: return
        pendingVehicleId = null
        continueApplyVehicle.value = vehicle
    }

    /**
     * Loads the season ticket of a push: one waiting for its payment opens the bill, any other its
     * detail.
     */
    fun getGarriVex(garriVexToken: String) {
        viewModelScope.launch {
            _progressLoading.value = true
            try {
                val garriVex = api.getGarriVex(garriVexToken)
                if (garriVex.state == GarriVexState.SEASON_INIT || garriVex.state == GarriVexState.IN_PAYMENT) {
                    navigateSeasonBillingEvent.value = garriVex
                } else {
                    navigateSeasonDetailEvent.value = garriVex
                }
            } catch (e: Exception) {
                Timber.w(e, "getGarriVex")
            } finally {
                _progressLoading.value = false
            }
        }
    }
}

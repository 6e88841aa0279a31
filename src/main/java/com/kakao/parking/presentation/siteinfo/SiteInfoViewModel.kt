package com.kakao.parking.presentation.siteinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.links.Vehicle
import app.parking3.ParkingManager
import com.kakao.parking.api.PickApi
import com.kakao.parking.data.model.AutoPickUser
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.domain.model.PickType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import parkingpass.ParkingPassInfoApi
import timber.log.Timber

/**
 * The view model of the older plugin's on-site information (the on-site guide and its popups),
 * which its activities get from Koin through the view-model lambdas in com.kakao.parking.ui.
 * It looks for a car the user has in a lot without a pick (the most recent in/out log), and asks
 * the screen to offer an on-site pick for it, or the auto pass where the lot takes one.
 */
class SiteInfoViewModel : ViewModel() {

    /** What the on-site info of the screen shows: nothing, an on-site pick or the auto pass. */
    enum class Mode {
        NONE,
        ON_SITE,
        AUTO,
    }

    private val pickApi: PickApi by lazy { ParkingManager.delegate.retrofit.create(PickApi::class.java) }
    private val passInfoApi: ParkingPassInfoApi by lazy {
        ParkingManager.delegate.retrofit.create(ParkingPassInfoApi::class.java)
    }

    private val _autoPickUsers = MutableLiveData<List<AutoPickUser>>()

    /** The user's auto pass (auto-pick) registrations, one per registered car. */
    val autoPickUsers: LiveData<List<AutoPickUser>> = _autoPickUsers

    /** The car the user chose on the screen; null: any car. */
    private var selectedVehicle: Vehicle? = null

    private val _confirmAutoCommand = MutableLiveData<ParkingInOutLog>()

    /** The in/out log of a lot that takes the auto pass: the screen asks before registering it. */
    val confirmAutoCommand: LiveData<ParkingInOutLog> = _confirmAutoCommand

    private val _confirmOnSitePickCommand = MutableLiveData<Pair<Boolean?, List<ParkingInOutLog>?>>()

    /**
     * Whether the car is at the lot (null: unknown, no popup) and its in/out logs: the screen asks
     * before an on-site pick is made of them.
     */
    val confirmOnSitePickCommand: LiveData<Pair<Boolean?, List<ParkingInOutLog>?>> = _confirmOnSitePickCommand

    private val _onSiteInfo = MutableLiveData<Mode>(Mode.NONE)

    /** What the on-site info shows now. */
    val onSiteInfo: LiveData<Mode> = _onSiteInfo

    private val _onSiteInfoPopup = MutableLiveData<Mode>()

    /** The on-site info popup to show, once a mode other than [Mode.NONE] comes. */
    val onSiteInfoPopup: LiveData<Mode> = _onSiteInfoPopup

    /**
     * Looks up the user's most recent in/out log. With one, the auto pass is offered where its lot
     * takes it, else an on-site pick ([pickType] tells whether a pick already runs; it is logged).
     */
    fun checkOnSitePickAvailable(pickType: PickType) {
        viewModelScope.launch {
            try {
                val log = pickApi.getRecentPick().body()?.inOutLog
                // A recent log of another car than the one chosen offers nothing.
                if (log == null || selectedVehicle?.let { it.id != log.car.id } == true) {
                    _onSiteInfo.value = Mode.NONE
                    return@launch
                }
                if (log.parkingLot.usableAuto) {
                    _onSiteInfo.value = Mode.AUTO
                    _confirmAutoCommand.value = log
                } else {
                    _onSiteInfo.value = Mode.ON_SITE
                    // The log tells the car entered the lot, so it is near by.
                    _confirmOnSitePickCommand.value = true to listOf(log)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "on-site pick check ($pickType)")
            }
        }
    }

    /** Loads the user's auto pass registrations into [autoPickUsers]; a failed load keeps the last. */
    fun getAutoPickUsers() {
        viewModelScope.launch {
            try {
                _autoPickUsers.value = passInfoApi.getAutoPickUsers()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "auto-pick users")
            }
        }
    }

    fun setSelectedVehicle(vehicle: Vehicle?) {
        selectedVehicle = vehicle
    }

    /** Shows the info popup of [mode]; [Mode.NONE] has none. */
    fun showOnSiteInfoPopup(mode: Mode) {
        if (mode != Mode.NONE) {
            _onSiteInfoPopup.value = mode
        }
    }
}

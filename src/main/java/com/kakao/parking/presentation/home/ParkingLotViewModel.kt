package com.kakao.parking.presentation.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.links.Vehicle
import app.parking3.ParkingManager
import com.kakao.parking.api.ParkingLotDetailApi
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.data.model.ParkingLotData
import com.kakao.t.library.locationsearch.model.Coordinate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import parkingpass.SingleLiveEvent
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * The view model of the older parking home's lot pane (ParkingHomeParkingLotFragment), which the
 * pane gets from Koin.
 *
 * It holds the lots recommended around the destination and the lot of the page shown, reloads the
 * lots, keeps the day the lots are for, and hands the pane's clicks on as one-shot events.
 */
class ParkingLotViewModel : ViewModel() {

    private val api: ParkingLotDetailApi by lazy { ParkingManager.delegate.retrofit.create(ParkingLotDetailApi::class.java) }

    /** The day the lots are recommended for: the pane's tickets open for it. */
    private var date: Date = Date()

    /** The vehicle chosen on the home. */
    var vehicle: Vehicle? = null

    // region state
    private val _completeAnimation = MutableLiveData<Boolean>()
    val completeAnimation: LiveData<Boolean> = _completeAnimation

    private val _parkingLotData = MutableLiveData<ParkingLotData>()
    val parkingLotData: LiveData<ParkingLotData> = _parkingLotData

    /** The lot of the page shown and the destination its route leads to. */
    private val _currentParkingLot = MutableLiveData<Pair<ParkingLot, Coordinate>>()
    val currentParkingLot: LiveData<Pair<ParkingLot, Coordinate>> = _currentParkingLot

    private val _progressLoading = MutableLiveData(false)
    val progressLoading: LiveData<Boolean> = _progressLoading
    // endregion

    // region events
    val clickBackEvent = SingleLiveEvent<Unit>()
    val clickItemEvent = SingleLiveEvent<Pair<ParkingLot, Date>>()
    val exceptionEvent = SingleLiveEvent<Throwable>()
    val timeoutEvent = SingleLiveEvent<Unit>()
    // endregion

    fun setCompleteAnimation(complete: Boolean) {
        _completeAnimation.value = complete
    }

    /** The lots the home found; the first one is the page shown. */
    fun setParkingLotData(data: ParkingLotData) {
        _parkingLotData.value = data
        setPagePosition(0)
    }

    fun setPagePosition(position: Int) {
        val data = _parkingLotData.value ?: return
        val lot = data.parkingLots.getOrNull(position) ?: return
        _currentParkingLot.value = lot to data.destination
    }

    /** Loads the lots shown again, so their state and prices are current. */
    fun getParkingLots() {
        val data = _parkingLotData.value ?: return
        viewModelScope.launch {
            _progressLoading.value = true
            try {
                // coroutineScope hands a failed request to the catch instead of failing the launch.
                val lots = coroutineScope { data.parkingLots.map { async { api.getParkingLot(it.id) } }.awaitAll() }
                setParkingLotData(data.copy(parkingLots = lots))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "getParkingLots")
                exceptionEvent.value = e
            } finally {
                _progressLoading.value = false
            }
        }
    }

    /** The lots are for today again. */
    fun initDate() {
        date = Date()
    }

    /** Once the day the lots are for has passed, they are out of date and the pane leaves. */
    fun checkTimeout() {
        val now = Calendar.getInstance()
        val day = Calendar.getInstance().apply { time = date }
        if (now.get(Calendar.YEAR) != day.get(Calendar.YEAR) || now.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) {
            timeoutEvent.value = Unit
        }
    }

    // region clicks
    fun onClickBack() {
        clickBackEvent.value = Unit
    }

    fun onClickItem(parkingLot: ParkingLot) {
        clickItemEvent.value = parkingLot to date
    }
    // endregion
}

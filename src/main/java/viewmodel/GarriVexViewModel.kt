package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.navigation.ParkingNavigator
import kotlinx.coroutines.launch
import parkingpass.ParkingPassInfoApi
import parkingpass.SingleLiveEvent
import timber.log.Timber

/**
 * One season ticket (given, or loaded by its token) with its parking lot, for the ticket detail
 * screen; a ticket or lot that can't be loaded ends the screen.
 */
class GarriVexViewModel(application: Application) : AndroidViewModel(application) {

    private val api: ParkingPassInfoApi by lazy { ParkingManager.delegate.retrofit.create(ParkingPassInfoApi::class.java) }

    private val _loadingViewCommand = MutableLiveData<Boolean>()
    val loadingViewCommand: LiveData<Boolean> = _loadingViewCommand

    /** The error to show (a String or a string resource id) and the title (the same, or null). */
    private val _errorViewCommand = MutableLiveData<Pair<Any, Any?>>()
    val errorViewCommand: LiveData<Pair<Any, Any?>> = _errorViewCommand

    val errorAndFinish = SingleLiveEvent<Unit>()

    private val _ticket = MutableLiveData<Pair<GarriVex, ParkingLot>>()
    val ticket: LiveData<Pair<GarriVex, ParkingLot>> = _ticket

    fun setTickets(garriVex: GarriVex) {
        load { garriVex }
    }

    fun getNewBill(garriVexToken: String) {
        load { api.getGarriVex(garriVexToken) }
    }

    /** Starts the route guidance to the ticket's parking lot (nothing before it has loaded). */
    fun goToNavi() {
        val parkingLot = _ticket.value?.second ?: return
        ParkingNavigator(getApplication()).startNavi(parkingLot)
    }

    private fun load(garriVex: suspend () -> GarriVex) {
        viewModelScope.launch {
            _loadingViewCommand.value = true
            try {
                val ticket = garriVex()
                _ticket.value = ticket to api.getParkingLot(ticket.parkingLotId)
            } catch (e: Exception) {
                Timber.w(e, "load season ticket")
                errorAndFinish.value = Unit
            } finally {
                _loadingViewCommand.value = false
            }
        }
    }
}

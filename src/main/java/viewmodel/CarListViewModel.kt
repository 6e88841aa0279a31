package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Pick

/**
 * The view model of the member's cars in the older parking plugin (car wash completion, on-site
 * vehicle), got from Koin.
 */
class CarListViewModel : ViewModel() {

    /** The pick the car wash was bought with (the car wash completion screen). */
    var pick: Pick? = null
        private set

    private val _clickCompleteEvent = MutableLiveData<ParkingLot?>()

    /** The parking lot to navigate to, or null to go back to the parking home. */
    val clickCompleteEvent: LiveData<ParkingLot?> = _clickCompleteEvent

    fun setPick(pick: Pick) {
        this.pick = pick
    }

    fun clickStartNavi() {
        _clickCompleteEvent.value = pick?.parkingLot
    }

    fun clickComplete() {
        _clickCompleteEvent.value = null
    }
}

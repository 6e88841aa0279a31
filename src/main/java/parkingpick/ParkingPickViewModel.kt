package parkingpick

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.parking.api.PickApi
import com.kakao.parking.domain.model.MultiPick
import app.parking3.ParkingManager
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
}

/*
 * Fetches wait options for a trip between two locations and holds the option the user picks.
 * getBlueWaitOptions first clears the selection, then calls the use case in a coroutine tied to
 * the view model and posts the list. selectBlueWaitOption sets the selection on the calling
 * thread. Errors other than cancellation are only logged, so the earlier list stays in place.
 */
package app.taxi.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.GetBlueWaitOptions
import app.lifecycle.SingleUpdateLiveData
import app.taxi.payment.toLiveData
import com.kakao.taxi.model.BlueWaitOption
import com.kakao.taxi.model.LocationItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class BlueWaitOptionsViewModel(private val getBlueWaitOptionsUseCase: GetBlueWaitOptions) : ViewModel() {
    private val blueWaitOptionsData = SingleUpdateLiveData<List<BlueWaitOption>>()
    val blueWaitOptions: LiveData<List<BlueWaitOption>> by blueWaitOptionsData.toLiveData()

    private val selectedBlueWaitOptionData = MutableLiveData<BlueWaitOption?>(null)
    val selectedBlueWaitOption: LiveData<BlueWaitOption?> by selectedBlueWaitOptionData.toLiveData()

    fun selectBlueWaitOption(selectedItem: BlueWaitOption?) {
        selectedBlueWaitOptionData.value = selectedItem
    }

    fun getBlueWaitOptions(orig: LocationItem, dest: LocationItem) {
        viewModelScope.launch {
            try {
                // Cleared before the request, so a choice made for the previous route does not
                // outlive a new search, even if the fetch then fails.
                selectedBlueWaitOptionData.postValue(null)
                // Missing coordinates are sent as 0.0.
                val blueWaitOptions = getBlueWaitOptionsUseCase.invoke(
                    originLat = orig.latitude ?: 0.0,
                    originLng = orig.longitude ?: 0.0,
                    destinationLat = dest.latitude ?: 0.0,
                    destinationLng = dest.longitude ?: 0.0
                )
                blueWaitOptionsData.postValue(blueWaitOptions)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
    }
}

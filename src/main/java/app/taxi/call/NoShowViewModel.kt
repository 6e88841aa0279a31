/*
 * Loads no-show details for a call on the ViewModel's coroutine scope and publishes a progress
 * flag and the result through LiveData that the UI observes.
 */
package app.taxi.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.taxi.model.NoShow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import taxi.usecase.GetNoShowUseCase

class NoShowViewModel(private val getNoShowUseCase: GetNoShowUseCase) : BaseViewModel() {

    private val noShowData: MutableLiveData<NoShow> = MutableLiveData()
    private val showProgressData: MutableLiveData<Boolean> = MutableLiveData()

    fun getNoShowCommand(): MutableLiveData<NoShow> = noShowData
    fun getShowProgressCommand(): MutableLiveData<Boolean> = showProgressData

    /**
     * Progress goes true before the launch and back to false on both success and failure; a
     * failure publishes null, the same value clearNoShow sets.
     */
    fun getNoShow(callId: String) {
        showProgressData.value = true
        viewModelScope.launch {
            val get = try {
                getNoShowUseCase.getNoShow(callId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showProgressData.value = false
                noShowData.value = null
                return@launch
            }
            showProgressData.value = false
            noShowData.value = get
        }
    }

    fun clearNoShow() {
        noShowData.value = null
    }

}

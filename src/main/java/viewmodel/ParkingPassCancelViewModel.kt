package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import com.kakao.parking.data.model.OnsiteCancelMsg
import com.kakao.taxi.R
import kotlinx.coroutines.launch
import parkingpass.SingleLiveEvent
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import timber.log.Timber

/** Cancels the parking pass pick of a token, with the reason the user chose (and typed). */
interface PickCancelApi {
    @POST("/parking/proxy/roadsterlin/v1/picks/{token}/cancel")
    suspend fun cancelPick(@Path("token") token: String, @Body body: Map<String, String>): OnsiteCancelMsg
}

/**
 * The pass cancel screen: the reasons (the last one asks for the user's own text), the chosen one,
 * and the close, reason and submit events. [submitEvent] carries the server's cancel state, or
 * null when the cancel failed.
 */
class ParkingPassCancelViewModel(application: Application) : AndroidViewModel(application) {

    private val api: PickCancelApi by lazy { ParkingManager.delegate.retrofit.create(PickCancelApi::class.java) }

    var pickToken: String = ""

    val reasons: List<String> by lazy {
        listOf(
            R.string.parking_autopay_cancel_reason1,
            R.string.parking_autopay_cancel_reason2,
            R.string.parking_autopay_cancel_reason3,
        ).map { getApplication<Application>().getString(it) }
    }

    private val _selectedReason = MutableLiveData<String?>()
    val selectedReason: LiveData<String?> = _selectedReason

    private val _isSelectedOtherReason = MutableLiveData(false)
    val isSelectedOtherReason: LiveData<Boolean> = _isSelectedOtherReason

    /** -1 while no reason is chosen. */
    var reasonPosition: Int = -1
        set(value) {
            field = value
            _selectedReason.value = reasons.getOrNull(value)
            _isSelectedOtherReason.value = value == reasons.lastIndex
        }

    val etcMessage = MutableLiveData("")

    val clickCloseEvent = SingleLiveEvent<Unit>()
    val clickReasonEvent = SingleLiveEvent<Pair<List<String>, Int>>()
    val submitEvent = SingleLiveEvent<OnsiteCancelMsg.State?>()

    fun clickClose() {
        clickCloseEvent.value = Unit
    }

    fun clickReason() {
        clickReasonEvent.value = reasons to reasonPosition
    }

    fun submit() {
        val reason = reasons.getOrNull(reasonPosition) ?: return
        val message = if (_isSelectedOtherReason.value == true) etcMessage.value.orEmpty() else reason
        viewModelScope.launch {
            val state = try {
                api.cancelPick(pickToken, mapOf("reason" to reason, "message" to message)).state
            } catch (e: Exception) {
                Timber.w(e, "cancel pass pick")
                null
            }
            submitEvent.value = state
        }
    }
}

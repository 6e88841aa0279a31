/*
 * Backs the no-show screen for a call. init stores the call and fills the title and message text
 * from its cancel penalty. report and navigateToWheelHome later act on that stored call. Reporting
 * runs the driver-cancel complaint use case in the view model scope and sends the outcome through
 * one-shot LiveData. Both actions do nothing until init or a direct assignment sets call.
 */
package app.wheel.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.liveevent.OneShotLiveData
import app.resources8.StringIds
import app.ui.ToastUtil
import app.ui.util.format
import app.ui.util.getDispatchedTime
import app.ui.util.toMoneyFormatString
import app.usecase2.ComplainDriverCancelUseCase
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAngelCall
import com.kakao.wheel.vertical.plugin.WheelPlugin
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class NoShowViewModel(
    private val complainDriverCancelUseCase: ComplainDriverCancelUseCase,
) : BaseViewModel() {
    private val showToastData = MutableLiveData<Int>()
    val showToast: LiveData<Int>
        get() = showToastData
    private val showToastStringData = MutableLiveData<CharSequence>()
    val showToastString: LiveData<CharSequence>
        get() = showToastStringData

    private val goToWheelHomeData = MutableLiveData<Unit>()
    val goToWheelHome: LiveData<Unit>
        get() = goToWheelHomeData

    private val removeAndGoWheelHomeData = MutableLiveData<String>()
    val removeAndGoWheelHome: LiveData<String>
        get() = removeAndGoWheelHomeData

    val showReportDialog: MutableLiveData<Unit> = OneShotLiveData()
    val showFakeReportDialog: MutableLiveData<GatewayException> = OneShotLiveData()

    var call: WheelCall? = null

    fun navigateToWheelHome() {
        // Emits the stored call id, and emits nothing while no call is set.
        val call = call ?: return
        removeAndGoWheelHomeData.value = call.id
    }

    fun report() {
        val call = call ?: return

        viewModelScope.launch {
            try {
                complainDriverCancelUseCase(call.id)
                showReportDialog.value = Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Gateway errors go to a dedicated dialog along with the exception, and any other
                // error shows a default toast.
                if (e is GatewayException) {
                    showFakeReportDialog.value = e
                } else {
                    ToastUtil.toastThrowableDefaultMessage(e, false)
                }
            }
        }
    }

    val messageText = MutableLiveData<String>()
    val titleText = MutableLiveData<String>()

    fun init(call: WheelCall) {
        this.call = call

        // When penalty data is missing, the text falls back to 0 minutes, a "-" arrival time and a
        // fare of 0.
        titleText.value = StringIds.wheel_no_show_title.format(
            WheelPlugin.applicationContext,
            "min" to (call.cancelPenalty?.driverWaitingTime ?: 0),
        ).toString()
        messageText.value = StringIds.wheel_no_show_message_1.format(
            WheelPlugin.applicationContext,
            "time" to (call.cancelPenalty?.driverArrivedAt?.getDispatchedTime(WheelPlugin.applicationContext)
                ?: "-"),
            "fare" to (call.cancelPenalty?.noshowFare ?: 0).toMoneyFormatString(),
        ).toString().let {
            // For angel calls, the VAT-excluded note is added in parentheses after the message.
            if (call.isAngelCall()) {
                it + " (" + getString(StringIds.wheel_angel_vat_excluded) + ")"
            } else {
                it
            }
        }
    }
}

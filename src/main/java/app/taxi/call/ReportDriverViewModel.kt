/*
 * Sends a driver report for a call and tells the UI the outcome: success emits Unit on
 * reportSuccessCommand, and a failure emits its message on reportErrorCommand only for a
 * GatewayException with code 30007.
 */
package app.taxi.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.usecase8.ReportDriverUseCase
import com.kakao.t.library.core.util.exception.GatewayException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class ReportDriverViewModel(private val reportDriverUseCase: ReportDriverUseCase) :
    BaseViewModel() {

    private val _reportSuccessCommand = MutableLiveData<Unit>()
    val reportSuccessCommand: MutableLiveData<Unit>
        get() = _reportSuccessCommand

    private val _reportErrorCommand = MutableLiveData<String>()
    val reportErrorCommand: MutableLiveData<String>
        get() = _reportErrorCommand

    fun reportDriver(callId: String) {
        viewModelScope.launch {
            try {
                reportDriverUseCase.reportDriver(callId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure emits nothing, so observers receive neither command.
                if (e is GatewayException && e.code == 30007) {
                    reportErrorCommand.value = e.message
                }
                return@launch
            }
            reportSuccessCommand.value = Unit
        }
    }

}

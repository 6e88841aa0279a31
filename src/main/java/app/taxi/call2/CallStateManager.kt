/*
 * Clears the locally stored active call and hands a call to TaxiCallRepository for retry.
 */
package app.taxi.call2

import app.call.session.LocalActiveCallPrefs
import app.call.session.LocalUserPrefs
import app.retry.TaxiCallRepository
import com.kakao.taxi.model.TaxiCall

class CallStateManager {

    fun removeCall(withActiveCallApi: Boolean = true) {
        // The stored call is read before remove runs, so resetCallInfo receives the call being
        // cleared. If no call is stored, the reset is skipped but remove still runs.
        LocalActiveCallPrefs.run {
            get()?.also(LocalUserPrefs::resetCallInfo)
            remove(withActiveCallApi)
        }
    }

    fun setRetryCall(call: TaxiCall) {
        TaxiCallRepository.setRetryCall(call)
    }
}

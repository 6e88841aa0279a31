/*
 * View model for a call that was terminated. It shows a fixed message built from two strings, and
 * its navigation needs init to have supplied the call. Report opens the service inquiry screen.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import app.extension.removeWheelActiveCall
import app.resources8.StringIds
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.vertical.plugin.WheelPlugin

class WheelTerminatedViewModel : BaseViewModel() {
    var call: WheelCall? = null

    /**
     * The two strings are joined with one space and set once at construction.
     */
    val messageText = MutableLiveData<CharSequence>().apply {
        value = getString(StringIds.wheel_terminated_by_admin_msg_1) + " " +
                getString(StringIds.wheel_terminated_by_admin_msg_2)
    }

    val viewAction = MutableLiveData<ViewAction>()

    fun init(call: WheelCall) {
        this.call = call
    }

    fun navigateToWheelHome() {
        // Before init this returns silently, so the active call is not removed and no navigation
        // is posted.
        val activeCall = call ?: return
        removeWheelActiveCall(activeCall.id)
        viewAction.value = ViewAction.NavigateHome
    }

    fun report() {
        WheelPlugin.navigationApi.serviceInquiry()
    }

    sealed class ViewAction {
        object NavigateHome : ViewAction()
    }
}

/*
 * Turns call-cancel events from the event bus into a CancelCallEvent for the observer while the
 * lifecycle is at least STARTED, only when the cancelled id matches the call in taxiCallState.
 */
package ui.compose.afterdispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import androidx.compose.runtime.MutableState
import push.CallCancelEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.asFlow

internal suspend fun Lifecycle.cancelWatchLauncher(observer: (AfterDispatchEvent) -> Unit, taxiCallState: MutableState<TaxiCall>) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // 호출 취소 당함
        EventBus.listen(CallCancelEvent::class.java).asFlow().collect {
            withContext(Dispatchers.Main) {
                // The id is read per event, so a call replaced later is still matched.
                if (it.callId == taxiCallState.value.id) {
                    observer(AfterDispatchEvent.CancelCallEvent)
                }
            }
        }
    }
}

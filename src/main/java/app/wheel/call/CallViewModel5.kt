/*
 * Holds small invokable helpers that a CallViewModel uses on the call screen: loading the
 * stop-over fare message with a default-text fallback, loading chat messages, setting fast
 * location updates, reporting the premium driver waiting time and setting a redispatching trigger.
 * Each helper keeps the view model, and sometimes a call id or CallInfo, and writes its result
 * into the view model's source fields or calls back into it. CallInfoObservable is a property
 * delegate that passes on a new call only when its id or state differs. Errors from the
 * waiting-time stream and from the flow handler are dropped, while cancellation is rethrown.
 */
package app.wheel.call

import app.resources8.StringIds
import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.Result
import com.kakao.wheel.domain.model.api.getOrNull
import com.kakao.wheel.domain.model.wrapper.executeApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

object CallViewModel5 {
    private class FetchWaitingMessage(private val viewModel: CallViewModel, private val callId: String) {
        suspend operator fun invoke(): Result<String> = viewModel.getStopOverFareMessage(callId)
    }

    private class WaitingMessageSuccessHandler(private val viewModel: CallViewModel) {
        suspend operator fun invoke(result: Result<String>) {
            // A successful result with a null payload also gets the default string, so this path
            // never writes null.
            viewModel.stopOverFareMessageSource.value =
                result.getOrNull() ?: viewModel.getString(StringIds.wheel_waiting_way_point_arrived_msg_default)
        }
    }

    private class WaitingMessageFailureHandler(private val viewModel: CallViewModel) {
        suspend operator fun invoke(throwable: Throwable) {
            viewModel.stopOverFareMessageSource.value = viewModel.getString(StringIds.wheel_waiting_way_point_arrived_msg_default)
        }
    }

    // Loads the stop-over message; falls back to the default text when it is missing or the call fails.
    private class WaitingMessageLoader(private val viewModel: CallViewModel, private val callId: String) {
        suspend operator fun invoke(scope: CoroutineScope) {
            val fetch = FetchWaitingMessage(viewModel, callId)
            // executeApiResult runs the fetch and sends the outcome to one of the two handlers.
            // The scope argument is not used here.
            executeApiResult({ fetch() }) {
                onSuccess { result -> WaitingMessageSuccessHandler(viewModel)(result) }
                onFailure { throwable -> WaitingMessageFailureHandler(viewModel)(throwable) }
            }
        }
    }

    private class CallInfoLoader(private val viewModel: CallViewModel, private val callInfo: CallInfo) {
        suspend operator fun invoke() {
            val chatMessages = viewModel.getChatMessageList(callInfo.id)
            // On any non-Success result, messagesSource keeps its previous value.
            if (chatMessages is Result.Success) {
                viewModel.messagesSource.value = chatMessages.value
            }
        }
    }

    private class CallFlagUpdater(
        private val viewModel: CallViewModel,
        private val value: String,
        private val enabled: Boolean
    ) {
        suspend operator fun invoke() {
            viewModel.setFastLocationUpdate(value, enabled)
        }
    }

    // Notifies the view model only when the call id or the call state actually changed.
    class CallInfoObservable(initialValue: CallInfo?, private val viewModel: CallViewModel) :
        ObservableProperty<CallInfo?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: CallInfo?, newValue: CallInfo?) {
            // Safe calls make a null-to-null change silent, while null-to-non-null notifies. A
            // change to other fields with the same id and state is ignored.
            if (oldValue?.id != newValue?.id || oldValue?.state != newValue?.state) {
                viewModel.onCallInfoChanged(newValue)
            }
        }
    }

    private class WaitingTimeLoader(private val viewModel: CallViewModel, private val callInfo: CallInfo) {
        suspend operator fun invoke() {
            try {
                viewModel.getPremiumDriverWaitingTimeStream(callInfo.id).let {
                    viewModel.onPremiumDriverWaitingTimeChanged(it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    class ScopedBlockLambda(private val block: suspend () -> Unit) {
        /**
         * The scope is ignored, and the block runs in the caller's coroutine.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            block()
        }
    }

    private class FlowErrorHandler {
        /**
         * The error is dropped, and nothing is emitted to the collector.
         */
        suspend operator fun invoke(flow: FlowCollector<CallInfo>, throwable: Throwable) {
            // ignore
        }
    }

    private class FlowValueSetter(private val viewModel: CallViewModel) {
        suspend operator fun invoke(value: Unit) {
            viewModel.redispatchingTrigger.value = value
        }
    }
}

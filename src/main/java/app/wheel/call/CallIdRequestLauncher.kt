/*
 * A suspend block run in a coroutine scope that asks the view model for the system chat message of
 * its fixed call id.
 */
package app.wheel.call

import app.extension.trySuspend
import kotlinx.coroutines.CoroutineScope

class CallIdRequestLauncher(
    private val viewModel: CallViewModel,
    private val callId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        trySuspend {
            viewModel.systemChatMessage(callId)
        }
    }
}

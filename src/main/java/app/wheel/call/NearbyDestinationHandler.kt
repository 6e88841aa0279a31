/*
 * Suspend handler for nearby-destination push messages that shows the message content as a toast
 * through CallViewModel's view action and plays a vibration.
 */
package app.wheel.call

import app.feedback.SoundFeedback
import com.kakao.wheel.domain.model.api.RemoteMessage

// Shows the message content and vibrates.
internal class NearbyDestinationHandler(
    private val viewModel: CallViewModel,
) : suspend (RemoteMessage.NearByDestination) -> Unit {
    override suspend operator fun invoke(msg: RemoteMessage.NearByDestination) {
        // Messages without content do nothing.
        msg.content?.let {
            viewModel.viewAction.value = CallViewModel.ViewAction.ShowToastString(it)
            SoundFeedback.playVibration()
        }
    }
}

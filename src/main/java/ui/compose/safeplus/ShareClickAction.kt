package ui.compose.safeplus

import afterdispatch.AfterDispatchingViewModel2
import com.kakao.taxi.model.evet.AfterDispatchEvent
import androidx.compose.runtime.MutableState

/**
 * 공유 버튼 클릭 액션
 */
class ShareClickAction(
    private val shareUrl: String,
    private val viewModel: AfterDispatchingViewModel2,
    private val sentState: MutableState<Boolean>,
    private val pageName: String,
    private val onEvent: (AfterDispatchEvent) -> Unit,
    private val appSource: Int,
) : Function0<Unit> {
    override fun invoke() {
        // An empty shareUrl means there is nothing to share yet. This click marks the message as
        // sent and asks the view model for a URL; it sends no share event.
        if (shareUrl.length == 0) {
            // No share URL yet: set the state and request one first
            setSafeMessageSent(sentState, true)
            viewModel.fetchShareUrl()
        } else {
            sendShareLocationEvent(pageName, onEvent, appSource, shareUrl)
        }
    }
}

/*
 * Backs both order detail handlers with private function-type classes: close finishes the
 * fragment's host activity, the other calls the view model's fetchCanBizCall, and each then logs
 * its click to the tracker.
 */
package order.detail.callbacks

import androidx.fragment.app.Fragment
import ixdador.IxdaDorViewModel
import ixdador.content.IxdaDorTracker

class OrderDetailCallbacksImpl(
    fragment: Fragment,
    ixdaDorViewModel: IxdaDorViewModel
) : OrderDetailCallbacks {

    /**
     * Built once at construction, so every read of a property returns this same instance.
     */
    private val closeClick: () -> Unit = CloseClickAction(fragment)
    private val quickAgainClick: () -> Unit = QuickAgainClickAction(ixdaDorViewModel)

    private class CloseClickAction(
        private val fragment: Fragment
    ) : () -> Unit {
        override fun invoke() {
            // Skipped when the fragment has no activity; the tracking call below still runs either
            // way.
            fragment.activity?.finish()
            IxdaDorTracker.onCancelledCloseClick()
        }
    }

    private class QuickAgainClickAction(
        private val ixdaDorViewModel: IxdaDorViewModel
    ) : () -> Unit {
        override fun invoke() {
            ixdaDorViewModel.fetchCanBizCall()
            IxdaDorTracker.onCancelledOnUseQuickAgainClick()
        }
    }

    override val onCloseClick: () -> Unit
        get() = closeClick
    override val onUseQuickAgainClick: () -> Unit
        get() = quickAgainClick
}

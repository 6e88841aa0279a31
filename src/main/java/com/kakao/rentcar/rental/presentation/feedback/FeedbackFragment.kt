/*
 * Shows the feedback form as Compose content and mirrors the view model's send request in the
 * fragment's UI. invalidate shows a progress dialog while sendAsync is Loading, and observe
 * answers the finished request with an error toast, or with a confirmation toast and closing the
 * activity.
 */
package com.kakao.rentcar.rental.presentation.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.concurrency.AnalyticsScreen
import app.renbeza.setRenbezaContent
import app.resources6.StringIds
import sensor.showFallbackErrorToast
import sensor.toast
import feedback.ui.FeedbackArgs
import feedback.ui.FeedbackScreen
import feedback.ui.FeedbackViewModel

class FeedbackFragment : RentcarBaseFragment(), AnalyticsScreen {

    private val viewModel: FeedbackViewModel by fragmentViewModel()
    private val args: FeedbackArgs by args()

    override val screenName: String = "\ub80c\ud130\uce74_\uc11c\ube44\uc2a4\uc758\uacac"
    /**
     * from is turned into a string, so a missing entry point is reported as the text "null".
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("from" to args.from.toString())
    override val screenNameForAppsFlyer: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle rather than the fragment's,
            // so it ends with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setRenbezaContent {
                // The booking id goes in as the screen's text parameter, and back only finishes
                // the host activity.
                FeedbackScreen(
                    entryPoint = args.from,
                    text = args.bookingId,
                    onBackClick = { activity?.finish() }
                )
            }
        }
    }

    override fun view() {}

    override fun invalidate() = withState(viewModel) { state ->
        if (state.sendAsync is Loading) showProgressDialog()
        else dismissProgressDialog()
    }

    override fun observe() {
        // uniqueOnly keyed by "sendAsync" stops the same result from being delivered again, for
        // example after the view is recreated.
        viewModel.onAsync(
            FeedbackState::sendAsync,
            uniqueOnly("sendAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = {
                toast(StringIds.rentcar_customer_service_feedback_has_been_sent)
                activity?.finish()
            }
        )
    }

    companion object {
        const val TAG = "FeedbackFragment"
        fun newInstance(
            args: FeedbackArgs,
        ) = FeedbackFragment().apply {
            // Stores args as Mavericks arguments, where the args() delegate above reads them back.
            arguments = args.asMavericksArgs()
        }
    }
}

/*
 * Shows the feedback form as Compose content and reacts to the view model's send request. The
 * fragment's Mavericks arguments feed both the screen and the analytics properties. invalidate
 * shows a loading indicator while sendAsync is Loading. observe turns a failed send into an error
 * toast, and a successful send into a success toast followed by closing the activity.
 */
package com.kakao.rentcar.presentation.feedback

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
import com.kakao.rentcar.presentation.core.BaseFragment
import app.concurrency.AnalyticsScreen
import app.renbeza.setRenbezaContent
import app.resources6.StringIds
import com.kakao.rentcar.rental.presentation.feedback.FeedbackState
import feedback.ui.FeedbackArgs
import feedback.ui.FeedbackScreen
import feedback.ui.FeedbackViewModel
import sensor.showFallbackErrorToast
import sensor.toast

class FeedbackFragment : BaseFragment(), AnalyticsScreen {
    private val viewModel: FeedbackViewModel by fragmentViewModel()
    private val args: FeedbackArgs by args()

    override fun invalidate() = withState(viewModel) { state ->
        if (state.sendAsync is Loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun view() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed. This ties it to
        // the fragment's view rather than to the fragment, so it is rebuilt with each new view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setRenbezaContent {
            FeedbackScreen(
                entryPoint = args.from,
                text = args.bookingId,
                onBackClick = {
                    activity?.finish()
                }
            )
        }
    }

    override fun observe() {
        // With uniqueOnly keyed on sendAsync, each result is handled once, so re-creating the view
        // does not repeat the toast or the finish.
        viewModel.onAsync(
            FeedbackState::sendAsync,
            uniqueOnly("sendAsync"),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = {
                toast(StringIds.rentcar_customer_service_feedback_has_been_sent)
                activity?.finish()
            }
        )
    }

    override val screenName: String
        get() = "렌터카_서비스의견"

    override val screenNameForAppsFlyer: String?
        get() = null

    /**
     * A null entry point is reported as the text "null".
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("from" to args.from.toString())

    companion object {
        const val TAG = "FeedbackFragment"

        fun newInstance(args: FeedbackArgs) = FeedbackFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }
}

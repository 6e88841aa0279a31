/*
 * Hosts a Compose driving screen inside a Mavericks fragment. It hands a fragment-scoped driving
 * view model and an activity-scoped home view model to the composables. Navigation requests arrive
 * as a one-shot action field in state, and the fragment carries each one out and then resets it to
 * None. A successful banner-scheme result opens either an external browser or deep-link intents,
 * and then the result is cleared. The progress dialog follows the loading flag on every state
 * change.
 */
package com.kakao.splyt.presentation.driving

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.renbeza.createRenbezaComposeView
import app.rx.dialog
import app.ui.util.toast
import app.ui.util.showSafely
import app.ui.util.startActivitiesCompat
import com.kakao.taxi.R
import base.ui.WebViewActivity
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.model.BookingAction
import com.kakao.splyt.presentation.base.SplytBaseFragment
import app.home4.HomeViewModel
import deeplink2.DeepLinkHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class DrivingFragment : SplytBaseFragment() {
    private val drivingViewModel: DrivingViewModel by fragmentViewModel()
    private val homeViewModel: HomeViewModel by activityViewModel()

    /**
     * Read from the fragment arguments that newInstance sets with asMavericksArgs, so the fragment
     * should be created through newInstance.
     */
    private val args: BookingAction.DrivingAction by args()

    private val linkHandler: DeepLinkHandler by inject()

    /**
     * Mavericks calls this on state changes, so the progress dialog is shown or dismissed to match
     * isLoading each time.
     */
    override fun invalidate() {
        withState(drivingViewModel) { state ->
            if (state.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            DrivingScreen(
                drivingViewModel,
                homeViewModel,
                this@DrivingFragment::popBackStack
            )
            // Rendered in the same view after DrivingScreen and given a callback that opens the
            // chat-unsupported dialog.
            DrivingDialogScreen(
                drivingViewModel,
                { showNotSupportingChatDialog() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // uniqueOnly skips values equal to the last one seen, so resetting to None below lets the
        // same navigation fire again later.
        drivingViewModel.onEach(DrivingState::action, uniqueOnly()) { action ->
            when (action) {
                is DrivingNavigation.PopBackStack -> popBackStack()
                is DrivingNavigation.Toast -> requireContext().toast(action.messageId)
                is DrivingNavigation.ShowContractWebView -> startActivity(
                    Intent(context, WebViewActivity::class.java)
                        .setData(Uri.parse(action.url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                is DrivingNavigation.ShowChatScene -> {
                    // Chat is opened through the home view model as a ChatAction built from the
                    // booking serial and data, with null as its third argument.
                    homeViewModel.executePath(
                        BookingAction.ChatAction(action.bookingSrl, action.bookingData, null)
                    )
                }
                is DrivingNavigation.Fail -> {
                    handleError(action.throwable)
                }
                else -> {
                    // no-op
                }
            }

            // Runs after every branch, including the no-op one, so each action is handled once.
            drivingViewModel.setAction(DrivingNavigation.None)
        }
        // The success handler clears the banner scheme whatever the link type, including types
        // that match neither branch.
        drivingViewModel.onAsync(
            DrivingState::executeBannerScheme,
            onSuccess = { data ->
                if (data.imgLinkUrlType == "WEBBROWSER" && data.imgLinkUrl != null) {
                    // A null imgLinkUrl skips the launch.
                    requireContext().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(data.imgLinkUrl.orEmpty())
                        )
                    )
                } else if (data.imgLinkUrlType == "KAKAOT") {
                    val url = data.imgLinkUrl
                    // The deep link is followed only when a URL is present and the handler reports
                    // it can handle it; otherwise the banner details are logged.
                    if (url != null && linkHandler.canHandleUrl(requireContext(), url)) {
                        // The coroutine is tied to the fragment lifecycle, so intent resolution
                        // stops when that scope is cancelled.
                        lifecycleScope.launch {
                            try {
                                val intents = linkHandler.getIntents(requireContext(), url)
                                requireContext().startActivitiesCompat(intents)
                            } catch (e: CancellationException) {
                                // Cancellation is rethrown so the coroutine ends normally instead
                                // of the cancellation being logged as a failure.
                                throw e
                            } catch (e: Throwable) {
                                Timber.w(e)
                            }
                        }
                    } else {
                        Timber.w("cannot handle url : %s %s %s", data.id, data.titleWide, data.imgLinkUrl)
                    }
                }
                drivingViewModel.clearBannerScheme()
            }
        )
    }

    private fun showNotSupportingChatDialog() {
        // The builder can return null, in which case nothing is shown.
        dialog {
            message(R.string.splyt_not_supporting_chat)
            positive(R.string.base_confirm)
        }?.showSafely()
    }

    companion object {
        /**
         * Stores the driving action as Mavericks arguments, which the args delegate reads back.
         */
        fun newInstance(path: BookingAction.DrivingAction): DrivingFragment {
            return DrivingFragment().apply {
                arguments = path.asMavericksArgs()
            }
        }
    }
}

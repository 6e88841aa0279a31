/*
 * Shows a pass purchase-history detail screen in Compose and connects its callbacks to navigation,
 * analytics and activity launches. The view model drives everything: invalidate shows a loading
 * indicator while passAsync loads, and observe turns async results into toasts or launched
 * activities. An inquiry tap records an event and then asks the view model for an FAQ URL. That
 * URL comes back through the csFaqUrlAsync subscription. Both system back and in-screen back pop
 * the navigation back stack.
 */
package com.brisavik.newbike.presentation.pass.history

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.ScreenTrackable
import analytics3.EventTracker
import app.attribution.showFallbackErrorToast
import app.bike.res.BikeStringIds
import app.renbeza.setRenbezaContent
import app.identity.DismissAction
import app.identity.IntentFactory
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.galleno.ui.GalleNoDetailScreen
import app.galleno.ui.GalleNoDetailViewModel
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.brisavik.newbike.presentation.base.BaseFragment

class GalleNoDetailFragment : BaseFragment(), ScreenTrackable {
    private val viewModel: GalleNoDetailViewModel by fragmentViewModel()

    override val screenName: String = "바이크_마이패스_구매이력"

    /**
     * Enabled from the start; it is registered in onViewCreated against viewLifecycleOwner, so it
     * is removed whenever the fragment's view is destroyed.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setRenbezaContent {
                // Callbacks in order: back, inquiry click, and opening a given URL in a webview
                // titled with the refund-policy string.
                GalleNoDetailScreen(
                    viewModel,
                    // Resolves against the ComposeView, not the fragment
                    { findNavController().popBackStack() },
                    {
                        // Tracked before the request, so a tap is counted even if fetching the URL
                        // fails.
                        EventTracker.myGalleNoInquireClick()
                        viewModel.requestCsFaqUrl()
                    },
                    { url ->
                        startActivity(
                            IntentFactory.userawareWebview(
                                requireContext(),
                                getString(BikeStringIds.bike_pass_refund_policy),
                                DismissAction.BACK_BUTTON,
                                url
                            )
                        )
                    }
                )
            }
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            when {
                // Any other async state, including Uninitialized, Success and Fail, hides the
                // indicator.
                state.passAsync is Loading -> showLoading()
                else -> hideLoading()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    private fun observe() {
        with(viewModel) {
            // The uniqueOnly keys keep an already handled async value from being delivered again
            // when the view is recreated.
            onAsync(GalleNoDetailState::passAsync, uniqueOnly("passAsync"), onFail = {
                showFallbackErrorToast()
            })
            onAsync(
                GalleNoDetailState::csFaqUrlAsync,
                uniqueOnly("csFaqUrlAsync"),
                onFail = { showFallbackErrorToast(it) },
                onSuccess = { url ->
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .also { startActivity(it) }
                }
            )
        }
    }
}

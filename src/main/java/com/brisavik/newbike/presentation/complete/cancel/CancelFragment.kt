/*
 * Shows the trip cancellation screen in Compose and sends its button clicks either straight home
 * or through a report request on CancelViewModel. The report's async state drives two paths:
 * invalidate shows a loading indicator while it is Loading, and observe shows a toast on failure
 * or goes home on success. A back-press callback is registered on the activity when the view is
 * created and removed when the view is destroyed. That callback reads the view-model state on each
 * press.
 */
package com.brisavik.newbike.presentation.complete.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.ScreenTrackable
import analytics3.EventTracker
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import app.attribution.showFallbackErrorToast
import cancel.CancelArgs
import cancel.CancelScreen
import cancel.CancelViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.base.BaseFragment
import unnamed.RenbezaTheme

internal class CancelFragment : BaseFragment(), ScreenTrackable {

    /**
     * Lazy, so isBike, and through it args, is read only when the screen name is first requested
     * rather than while the fragment is being constructed.
     */
    private val screenNameLazy = lazy {
        if (isBike) "바이크_운행취소_일반전동" else "바이크_운행취소"
    }

    override val screenName: String get() = screenNameLazy.value

    private val args: CancelArgs by args()
    private val viewModel: CancelViewModel by fragmentViewModel()
    private val isBikeLazy = lazy {
        args.trip.device.isBike()
    }
    private val isBike: Boolean by isBikeLazy


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            RenbezaTheme {
                CancelScreen(
                    viewModel = viewModel,
                    onClickNormalOk = {
                        EventTracker.cancelConfirmClick()
                        navigateHome()
                    },
                    onClickReasonOk = {
                        EventTracker.cancelConfirmClick()
                        viewModel.report()
                    },
                    onClickDevicePart = viewModel::onClickDevicePart,
                    onReasonValueChange = { viewModel.setUserCustomReason(it) },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is added without a lifecycle owner, so onDestroyView must remove it;
        // otherwise a re-created view would register a second callback.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
        observe()
    }

    private fun observe() = viewModel.onAsync(
        State::reportAsync,
        uniqueOnly("reportAsync"),
        onFail = { showFallbackErrorToast(it) },
        onSuccess = {
            navigateHome()
        },
    )

    override fun invalidate() = withState(viewModel) { state ->
        if (state.reportAsync is Loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback.remove()
    }


    private var backPending = false

    // For bikes, back is ignored until the smart lock was cancelled automatically.
    // The first accepted back press only arms; the next one returns home.
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            withState(viewModel) { state ->
                if (isBike && !state.isCaldeNixAutoCanceled) return@withState
                if (backPending) {
                    navigateHome()
                } else {
                    backPending = true
                }
            }
        }
    }

    private fun navigateHome() {
        startActivity(BikeHomeActivity.getIntent(requireContext()))
        finishActivity()
    }

}

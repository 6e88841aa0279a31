/*
 * Shows the bus stop photo screen as a Compose view, passing it the Mavericks view model and an
 * injected analytics adapter, and sending its close and failure callbacks to back navigation and
 * error handling. It also switches the activity window between fitting system windows and drawing
 * edge to edge. Fitting is turned on in onCreate and onResume, and edge to edge is turned back on
 * in onStop, so only this screen fits system windows.
 */
package com.kakao.mdrt.presentation.busstop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import app.booking7.Destination
import app.renbeza.createRenbezaComposeView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import analytics2.AnalyticsAdapter
import com.kakao.mdrt.presentation.base.BaseFragment
import org.koin.android.ext.android.inject

class BusStopPhotoFragment : BaseFragment() {
    companion object {
        /**
         * Arguments are stored as Mavericks args, from which the state's args constructor builds
         * the initial state.
         */
        fun newInstance(args: Destination.BusStopPhoto) = BusStopPhotoFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }

    private val busStopPhotoViewModel: BusStopPhotoViewModel by fragmentViewModel()
    private val koinViewModel: AnalyticsAdapter by inject()

    private fun enterEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
    }

    private fun exitEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitEdgeToEdge()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createRenbezaComposeView {
        BusStopPhotoScreen(
            busStopPhotoViewModel = busStopPhotoViewModel,
            analyticsAdapter = koinViewModel,
            onCloseClick = { popBackStack() },
            onFail = { handleError(it) },
        )
    }

    override fun onResume() {
        super.onResume()
        // Repeated here because onStop switched back to edge to edge, so returning to this
        // fragment must restore fitting.
        exitEdgeToEdge()
    }

    override fun onStop() {
        // Runs before super.onStop while the activity window is still reachable.
        enterEdgeToEdge()
        super.onStop()
    }

    override fun popBackStack(fragment: Class<out Fragment>?, inclusive: Boolean) {
        // Both parameters are ignored; only the top entry of the parent fragment manager is
        // popped.
        parentFragmentManager.popBackStack()
    }

}

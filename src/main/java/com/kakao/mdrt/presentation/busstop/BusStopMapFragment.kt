/*
 * Hosts the bus stop map as a Compose view that hands the activity-scoped main view model, the
 * fragment-scoped bus stop map view model and an injected analytics adapter to BusStopMapScreen,
 * with up navigation popping the back stack and errors going to handleError. The same content also
 * places the photo container, into which showBusStopPhoto swaps a photo fragment through the child
 * fragment manager. While the screen is resumed the window draws behind the system bars, and
 * onStop undoes this.
 */
package com.kakao.mdrt.presentation.busstop

import analytics2.AnalyticsAdapter
import app.boarding.map.BusStopPhotoContainer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.booking7.Destination
import app.renbeza.createRenbezaComposeView
import app.resource.ids.ViewIds
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.main.MainViewModel
import org.koin.android.ext.android.inject

class BusStopMapFragment : BaseFragment(), BusStopMapView {

    companion object {
        /**
         * The destination is packed as Mavericks arguments into the fragment's arguments bundle.
         */
        fun newInstance(args: Destination.BusStopMap) =
            BusStopMapFragment().apply { arguments = args.asMavericksArgs() }
    }

    private val mainViewModel: MainViewModel by activityViewModel()
    private val busStopMapViewModel: BusStopMapViewModel by fragmentViewModel()

    private val koin by inject<AnalyticsAdapter>()

    override fun invalidate() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back handling is registered once the view exists.
        addOnBackPressedCallback(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createRenbezaComposeView {
            BusStopMapScreen(
                mainViewModel,
                busStopMapViewModel,
                koin,
                onNavigateUp = { popBackStack() },
                { handleError(it) },
            )
            BusStopPhotoContainer()
        }

    override fun showBusStopPhoto(path: Destination.BusStopPhoto) {
        childFragmentManager.commit {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // Replace swaps out whatever sits in the child container, and the back stack entry
            // named after the photo fragment class lets back return to the map.
            replace(ViewIds.fragment_container_view, BusStopPhotoFragment.newInstance(path))
            addToBackStack(BusStopPhotoFragment::class.java.name)
        }
    }

    //화면이 보이는 동안 시스템 창 영역까지 그림
    override fun onResume() {
        super.onResume()
        // Unlike onStop, onPause does not undo this, so the window stays edge to edge until the
        // screen stops.
        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }

    override fun onStop() {
        super.onStop()
        // Window content fits inside the system bars again when the screen stops.
        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, true) }
    }

}

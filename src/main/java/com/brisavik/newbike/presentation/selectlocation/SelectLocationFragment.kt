/*
 * Lets the user pick a point on a map and hands it back to the calling activity. The map
 * controller is created lazily, then initialized with the map view in onViewCreated. It reports
 * back through the listener: ready, camera stopped, error. Each camera stop sends the center to
 * the view model for an address lookup and stores it as the chosen location. The address result
 * fills the information panel, and confirming returns the stored location as the activity result.
 * The controller is destroyed with the fragment's view.
 */
package com.brisavik.newbike.presentation.selectlocation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.attribution.popBackStack
import app.attribution.showFallbackErrorToast
import app.autoclear.autoCleared
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import app.binding4.SelectLocationBinding
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.presentation.BikeSelectLocationArgs
import selectlocation.SelectLocationViewModel
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.base.widget.MapInformationView
import kotlinx.coroutines.Job
import timber.log.Timber

class SelectLocationFragment : BaseFragment(R.layout.bike_fragment_select_location) {
    private var binding: SelectLocationBinding by autoCleared()
    private val viewModel: SelectLocationViewModel by fragmentViewModel()
    private val args: BikeSelectLocationArgs by args()
    private val mapController: SelectLocationMap by lazy {
        SelectLocationMap(requireActivity(), object : SelectLocationMap.MapEventListener {
            override fun onKakaoMapReady() {
                // When the arguments carry a location, the camera starts there and the view model
                // is asked for the first location; otherwise the camera moves to the current
                // location held in state, if there is one.
                args.location?.run {
                    mapController.setCameraPosition(this)
                    viewModel.requestFirstLocation()
                } ?: requestCurrentLocation()

                binding.run {
                    mapController.setCompassOnTopOfView(buttonCurrentLocation, 0)
                    mapController.placeKakaoMapLogo(spaceTopInsets)
                }
            }

            override fun onMapResize() {
            }

            override fun onCameraMoveEnded(
                topLeft: Location,
                bottomRight: Location,
                center: Location
            ) {
                // Each camera stop does two things: it requests the address of the center, and it
                // records the center as the location the confirm button will return.
                viewModel.requestAddress(center)
                viewModel.setLocation(center)
            }

            override fun onKakaoMapError() {
                // A map failure shows a toast and leaves the screen instead of showing an unusable
                // map.
                showFallbackErrorToast()
                popBackStack()
            }
        })
    }

    override fun onDestroyView() {
        // The controller is released on each view teardown, before the base class's own cleanup
        // runs.
        mapController.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = SelectLocationBinding.bind(view)
        // view() reads binding, so it has to run after binding is assigned above.
        view()

        observe()
    }

    fun view() {
        with(binding) {
            mapController.initialize(
                map,
                viewLifecycleOwner.lifecycleScope
            )

            // Sizes the top spacer to the system bar inset, so a 24 px status bar gives a 24 px
            // spacer; the map logo is placed against this spacer. The insets are returned
            // unconsumed, so other views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                spaceTopInsets.layoutParams
                    .apply { height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top }
                    .run { spaceTopInsets.layoutParams = this }
                insets
            }

            mapInformation.setClickCallback(object : MapInformationView.SetDestinationListener {
                override fun onSetDestinationButtonClicked() {
                    // Reads the state once at click time, then returns RESULT_OK with that state's
                    // location under the "location" key.
                    withState(viewModel) {
                        requireActivity().run {
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra(
                                    "location",
                                    it.location
                                )
                            })
                            finish()
                        }
                    }
                }
            })

            buttonCurrentLocation.setThrottledOnClickListener {
                requestCurrentLocation()
            }

            buttonUp.setThrottledOnClickListener{
                requireActivity().run {
                    // Backing out through the up button returns RESULT_CANCELED with no data.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }

            // Keep the compass placed above the current-location button when the button moves.
            buttonCurrentLocation.addOnLayoutChangeListener { _, _, top, _, _, _, oldTop, _, _ ->
                if (oldTop != top) {
                    mapController.setCompassOnTopOfView(buttonCurrentLocation, 0)
                }
            }
        }
    }

    private fun requestCurrentLocation() {
        // Does nothing if the state has no current location yet.
        withState(viewModel) { state ->
            state.currentLocation?.let {
                mapController.setCameraPosition(it)
                mapController.setCurrentLocation(it)
            }
        }
    }

    fun observe(): Job {
        // uniqueOnly delivers each result a single time, so it is not re-applied when the view is
        // recreated.
        viewModel.onAsync(State::firstLocation, deliveryMode = uniqueOnly("first_location")) {
            mapController.setCurrentLocation(it)
        }

        // Only the address subscription's Job is returned. A failed lookup shows a toast and is
        // logged.
        return viewModel.onAsync(State::address, deliveryMode = uniqueOnly("address"), onFail = {
            showFallbackErrorToast(it)
            Timber.i(it)
        }) {
            binding.mapInformation.setLocationInformation(it)
        }
    }

    /**
     * Left empty because the UI is updated by the onAsync subscriptions, not by full-state
     * redraws.
     */
    override fun invalidate() {

    }
}

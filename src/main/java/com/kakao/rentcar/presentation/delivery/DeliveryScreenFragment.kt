/*
 * Hosts a Compose screen whose quick pickup taps start a two-step lookup: first the tapped
 * coordinates' address is fetched, then that address is validated. A successful address lookup
 * stores the address in the activity-scoped view model and starts validation. A successful
 * validation that yields a delivery location stores its time policy and opens map search with the
 * stored address. The fragment-scoped view model owns both async results, and invalidate shows a
 * loading indicator while either request runs.
 */
package com.kakao.rentcar.presentation.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.resources6.ViewIds
import app.databinding.FragmentDeliveryScreenBinding
import com.kakao.rentcar.domain.entity.LocationValidationInfo
import com.kakao.rentcar.presentation.core.BaseFragment
import sensor.showFallbackErrorToast
import com.kakao.rentcar.vertical.VerticalTracking
import app.concurrency.AnalyticsScreen
import mapsearch.MapSearchArgs
import unnamed.RenbezaTheme

class DeliveryScreenFragment : BaseFragment(), AnalyticsScreen {
    private val locationInfoViewModel: LocationInfoViewModel by fragmentViewModel()
    /**
     * Scoped to the activity, so the address and time policy written here outlive this fragment's
     * own view model.
     */
    private val deliveryViewModel: DeliveryViewModel by activityViewModel()
    private var binding by autoCleared<FragmentDeliveryScreenBinding>()

    override val screenName: String = "렌터카_장소"

    override val screenNameForAppsFlyer: String? = null

    override fun view() {
    }

    /**
     * The uniqueOnly delivery mode keyed by each property name keeps an already-handled result
     * from being replayed when the fragment resubscribes, so navigation does not fire twice.
     */
    override fun observe() {
        locationInfoViewModel.onAsync(
            LocationInfoState::locationValidationInfoAsync,
            uniqueOnly(LocationInfoState::locationValidationInfoAsync.name),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = { locationValidationInfo ->
                // A valid delivery location opens the map search for the selected address
                if (locationValidationInfo is LocationValidationInfo.DeliveryLocation) {
                    // The time policy is stored before navigating so it is already in shared state
                    // when map search opens.
                    deliveryViewModel.setTimePolicy(locationValidationInfo.timePolicy)
                    withState(deliveryViewModel) { state ->
                        findNavController().navigate(
                            ViewIds.action_deliveryScreenFragment_to_mapSearchFragment,
                            MapSearchArgs(requireNotNull(state.selectedSearchAddress)).asMavericksArgs(),
                        )
                    }
                } else {
                    // Any other validation result is treated as a failure and shows the generic
                    // toast with no cause.
                    showFallbackErrorToast()
                }
            },
        )

        // First step of the chain: its success feeds the validation handler above.
        locationInfoViewModel.onAsync(
            LocationInfoState::getAddressFromLatLngAsync,
            uniqueOnly(LocationInfoState::getAddressFromLatLngAsync.name),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = { searchAddress ->
                deliveryViewModel.setSelectedSearchAddress(searchAddress)
                locationInfoViewModel.validateLocation(lat = searchAddress.lat, lng = searchAddress.lng)
            },
        )
    }

    /**
     * If either request is loading, the indicator stays visible, e.g. while the address has
     * arrived but validation is still running.
     */
    override fun invalidate() {
        withState(locationInfoViewModel) { state ->
            if (state.locationValidationInfoAsync is Loading<*> || state.getAddressFromLatLngAsync is Loading<*>) {
                this@DeliveryScreenFragment.showLoading()
            } else {
                this@DeliveryScreenFragment.hideLoading()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDeliveryScreenBinding.inflate(inflater)

        binding.composeView.apply {
            // Ties the composition to the view's lifecycle, matching the auto-cleared binding, so
            // neither outlives the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenbezaTheme {
                    DeliveryScreen(
                        viewModel = locationInfoViewModel,
                        onBackPressed = {
                            requireActivity().finish()
                        },
                        onLocationSearchClicked = {
                            VerticalTracking.Delivery.clickLocationSearch()
                            findNavController().navigate(
                                ViewIds.action_deliveryScreenFragment_to_locationSearchFragment
                            )
                        },
                        onQuickPickupLocationClicked = { location ->
                            withState(locationInfoViewModel) { state ->
                                state.quickPickupLocations?.quickPickupLocationMap?.entries?.firstOrNull {
                                    it.value.contains(location)
                                }?.let { entry ->
                                    VerticalTracking.Delivery.clickQuickPickupLocation(
                                        locationType = entry.key,
                                        placeId = location.id,
                                    )
                                }
                            }
                            locationInfoViewModel.getAddressInfo(
                                lat = location.lat,
                                lng = location.lng,
                            )
                        },
                    )
                }
            }
        }

        return binding.root
    }
}

/*
 * Hosts the Compose delivery-location screen and turns a tapped location into a validated delivery
 * address. Tapping a location logs a quick-pickup click when the location belongs to a category,
 * then asks locationInfoViewModel for the address at its coordinates. When that address arrives,
 * it is stored in deliveryViewModel and validation of the same coordinates starts. A successful
 * delivery-location validation copies the logging hcode and location info into deliveryViewModel
 * and navigates to map search. While either request is loading, a progress dialog is shown.
 */
package com.kakao.rentcar.rental.presentation.delivery

import app.autoclear.autoCleared
import app.concurrency.AnalyticsScreen
import app.renbeza.setRenbezaContent
import app.resources6.ViewIds
import app.rentcar.locationsearch.LocationSearchArgs
import app.sharing.tiara.TiaraTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.FragmentDeliveryScreenBinding
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import com.kakao.rentcar.vertical.VerticalKoinComponent
import delivery.DeliveryArgs
import delivery.DeliveryScreen
import delivery.DeliveryViewModel
import delivery.LocationInfoViewModel
import delivery.map.DeliveryMapArgs
import sensor.showFallbackErrorToast

internal class DeliveryScreenFragment : RentcarBaseFragment(), MavericksView, VerticalKoinComponent, AnalyticsScreen {
    override val screenName: String = "렌터카_장소"
    override val screenNameForAppsFlyer: String? = null

    private val locationInfoViewModel: LocationInfoViewModel by fragmentViewModel()
    /**
     * Activity-scoped, so the address, hcode and location info set here stay available to other
     * fragments of the same activity, including the map search screen this fragment navigates to.
     */
    private val deliveryViewModel: DeliveryViewModel by activityViewModel()
    private val args: DeliveryArgs by args()

    private var binding by autoCleared<FragmentDeliveryScreenBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDeliveryScreenBinding.inflate(inflater)
        binding.composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the Compose
            // content is released when the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setRenbezaContent {
                DeliveryScreen(
                    viewModel = locationInfoViewModel,
                    onLocationClick = { location ->
                        withState(locationInfoViewModel) {
                            // Finds the category whose list contains the tapped location. For
                            // example, with {A: [x, y], B: [z]}, tapping z yields B. The result is
                            // null if the quick-pickup data hasn't loaded or no list contains the
                            // location.
                            val quicPickupLocationCategory = it.quickPickupLocationsAsync.invoke()
                                ?.quickPickupLocationMap?.entries?.firstOrNull { (_, locations) ->
                                    location in locations
                                }?.key

                            // A tap on a location outside every category skips tracking, but the
                            // address lookup below still runs.
                            if (quicPickupLocationCategory != null) {
                                TiaraTracker.LocationSearchTracker.clickQuickPickupLocation(
                                    type = quicPickupLocationCategory,
                                    placeId = location.id,
                                )
                            }
                        }

                        locationInfoViewModel.getAddressInfo(
                            lat = location.lat,
                            lng = location.lng,
                        )
                    },
                    onBackClick = {
                        requireActivity().finish()
                    },
                    onSearchClick = {
                        TiaraTracker.LocationSearchTracker.clickLocationSearch()
                        findNavController().navigate(
                            ViewIds.action_deliveryScreenFragment_to_locationSearchFragment,
                            LocationSearchArgs(
                                referrerAppScheme = args.referrerAppScheme,
                                referrerPage = args.referrerPage,
                            ).asMavericksArgs(),
                        )
                    },
                )
            }
        }
        return binding.root
    }

    override fun invalidate() {
        // Both requests can be in flight, because address lookup starts validation. The dialog is
        // therefore kept up while either one is loading. Any other state, including uninitialized,
        // success and failure, dismisses it.
        withState(locationInfoViewModel) { state ->
            when {
                state.locationValidationResultAsync is Loading<*> ||
                    state.getAddressFromLatLngAsync is Loading<*> -> {
                    showProgressDialog()
                }

                else -> {
                    dismissProgressDialog()
                }
            }
        }
    }

    override fun observe() {
        // uniqueOnly with a key makes each validation result trigger navigation or a toast only
        // once, instead of again when the subscription restarts.
        locationInfoViewModel.onAsync(
            LocationInfoState::locationValidationResultAsync,
            uniqueOnly("locationValidationInfoAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = {
                if (it is LocationValidationResult.DeliveryLocation) {
                    // Reads the hcode from the location state as it is at the moment validation
                    // succeeds.
                    deliveryViewModel.setLoggingHcode(withState(locationInfoViewModel) { it.loggingHcode })
                    deliveryViewModel.setLocationInfo(it.locationInfo)
                    // selectedSearchAddress is set in the address callback before validateLocation
                    // is called, so requireNotNull depends on validation being started only from
                    // that path.
                    withState(deliveryViewModel) { state ->
                        findNavController().navigate(
                            ViewIds.action_deliveryScreenFragment_to_mapSearchFragment,
                            DeliveryMapArgs(
                                searchAddress = requireNotNull(state.selectedSearchAddress),
                                referrerAppScheme = args.referrerAppScheme,
                                referrerPage = args.referrerPage,
                            ).asMavericksArgs(),
                        )
                    }
                } else {
                    // Any validation result other than a delivery location gets the generic toast,
                    // with no error passed to it.
                    showFallbackErrorToast()
                }
            },
        )

        // First step of the chain: a resolved address is stored, then its coordinates are sent for
        // validation.
        locationInfoViewModel.onAsync(
            LocationInfoState::getAddressFromLatLngAsync,
            uniqueOnly(LocationInfoState::getAddressFromLatLngAsync.name),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = {
                deliveryViewModel.setSelectedSearchAddress(it)
                locationInfoViewModel.validateLocation(it.lat, it.lng)
            },
        )
    }

    /**
     * Nothing is drawn here, because the content is built in onCreateView.
     */
    override fun view() {}
}

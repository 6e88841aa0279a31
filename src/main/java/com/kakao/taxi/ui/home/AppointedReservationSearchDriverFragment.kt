/*
 * Shows a Compose screen for picking a driver for an appointed reservation. It reads the ride
 * state once from the activity-scoped RideViewModel and passes it to AppointedSearchDriverUI.
 * Going back or choosing a driver both send the user back through that same view model. The
 * analytics screen name is built from the category held by the shared payment view model.
 */
package com.kakao.taxi.ui.home

import analytics2.ScreenTrackable
import analytics2.ScreenType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.kakao.taxi.ui.base.BaseFragment
import app.di24.KoinProvider
import app.reservation.ui.AppointedSearchDriverUI
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel
import app.taxi.payment.TaxiCallViewModel2
import app.reservation.RideState
import app.reservation.RideViewModel
import unnamed.RenbezaTheme

class AppointedReservationSearchDriverFragment : BaseFragment(), KoinProvider, ScreenTrackable {

    /**
     * For example, category "PET" gives "펫_예약_맞춤".
     */
    override val screenName: String
        get() = "${categoryLabel}_예약_맞춤"

    override val sectionName: String
        get() = "택시"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * This is lazy, so the label is fixed the first time it is read. Later category changes in the
     * shared view model do not change it. Any category not listed here falls back to "택시".
     */
    private val categoryLabel: String by lazy {
        when (taxiPaymentViewModel.currentCategory) {
            "TAXI" -> "택시"
            "PET" -> "펫"
            "RESERVATION" -> "예약"
            else -> "택시"
        }
    }

    private val driverSearchViewModel: TaxiCallViewModel by activityViewModel()

    /**
     * This is shared with the host activity, so the category comes from whatever earlier screens
     * set there.
     */
    private val taxiPaymentViewModel: PaymentViewModel3 by activityViewModel()

    private val appointedHomeViewModel: RideViewModel by activityViewModel()

    private val rideViewModel: TaxiCallViewModel2 by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The state is read once and not observed. The safe cast gives null for any other state,
        // and the `!!` below then throws. This screen therefore must only be opened while the ride
        // state is AppointedReservationDriverSearch.
        val searchState = appointedHomeViewModel.state.value as? RideState.AppointedReservationDriverSearch
        val composeView = ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed, not
            // when the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        composeView.setContent {
            RenbezaTheme {
                // Both callbacks reuse the search state captured above. Creating a ride copies its
                // route, times and business fields with the chosen item and driver.
                AppointedSearchDriverUI(
                    screenName = screenName,
                    state = searchState!!,
                    navigationBackButtonClick = {
                        appointedHomeViewModel.moveToAppointedDriverSelectFromSearch(searchState)
                    },
                    onSelectedItemListener = { selectedRideItem, driver ->
                        appointedHomeViewModel.moveToAppointedHome(
                            searchState.orig,
                            searchState.dest,
                            searchState.wayPointLocationSource,
                            searchState.reservationTime,
                            searchState.rentTime,
                            rideItemType = selectedRideItem.rideItemType,
                            isFromPet = searchState.isFromPet,
                            referrer = searchState.referrer,
                            rideItem = selectedRideItem,
                            bizGroup = searchState.bizGroup,
                            bizLogoUrl = searchState.bizLogoUrl,
                            bizPayInfo = searchState.bizPayInfo,
                            bizRideItemIds = searchState.bizRideItemIds,
                            isReservationBizGroup = searchState.isReservationBizGroup,
                            isMultiService = searchState.isMultiService,
                            driverType = "DRIVER",
                            driverInfo = driver
                        )
                    }
                )
            }
        }
        // The ComposeView is the whole view hierarchy of this fragment.
        return composeView
    }
}

/*
 * Shows the driver-selection screen for an appointed reservation as Compose content, built from a
 * ride-state snapshot read once when the view is created. It uses three view models scoped to the
 * host activity. The ride view model supplies that state and receives navigation requests. The
 * call view model is handed to the UI and cleared before each return home. The payment view model
 * only feeds the analytics screen name. Each of the three UI callbacks passes the captured state
 * fields, some replaced by the user's choice, to a call that moves the ride flow to the home or
 * driver search step.
 */
package com.kakao.taxi.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.ScreenTrackable
import analytics2.ScreenType
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.reservation.ui.AppointedDriverUI
import com.kakao.taxi.ui.base.BaseFragment
import app.di24.KoinProvider
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.taxi.payment.TaxiCallViewModel
import app.taxi.payment.PaymentViewModel3
import app.reservation.RideState
import app.reservation.RideViewModel
import unnamed.RenbezaTheme

/**
 * Reports itself to screen tracking for the TIARA screen type only, under a name that includes the
 * ride category.
 */
class AppointedReservationDriverSelectFragment : BaseFragment(), KoinProvider, ScreenTrackable {
    /**
     * Resolved once on first read, so a category change after that does not alter screenName. Any
     * category other than PET or RESERVATION, including TAXI and unknown values, yields the taxi
     * label. For example, currentCategory "PET" gives screenName "펫_예약_맞춤".
     */
    private val categoryLabel: String by lazy {
        when (taxiPaymentViewModel.currentCategory) {
            "TAXI" -> "택시"
            "PET" -> "펫"
            "RESERVATION" -> "예약"
            else -> "택시"
        }
    }
    /**
     * Scoped to the host activity, so these instances and their state are shared with other
     * fragments of that activity rather than created per fragment.
     */
    private val reservationViewModel: TaxiCallViewModel by activityViewModel()
    private val taxiPaymentViewModel: PaymentViewModel3 by activityViewModel()
    private val rideViewModel: RideViewModel by activityViewModel()

    override val screenName: String
        get() = "${categoryLabel}_예약_맞춤"

    override val sectionName: String
        get() = "택시"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A one-time snapshot: the composition does not subscribe to state, so later changes to it
        // do not redraw this screen. The cast yields null for any other state type, and the !!
        // below requires the state to be AppointedReservationDriverSearchWithScroll when the view
        // is created.
        val state = rideViewModel.state.value as? RideState.AppointedReservationDriverSearchWithScroll
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the content
            // outlives temporary detaches but is released when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenbezaTheme {
                    state!!.run {
                        // Inside run, this is the state, hence the qualified screenName. Back and
                        // selection both clear reservation values first and then go home. Back
                        // passes the captured fields unchanged plus scrollState. Selection instead
                        // passes the chosen item's rideItemType, the driver result type, driver,
                        // driver group and QR data, and passes true where back passes
                        // isUpdateInfo. In the selection lambda the rideItem parameter shadows the
                        // state's rideItem. Search passes the captured fields without clearing
                        // anything.
                        AppointedDriverUI(
                            screenName = this@AppointedReservationDriverSelectFragment.screenName,
                            state = this,
                            taxiHomeViewModel = reservationViewModel,
                            navigationBackButtonClick = {
                                reservationViewModel.clearReservationValues()
                                rideViewModel.moveToAppointedHome(
                                    orig,
                                    dest,
                                    wayPointLocationSource,
                                    reservationTime,
                                    rentTime,
                                    rideItemType,
                                    rideItemType,
                                    isFromPet,
                                    referrer,
                                    rideItem,
                                    bizGroup,
                                    bizRideItemType,
                                    bizLogoUrl,
                                    bizPayInfo,
                                    bizRideItemIds,
                                    isReservationBizGroup,
                                    isMultiService,
                                    driverType,
                                    driverInfo,
                                    driverGroupInfo,
                                    qrScanInfo,
                                    isUpdateInfo,
                                    true,
                                    scrollState,
                                )
                            },
                            navigationSearchLayoutClick = {
                                rideViewModel.moveToAppointedDriverSearch(
                                    orig,
                                    dest,
                                    wayPointLocationSource,
                                    reservationTime,
                                    rentTime,
                                    rideItemType,
                                    rideItemType,
                                    isFromPet,
                                    referrer,
                                    rideItem,
                                    bizGroup,
                                    bizLogoUrl,
                                    bizPayInfo,
                                    bizRideItemType,
                                    bizRideItemIds,
                                    isReservationBizGroup,
                                    isMultiService,
                                    driverType,
                                    driverInfo,
                                    driverGroupInfo,
                                    qrScanInfo,
                                    isUpdateInfo,
                                )
                            },
                            onSelectedItemListener = { rideItem, driver, driverGroup, qrCodeData, driverResultType ->
                                reservationViewModel.clearReservationValues()
                                rideViewModel.moveToAppointedHome(
                                    orig,
                                    dest,
                                    wayPointLocationSource,
                                    reservationTime,
                                    rentTime,
                                    rideItem.rideItemType,
                                    rideItem.rideItemType,
                                    isFromPet,
                                    referrer,
                                    rideItem,
                                    bizGroup,
                                    bizRideItemType,
                                    bizLogoUrl,
                                    bizPayInfo,
                                    bizRideItemIds,
                                    isReservationBizGroup,
                                    isMultiService,
                                    driverResultType,
                                    driver,
                                    driverGroup,
                                    qrCodeData,
                                    true,
                                    true,
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}

/*
 * Shows a Compose screen for scanning a reservation QR code and turns its callbacks into
 * navigation calls on the activity-scoped RideViewModel. The reservation state is read once when
 * the view is created, and only a Confirmed state is passed to the UI. Each callback decides
 * whether the ride is a pet reservation from that confirmed state or from the scanned driver data.
 * The unavailable-scan dialog is created once and kept in a field so it can be shown again later.
 */
package com.kakao.taxi.ui.compose.reservation

import androidx.compose.material.MaterialTheme

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import app.call.session.DriverPrefs
import app.renbeza.setRenbezaContent
import app.di24.KoinProvider
import app.location8.showUnavailableScanDialog
import app.reservation.RideState
import app.reservation.RideViewModel
import app.reservation.ui.AppointedReservationQRCodeUI
import app.taxi.payment.PaymentViewModel3
import app.ui.util.showSafely
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType

import com.kakao.taxi.ui.base.BaseFragment

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AppointedReservationQRCodeFragment : BaseFragment(), KoinProvider, ScreenTrackable {
    private var unavailableScanDialog: Dialog? = null

    /**
     * Lazy, so the category is read only once, on the first screenName access; "PET" gives "펫",
     * and any unlisted category falls back to "택시".
     */
    private val categoryLabel by lazy {
        when (taxiPaymentViewModel.currentCategory) {
            "TAXI" -> "택시"
            "PET" -> "펫"
            "RESERVATION" -> "예약"
            else -> "택시"
        }
    }
    override val screenName: String
        get() {
        // For example, the category "RESERVATION" yields "예약_예약_QR".
        return "${categoryLabel}_예약_QR"
    }

    private val taxiPaymentViewModel: PaymentViewModel3 by activityViewModel()
    override val sectionName get() = "택시"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read once rather than observed, so a state change after this point does not reach the UI
        // until the view is recreated.
        val appointedState = appointedViewModel.state.value
        // Null for any non-Confirmed state; the callbacks then fall back to the QR data for the
        // pet flag and to "QRCode" as the referrer.
        val reservationStateConfirmed = when (val state = appointedState) {
            is RideState.Confirmed -> state
            else -> null
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setRenbezaContent {
                MaterialTheme {
                    // In the callbacks, a reservation counts as pet if the confirmed state says
                    // so, or if the group's or the driver's kind is "PET". The driver kind prefers
                    // the group's value over the driver's.
                    AppointedReservationQRCodeUI(
                        screenName = screenName,
                        analyticsAdapter = loggingObserver,
                        confirmed = reservationStateConfirmed,
                        navigationBackButtonClick = { _, qrScanInfo ->
                            val group = qrScanInfo.group
                            val isPetReservation = reservationStateConfirmed?.isFromPet == true ||
                                    group?.driverKind == "PET" || qrScanInfo.driver?.kind == "PET"

                            appointedViewModel.moveToAppointedHome(isFromPet = isPetReservation)
                        },
                        onSelectedDriverListener = { type, qrScanInfo ->
                            val group = qrScanInfo.group
                            val driverKind = group?.driverKind ?: qrScanInfo.driver?.kind

                            // 예약 정보를 통해 펫 예약 여부 확인 - reservationStateConfirmed 우선 사용
                            val isPetReservation = reservationStateConfirmed?.isFromPet == true ||
                                    qrScanInfo.group?.driverKind == "PET" ||
                                    qrScanInfo.driver?.kind == "PET"

                            val referrer = reservationStateConfirmed?.referrer ?: "QRCode"

                            appointedViewModel.moveToAppointedReservationSearch(
                                type,
                                driverKind,
                                qrScanInfo = qrScanInfo,
                                isFromPet = isPetReservation,
                                referrer = referrer
                            )
                        },
                        showDialogType = { _, isPet ->
                            if (unavailableScanDialog == null) {
                                // Built only on the first call, so the dismiss action keeps the
                                // isPet value captured at that time.
                                unavailableScanDialog =
                                    this@AppointedReservationQRCodeFragment.showUnavailableScanDialog {
                                        appointedViewModel.moveToAppointedHome(null, null, isFromPet = isPet)
                                    }
                            }
                            unavailableScanDialog?.let {
                                // Skips the call while the dialog is already on screen, so
                                // repeated events do not show it twice.
                                if (!it.isShowing) {
                                    it.showSafely()
                                }
                            }
                        },
                        moveToBizTaxiHome = { appointedReservationQRCodeData ->
                            goToTaxiHome("temp", appointedReservationQRCodeData = appointedReservationQRCodeData)
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens.
        DriverPrefs.initPref(requireContext())
    }

    /**
     * Activity-scoped, so other fragments in the same activity share this instance and its state.
     */
    internal val appointedViewModel: RideViewModel by activityViewModel()

    /**
     * Only the TIARA screen type is supported.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)
    /**
     * Provided by Koin injection.
     */
    internal val loggingObserver: AnalyticsAdapter by inject()
}

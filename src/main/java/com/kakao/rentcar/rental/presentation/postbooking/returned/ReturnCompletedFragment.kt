/*
 * Runs the screen shown after a rental car is returned, drawn as a Compose view whose callbacks
 * lead to home, the map, booking history, the review page, or guide dialogs. On view creation it
 * registers a back-press handler and asks the view model to load the record for the booking id in
 * the arguments. invalidate mirrors two loading states into a progress dialog, while observe turns
 * the manual and insurance URL results into a web view or an error toast. When the review page
 * returns, the record is loaded again, so the screen reflects the new review.
 */
package com.kakao.rentcar.rental.presentation.postbooking.returned

import postbooking.returned.ReturnCompletedArgs
import postbooking.returned.ReturnCompleteViewModel
import postbooking.returned.ReturnCompletedScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.presentation.map.MapActivity
import app.concurrency.AnalyticsScreen
import app.renbeza.createRenbezaComposeView
import app.identity.DismissAction
import app.identity.IntentFactory
import app.navigation.Navigation
import app.booking.postbooking.showAutoPaymentGuideDialog
import app.booking.postbooking.showUserManualDialog
import app.resources6.StringIds
import sensor.showFallbackErrorToast
import app.sharing.tiara.TiaraTracker

class ReturnCompletedFragment : RentcarBaseFragment(), AnalyticsScreen {

    companion object {
        const val TAG = "ReturnCompletedFragment"
    }

    private val returnCompleteViewModel: ReturnCompleteViewModel by fragmentViewModel()
    private val args: ReturnCompletedArgs by args()

    override val screenName: String get() = "렌터카_이용완료"
    override val screenNameForAppsFlyer: String? get() = null
    /**
     * Tags the page view with the fuel payment mode; a booking with isFuelAutoPayment true sends
     * "auto" to "auto", otherwise "auto" to "manual".
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("auto" to if (args.booking.isFuelAutoPayment) "auto" else "manual")

    /**
     * Enabled from construction, so once added it handles every back press while registered and
     * sends the user home instead of popping the fragment.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = goHome()
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is started; the
     * result itself is ignored and only triggers a reload.
     */
    private val reviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refreshRecord(it) }

    override fun view() {}

    override fun invalidate() {
        withState(returnCompleteViewModel) { state ->
            if (state.returnInfoAsync is Loading<*> || state.getManualUrlAsync is Loading<*>) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun observe() {
        // With uniqueOnly, each distinct result is delivered once, so a URL already opened is not
        // opened again when the view is recreated.
        returnCompleteViewModel.onAsync(
            ReturnCompleteViewState::getManualUrlAsync,
            uniqueOnly("getManualUrlAsync"),
            { showFallbackErrorToast(it) },
            { openWebview(it) }
        )
        returnCompleteViewModel.onAsync(
            ReturnCompleteViewState::getInsuranceUrlAsync,
            uniqueOnly("getInsuranceUrlAsync"),
            { showFallbackErrorToast(it) },
            { openWebview(it) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = createRenbezaComposeView {
        ReturnCompletedScreen(
            viewModel = returnCompleteViewModel,
            showSubtitle = args.booking.isCompleteByRentalCompany.not(),
            showFuelFee = args.booking.isFuelAutoPayment,
            onHomeClick = ::goHome,
            onConfirmClick = ::finishToHome,
            onLocationClick = ::openMap,
            onPaymentDetailClick = {
                TiaraTracker.RentalDoneTracker.clickMore()
                openBookingHistory()
            },
            onFuelFeeClick = { showAutoPaymentGuideDialog() },
            onRatingClick = ::openReview,
            onManualClick = ::showGuideDialog,
        )
    }

    override fun onDestroyView() {
        // The callback was added without a lifecycle owner, so it stays on the activity's
        // dispatcher until removed here.
        backPressCallback.remove()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(backPressCallback)
        // Starts the record load that fills returnInfoAsync, which the screen and openReview read.
        returnCompleteViewModel.getRecordByBookingId(args.booking.id)
    }

    // Reloads the record once the review page returns
    private fun refreshRecord(
        @Suppress("UNUSED_PARAMETER") result: ActivityResult
    ) = returnCompleteViewModel.getRecordByBookingId(args.booking.id)

    private fun openBookingHistory() {
        startActivity(Navigation.history(requireContext(), productCode = "RENTCAR", id = args.booking.id))
    }

    /**
     * Unlike finishToHome, this keeps the current activity on the back stack and passes no
     * referrer scheme.
     */
    private fun goHome() = startActivity(Navigation.home(requireContext()))

    private fun openReview() {
        // Does nothing when the record has not loaded yet or carries no review URL.
        withState(returnCompleteViewModel) { state ->
            state.returnInfoAsync()?.reviewWebUrl?.let { webUrl ->
                reviewLauncher.launch(
                    IntentFactory.userawareWebview(
                        context = requireContext(),
                        toolbarStatus = DismissAction.GONE,
                        url = webUrl
                    )
                )
            }
        }
    }

    private fun finishToHome() {
        startActivity(HomeActivity.getIntent(requireContext(), referrerAppScheme = args.referrerAppScheme))
        // Finishes the hosting activity after launching home, so back does not return to this
        // screen.
        activity?.finish()
    }

    /**
     * Shared success handler for both observed URL results.
     */
    private fun openWebview(url: String) {
        startActivity(
            IntentFactory.userawareWebview(
                requireContext(),
                null,
                DismissAction.GONE,
                url
            )
        )
    }

    /**
     * Centres the map on the booking's drop-off point and forwards the booking id and status.
     */
    private fun openMap() {
        startActivity(
            MapActivity.getIntent(
                requireContext(),
                args.booking.dropOff.latitude,
                args.booking.dropOff.longitude,
                args.booking.dropOff.poi,
                args.booking.dropOff.address,
                bookingId = args.booking.id,
                bookingStatus = args.booking.status
            )
        )
    }

    /**
     * The dialog's two buttons only ask the view model for URLs; opening them happens in observe
     * once getManualUrlAsync or getInsuranceUrlAsync succeeds.
     */
    private fun showGuideDialog() {
        showUserManualDialog(
            titleResId = StringIds.rentcar_completed_guidelines,
            booking = args.booking,
            onClickManual = {
                returnCompleteViewModel.onClickManualButton(
                    args.booking.insuranceType,
                    args.booking.region.id,
                    args.booking.segmentCarType
                )
            },
            onClickInsurance = {
                returnCompleteViewModel.onClickInsurancePageButton(args.booking)
            }
        )
    }
}

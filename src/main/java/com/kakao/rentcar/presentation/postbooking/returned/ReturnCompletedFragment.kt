/*
 * Shows the result of a finished rental car return: pickup and drop-off times, return location,
 * fuel auto-payment status and an optional star-rating entry. When the view is created, the
 * fragment registers its back callback and asks the view model to load the return record for the
 * booking id from the arguments. observe() then writes that record into the views as it arrives,
 * and reacts to the async manual-URL, insurance-URL and debt-collection results. invalidate()
 * shows or hides the loading indicator from the same state. Every reload, whether initial, after
 * the review page or after debt collection, uses the same args.booking.id.
 */
package com.kakao.rentcar.presentation.postbooking.returned

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import app.autoclear.autoCleared
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.databinding.RentcarFragmentReturnCompletedBinding
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.presentation.map.MapActivity
import sensor.showFallbackErrorToast
import sensor.toHourMin
import sensor.toYearMonthDay
import app.sharing.tiara.TiaraTracker
import app.booking.postbooking.showAutoPaymentGuideDialog
import guide.AutoPaymentGuideDialog
import app.concurrency.AnalyticsScreen
import app.navigation.Navigation
import com.kakao.taxi.R
import postreturn.ReturnCompletedArgs
import app.identity.IntentFactory
import app.identity.DismissAction

class ReturnCompletedFragment :
    BaseFragment(), AnalyticsScreen {

    /**
     * The booking from these arguments drives view visibility, the map and history intents, the
     * record reloads and the analytics properties.
     */
    private val args: ReturnCompletedArgs by args()

    /**
     * Assigned in onCreateView; the listeners and observers below all write through it, so they
     * rely on the view being alive.
     */
    private var binding: RentcarFragmentReturnCompletedBinding by autoCleared()

    private val returnCompleteViewModel: ReturnCompleteViewModel by fragmentViewModel()

    /**
     * Enabled from the start, so back never pops this screen. It always goes home through
     * Navigation, the same as the up button.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            openHome()
        }
    }

    // Reloads the return record once the review page is closed
    private val reviewWebLauncher = registerForActivityResult(StartActivityForResult()) {
        returnCompleteViewModel.getRecordByBookingId(args.booking.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RentcarFragmentReturnCompletedBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with addCallback in onViewCreated. That call has no lifecycle owner, so the
        // callback stays on the activity's dispatcher until it is removed here.
        backPressedCallback.remove()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        // Starts the first load; the record reaches the views through the returnInfo observer in
        // observe().
        returnCompleteViewModel.getRecordByBookingId(args.booking.id)
    }

    override fun view() {
        // The fuel settlement row appears only for auto-payment bookings, and the subtitle is
        // hidden when the rental company completed the return.
        binding.groupFuelFeeSettlementCompleted.isVisible = args.booking.isFuelAutoPayment
        binding.textSubtitle.isVisible = !args.booking.isCompleteByRentalCompany

        // OK opens HomeActivity directly, while up and back go through Navigation.home.
        binding.buttonOk.setThrottledOnClickListener {
            openHomeActivity()
        }
        binding.buttonUp.setThrottledOnClickListener {
            openHome()
        }

        binding.textPaymentDetail.setThrottledOnClickListener {
            TiaraTracker.RentalDoneTracker.clickMore()
            openHistory()
        }

        binding.imageStarRate.setOnClickListener {
            onStarRateClick(it)
        }

        binding.textTitleGuide.setThrottledOnClickListener {
            AutoPaymentGuideDialog.showUserManualDialog(
                this,
                R.string.rentcar_completed_guidelines,
                args.booking,
                {
                    returnCompleteViewModel.onClickManualButton()
                },
                {
                    returnCompleteViewModel.onClickInsurancePageButton()
                }
            )
        }

        binding.textFuelFeeSettlementCompleted.setThrottledOnClickListener {
            showAutoPaymentGuideDialog()
        }
    }

    /**
     * Reads the current state once. If either returnInfo or its reviewWebUrl is null, the click
     * does nothing. Otherwise the page opens through reviewWebLauncher, so closing it triggers a
     * reload.
     */
    private fun onStarRateClick(view: View) = withState(returnCompleteViewModel) { state ->
        state.returnInfo?.reviewWebUrl?.let {
            val starRateIntent = IntentFactory.userawareWebview(
                requireContext(),
                toolbarStatus = DismissAction.GONE,
                url = it
            )
            reviewWebLauncher.launch(starRateIntent)
        }
    }

    private fun openHistory() {
        // Opens history filtered by the "RENTCAR" category for this booking.
        startActivity(Navigation.history(requireContext(), "RENTCAR", args.booking.id))
    }

    /**
     * Screen name reported for analytics.
     */
    override val screenName: String
        get() = "렌터카_이용완료"

    override val screenNameForAppsFlyer: String? = null

    private fun openHome() {
        startActivity(Navigation.home(requireContext()))
    }

    private fun openHomeActivity() {
        startActivity(HomeActivity.getIntent(requireContext(), referrerAppScheme = null))
    }

    /**
     * Used for the manual and insurance URLs returned by the view model, with the dismiss action
     * hidden.
     */
    private fun openWebview(url: String) {
        startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, url))
    }

    /**
     * The map is centred on the booking's drop-off point and also receives the booking id and
     * status.
     */
    private fun openMap() {
        startActivity(
            MapActivity.getIntent(
                requireContext(),
                args.booking.dropOff.latitude,
                args.booking.dropOff.longitude,
                args.booking.dropOff.poi,
                args.booking.dropOff.address,
                args.booking.id,
                args.booking.status
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun observe() {

        // uniqueOnly keys each subscription, so a result that was already handled is not replayed,
        // and the webview or toast does not reappear when the view is recreated.
        returnCompleteViewModel.onAsync(
            ReturnCompleteViewState::getManualUrlAsync,
            uniqueOnly("getManualUrlAsync"),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = {
                openWebview(it)
            }
        )

        returnCompleteViewModel.onAsync(
            ReturnCompleteViewState::getInsuranceUrlAsync,
            uniqueOnly("getInsuranceUrlAsync"),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = {
                openWebview(it)
            }
        )

        // A null record is skipped. The return-location click is only wired once a record exists,
        // so tapping it earlier does nothing.
        returnCompleteViewModel.onEach(ReturnCompleteViewState::returnInfo) {
            it ?: return@onEach
            binding.clickAreaReturnLocation.setThrottledOnClickListener {
                openMap()
            }

            // Both times are written only when both are present; otherwise the views keep their
            // previous text.
            if (it.pickUpDateTime != null && it.dropOffDateTime != null) {
                binding.textPickupTime.text =
                    it.pickUpDateTime.toYearMonthDay() + " " + it.pickUpDateTime.toHourMin()
                binding.textDropoffTime.text =
                    it.dropOffDateTime.toYearMonthDay() + " " + it.dropOffDateTime.toHourMin()
            }

            binding.textLocation.text = it.dropOffLocation
            // Matches the null check in onStarRateClick: the rating group shows only when there is
            // a review URL to open.
            binding.groupStarRate.isVisible = it.reviewWebUrl != null
        }

        // A failed debt collection leaves for HomeActivity, while a successful one reloads the
        // record so the views show the updated state.
        returnCompleteViewModel.onAsync(
            ReturnCompleteViewState::collectDebtResultAsync,
            uniqueOnly("collectDebtResultAsync"),
            onFail = {
                openHomeActivity()
            },
            onSuccess = { _ ->
                returnCompleteViewModel.getRecordByBookingId(args.booking.id)
            }
        )
    }

    override fun invalidate() = withState(returnCompleteViewModel) {
        // Only the record load and the manual-URL fetch drive the indicator; the insurance-URL and
        // debt results do not.
        if (it.returnInfoAsync is Loading || it.getManualUrlAsync is Loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("auto" to if (args.booking.isFuelAutoPayment) "auto" else "manual")

    companion object {
        const val TAG = "ReturnCompletedFragment"
    }
}

/*
 * Shows parking-pass guidance and the user's vehicles, and sends each vehicle to ownership
 * verification, pass registration or cancellation according to its status. Vehicles from
 * vehicleDelegate go to ParkingPassViewModel, whose LiveData lists fill four RecyclerView
 * adapters. Click events from the view model come back here and open other screens through one
 * shared activityResultLauncher. When one of those screens returns RESULT_OK, the vehicle list is
 * refreshed and RESULT_OK is passed to the hosting activity. A SEASON_TICKET push asks the view
 * model for the matching GarriVex, and its navigation events open payment or detail screens.
 */
package com.kakao.parking.presentation.parkingpass

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.autoclear.autoCleared
import com.kakao.parking.databinding.ParkingPassFragmentBinding
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.vehicle.VehicleState
import com.kakao.parking.delegates.vehicle.vehicleDelegate
import com.kakao.parking.domain.model.OnSitePopup
import com.kakao.parking.domain.model.ParkingPassVehicle
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.presentation.parkingpass.registration.ParkingPassRegistrationFragment
import com.kakao.parking.presentation.garrivex.GarriVexPaymentFragment
import com.kakao.parking.push.PushDelegate
import com.kakao.parking.push.PushPayload
import com.kakao.parking.ui.ParkingGarriVexHistoryDetailActivity
import com.kakao.parking.ui.PickCancelOnSitePlusActivity
import com.kakao.parking.ui.PickCreateAndReadyOnSiteActivity
import com.kakao.t.library.user.domain.repository.UserRepository
import pageview.PageViewProxy
import app.result.activityResultDelegate
import decoration.ItemSpacingDecoration
import app.di.AppKoinComponent
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.util2.dpToPx
import app.navigation.Navigation
import app.vehicle2.VehicleOptions
import org.koin.android.ext.android.getKoinScope
import androidx.fragment.app.viewModels
import parkingpass.ParkingPassBoxGuideAdapter
import parkingpass.ParkingPassGuideAdapter
import parkingpass.ParkingPassVehicleAdapter
import parkingpass.ParkingPassViewModel
import popup.OnSitePopupHelper
import com.kakao.taxi.R
import timber.log.Timber

class ParkingPassFragment :
    Fragment(),
    PageViewProxyOwner,
    AppKoinComponent {
    companion object {
        /**
         * The fragment is hosted in ParkingFragmentActivity, so callers start this screen with an
         * Intent rather than a fragment transaction.
         */
        fun newIntent(context: Context) =
            ParkingFragmentActivity.newIntent(
                context = context,
                cls = ParkingPassFragment::class.java
            )
    }

    override val pageViewProxy = PageViewProxy {
        screenName = "주차_플러스안내"
    }

    /**
     * Screen-level logging goes through the tiara taken from pageViewProxy, so its events carry
     * the screen name above.
     */
    private val tiara = pageViewProxy.tiara
    /**
     * Assigned only in onCreateView, so setupViews and every observer must run after inflation.
     */
    private var binding by autoCleared<ParkingPassFragmentBinding>()
    private val viewModel: ParkingPassViewModel by viewModels()

    private val boxGuideAdapter by lazy { ParkingPassBoxGuideAdapter(viewModel) }
    private val textGuideAdapter by lazy { ParkingPassGuideAdapter(viewModel) }
    /**
     * A separate instance from textGuideAdapter, because each adapter's submitList replaces its
     * whole list, and a shared adapter would let the text and result guides overwrite each other.
     */
    private val resultGuideAdapter by lazy { ParkingPassGuideAdapter(viewModel) }
    private val vehicleAdapter by lazy { ParkingPassVehicleAdapter(viewModel) }
    /**
     * Lazy, so requireActivity is only called once the loading LiveData first emits, when the
     * fragment is attached.
     */
    private val progressDialog by lazy { requireActivity().progressDialog() }
    private val popupHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OnSitePopupHelper() }
    /**
     * Resolved from the Koin scope on first use, which is registerPushObserver during
     * onViewCreated.
     */
    private val pushDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<PushDelegate>() }
    private val vehicleDelegate by vehicleDelegate { VehicleOptions(true) }

    /**
     * One launcher serves every navigation; calls with a trailing lambda handle their own result,
     * and calls without one ignore the returned result here.
     */
    val activityResultLauncher = activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParkingPassFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets data-bound LiveData in the layout follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are attached before the observers start, so lists delivered right away by
        // LiveData have an adapter to go to.
        setupViews()
        observeViewModel()
        registerPushObserver()
    }

    private fun setupViews() {
        binding.parkingPassApplicationInformation.lottieView.setAnimation(R.raw.on_site_plus_animation)

        binding.parkingPassApplicationInformation.parkingPassBoxGuides.apply {
            adapter = boxGuideAdapter
            // Turning off item animations makes resubmitted lists update without change
            // animations.
            itemAnimator = null
        }

        binding.parkingPassApplicationInformation.parkingPassTextGuides.apply {
            adapter = textGuideAdapter
            itemAnimator = null
        }

        binding.parkingPassApplicationResult.parkingPassResultGuides.apply {
            adapter = resultGuideAdapter
            itemAnimator = null
        }

        binding.parkingPassApplicationResult.recycler.apply {
            adapter = vehicleAdapter
            itemAnimator = null
            // Adds an 18dp gap, converted to pixels for the current display, between vehicle
            // items.
            addItemDecoration(
                ItemSpacingDecoration(
                    context = requireContext(),
                    offset = requireContext().dpToPx(18)
                )
            )
        }
    }

    private fun registerPushObserver() {
        // Only pushes of type SEASON_TICKET that carry a non-null garriVexToken trigger a fetch;
        // any other push is only logged.
        pushDelegate.register(this) { push ->
            Timber.i("observePush() $push")
            if (push.pushType == PushPayload.SEASON_TICKET) {
                val token = push.garriVexToken ?: return@register
                viewModel.getGarriVex(garriVexToken = token)
            }
        }
    }

    /**
     * Chooses the apply path. For example, with two vehicles and fromApply false, the picker is
     * shown; with exactly one, that vehicle is handled directly; with none, or when fromApply is
     * true, vehicleDelegate.register runs instead.
     */
    private fun onApplyClicked(
        vehicles: List<ParkingPassVehicle>,
        fromApply: Boolean
    ) {
        tiara.clickParkingPassApply(fromApply)
        if (vehicles.isNotEmpty() && !fromApply) {
            if (vehicles.size == 1) {
                val vehicle = vehicles.firstOrNull() ?: return
                handleVehicleClick(vehicle, fromItemClick = false)
            } else {
                // Vehicles are matched by id, and dismissing the picker with no selection (null)
                // does nothing.
                vehicleDelegate.showCustomVehicles(
                    vehicles = vehicles,
                    transformToVehicleId = { vehicle -> vehicle.id }
                ) { selectedVehicle ->
                    if (selectedVehicle != null) {
                        handleVehicleClick(selectedVehicle, fromItemClick = false)
                    }
                }
            }
        } else {
            vehicleDelegate.register(true) {
                // A null vehicle from the delegate returns without continuing the application.
                viewModel.continueApplyParkingPass(vehicleId = it?.id ?: return@register)
            }
        }
    }

    private fun handleVehicleClick(
        vehicle: ParkingPassVehicle,
        fromItemClick: Boolean,
    ) {
        // The status decides the next screen. fromItemClick only controls the click logging here
        // and, for Added vehicles, whether the application continues after verification.
        when (val status = vehicle.status) {
            is ParkingPassVehicle.Status.Added -> {
                if (fromItemClick) {
                    tiara.log("주차_플러스안내_소유인증버튼선택")
                }
                launchVehicleScrapping(vehicle = vehicle, fromItemClick = fromItemClick)
            }
            is ParkingPassVehicle.Status.Verified -> {
                if (fromItemClick) {
                    tiara.log("주차_플러스안내_이용신청버튼선택")
                }
                navigateToRegistration(vehicle)
            }
            is ParkingPassVehicle.Status.Registered -> {
                if (fromItemClick) {
                    tiara.log("주차_플러스안내_이용취소버튼선택")
                }
                // Registered vehicles carry the autoPickUserId that the cancel screen needs.
                navigateToCancelOnSite(vehicle, status.autoPickUserId)
            }
        }
    }

    /**
     * Used after any successful sub-screen, so the vehicles reload and the caller of this screen
     * sees RESULT_OK.
     */
    private fun refreshAndSetResult() {
        vehicleDelegate.refresh()
        activity?.setResult(Activity.RESULT_OK)
    }

    private fun observeViewModel() {
        // Each new vehicle list from the delegate is passed to the view model, whose LiveData then
        // fills the adapters below.
        vehicleDelegate.onAsync(
            asyncProp = VehicleState::vehicles,
        ) { vehicles ->
            viewModel.getParkingPassAndVehiclesInfo(vehicles = vehicles)
        }

        viewModel.apply {
            parkingPassVehicles.observe(viewLifecycleOwner) { vehicles ->
                vehicleAdapter.submitList(vehicles)
            }

            parkingPassBoxGuide.observe(viewLifecycleOwner) { guides ->
                boxGuideAdapter.submitList(guides)
            }

            parkingPassTextGuide.observe(viewLifecycleOwner) { guides ->
                textGuideAdapter.submitList(guides)
            }

            parkingPassResultGuide.observe(viewLifecycleOwner) { guides ->
                resultGuideAdapter.submitList(guides)
            }

            // The shared progress dialog is shown through showSafely and hidden with dismiss as
            // the loading flag changes.
            progressLoading.observe(viewLifecycleOwner) { loading ->
                if (loading) {
                    progressDialog.showSafely()
                } else {
                    progressDialog.dismiss()
                }
            }

            clickBackEvent.observe(viewLifecycleOwner) {
                // Goes through the dispatcher, so any registered back callbacks run before the
                // activity finishes.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            clickApplyEvent.observe(viewLifecycleOwner) {
                // The pair holds the vehicle list first and the fromApply flag second.
                onApplyClicked(it.first, it.second)
            }

            clickParkingPassItemEvent.observe(viewLifecycleOwner) { vehicle ->
                handleVehicleClick(vehicle, fromItemClick = true)
            }

            continueApplyVehicle.observe(viewLifecycleOwner) { vehicle ->
                handleVehicleClick(vehicle, fromItemClick = false)
            }

            onSitePopup.observe(viewLifecycleOwner) { onSitePopup ->
                showOnSitePopup(onSitePopup = onSitePopup)
            }

            navigateSeasonBillingEvent.observe(viewLifecycleOwner) { garriVex ->
                activityResultLauncher.launch(
                    GarriVexPaymentFragment.newIntent(
                        context = requireContext(),
                        garriVex = garriVex
                    )
                )
            }

            navigateSeasonDetailEvent.observe(viewLifecycleOwner) { garriVex ->
                activityResultLauncher.launch(
                    ParkingGarriVexHistoryDetailActivity.getIntent(
                        requireContext(),
                        garriVex
                    )
                )
            }
        }
    }

    /**
     * Pre popups are not shown. Auto and Plus popups open the on-site creation or registration
     * screen when clicked, and any other subtype shows a popup whose click does nothing.
     */
    private fun showOnSitePopup(onSitePopup: OnSitePopup) = when (onSitePopup) {
        is OnSitePopup.Pre -> { /* 처리할 필요 없음 */ }
        else -> {
            popupHelper.show(requireContext(), onSitePopup = onSitePopup, onClick = {
                when (onSitePopup) {
                    is OnSitePopup.Auto -> {
                        activityResultLauncher.launch(
                            PickCreateAndReadyOnSiteActivity.getIntent(
                                context = requireContext(),
                                parkingInOutLogList = onSitePopup.inOutLogs,
                                vehicleId = onSitePopup.locatedVehicleId
                            )
                        )
                    }
                    is OnSitePopup.Plus -> {
                        activityResultLauncher.launch(
                            ParkingPassRegistrationFragment.newIntent(
                                context = requireContext(),
                                log = onSitePopup.inOutLog
                            )
                        )
                    }
                    else -> {}
                }
            })
        }
    }

    /**
     * Opens vehicle ownership verification. On RESULT_OK the vehicles refresh, and the application
     * continues with this vehicle only when the click came from the apply flow. On any other
     * result, continueApplyParkingPass(null) is called, even for item clicks.
     */
    private fun launchVehicleScrapping(
        vehicle: ParkingPassVehicle,
        fromItemClick: Boolean
    ) {
        activityResultLauncher.launch(
            input = Navigation.vehicle(
                context = requireContext(),
                enterPoint = UserRepository.LastVehicleSource.PARKING.name,
                id = vehicle.id,
                regType = "SCRAPPING"
            )
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 신청 흐름에서 진입한 경우에만 신청을 이어서 진행한다.
                if (!fromItemClick) {
                    viewModel.continueApplyParkingPass(vehicle.id)
                }
                refreshAndSetResult()
            } else {
                viewModel.continueApplyParkingPass(null)
            }
        }
    }

    private fun navigateToRegistration(vehicle: ParkingPassVehicle) {
        // The registration screen gets the vehicle's id and car number, and only RESULT_OK
        // triggers a refresh.
        activityResultLauncher.launch(
            input = ParkingPassRegistrationFragment.newIntent(
                context = requireContext(),
                carId = vehicle.id,
                carNumber = vehicle.carNumber
            )
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshAndSetResult()
            }
        }
    }

    private fun navigateToCancelOnSite(
        vehicle: ParkingPassVehicle,
        autoPickUserId: String
    ) {
        // Cancels the on-site registration for this car, and the list refreshes only when the
        // cancel screen returns RESULT_OK.
        activityResultLauncher.launch(
            input = PickCancelOnSitePlusActivity.getIntent(
                context = requireContext(),
                autoPickUserId = autoPickUserId,
                carNumber = vehicle.carNumber
            )
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshAndSetResult()
            }
        }
    }
}

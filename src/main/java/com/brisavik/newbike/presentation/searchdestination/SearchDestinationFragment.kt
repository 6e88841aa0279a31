/*
 * Drives a destination-search map screen for choosing where to return a bike or kickboard of a
 * chosen brand. Startup reads the launch arguments to set up the scan button and the guide type.
 * Mavericks subscriptions in observe then turn async results from ReturnZoneViewModel and
 * HomePaymentSetupViewModel into map drawing through SearchDestinationMapController. A brand
 * selection in the state triggers resetForBrand, which clears the old overlays and requests new
 * regions. Leaving by back press or the back action always sets a fixed result code before
 * finishing the activity.
 */
package com.brisavik.newbike.presentation.searchdestination

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import analytics2.ScreenTrackable
import analytics3.EventTracker
import app.attribution.showFallbackErrorToast
import app.bike.res.BikeStringIds
import app.renbeza.createRenbezaComposeView
import app.dialog.standardDialog
import app.ui.util.showSafely
import app.ride.info.BrandListAdapter
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.home.PaymentState
import com.brisavik.newbike.presentation.home.HomePaymentSetupViewModel
import parking.destination.SearchDestinationArgs
import timber.log.Timber

class SearchDestinationFragment : BaseFragment(), ScreenTrackable {

    override val screenName: String = "바이크_목적지검색"

    companion object {
        const val TAG = "SearchDestinationFragment"
    }

    /**
     * Read through Mavericks from the fragment's arguments bundle; isBanned and brandCode decide
     * the first scan-button and guide-type setup.
     */
    internal val args: SearchDestinationArgs by args()

    /**
     * Both view models are scoped to this fragment, so each fragment instance gets its own state.
     */
    internal val viewModel: ReturnZoneViewModel by fragmentViewModel()
    internal val paymentViewModel: HomePaymentSetupViewModel by fragmentViewModel()

    /**
     * Lazy because it needs requireActivity(), so it must not be touched before the fragment is
     * attached.
     */
    internal val mapController: SearchDestinationMapController by lazy {
        SearchDestinationMapController(requireActivity(), CameraMapListener(this))
    }

    internal val brandListAdapter = BrandListAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed and only intercepts back while it is alive.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    internal val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResultAndFinish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
        refreshInitialState()
    }

    override fun onDestroyView() {
        // View-model state is cleared before the map controller is destroyed, and both happen
        // before the superclass tears down the view.
        viewModel.clearAllState()
        mapController.destroy()
        super.onDestroyView()
    }

    override fun invalidate() {
    }

    /**
     * A null brand returns at once and leaves the existing overlays on the map. Otherwise map
     * overlays and matching view-model state are cleared before the new requests go out, so old
     * regions are not drawn under the new brand's.
     */
    private fun resetForBrand(brand: Brand?) {
        if (brand == null) return

        mapController.clearPointInformationLabel()
        mapController.clearAddChargeRegions()
        mapController.clearNoParkingRegions()
        mapController.clearParkingZoneLabels()
        mapController.clearFocus()

        viewModel.clearAddChargeRegions()
        viewModel.clearPointInformation()
        viewModel.clearParkingZoneList()

        viewModel.requestCurrentLocationPointInformation()

        // Only this brand code loads bike service regions and may re-check the parking-zone state.
        // Every other code loads kickboard regions for that code and drops a visible guide back to
        // NORMAL.
        if (brand.code == "KAKAO") {
            viewModel.requestBikeServiceRegions()

            if (withState(viewModel) { it.guideType }.isVisible()) {
                viewModel.checkParkingZoneState()
            }
        } else {
            viewModel.requestKickboardServiceRegions(brand.code)

            if (withState(viewModel) { it.guideType }.isVisible()) {
                viewModel.setGuideType(ReturnZoneState.GuideType.NORMAL)
            }
        }

        // Uses whatever current location the state holds at this moment; see
        // moveCameraToCurrentLocation for the null case.
        moveCameraToCurrentLocation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            SearchDestinationScreen(
                viewModel = viewModel,
                onBack = { setResultAndFinish() },
                onSelectedBrandClick = ::showBrandDialog,
                onMapClick = { mapController.clearFocus() },
                onMapLogoPositionChanged = MapLogoPositionLambda(this),
                onCompassPositionChanged = CompassPositionLambda(this),
                mapContent = { ComposeMapContentLambda(this)() }
            )
        }
    }

    /**
     * Branches on the launch arguments, not on the selected brand. A banned user gets the scan
     * button disabled and no payment refresh, so the payment subscription in observe cannot
     * re-enable it.
     */
    private fun refreshInitialState() {
        if (args.isBanned) {
            viewModel.disableScanButton()
        } else {
            paymentViewModel.refreshPaymentInfo(false)
        }

        if (args.brandCode == "KAKAO") {
            viewModel.checkParkingZoneState()
        } else {
            viewModel.setGuideType(ReturnZoneState.GuideType.NORMAL)
        }
    }

    private fun moveCameraToCurrentLocation() {
        // Reads state synchronously; when currentLocation is null the camera stays where it is.
        withState(viewModel) { viewState ->
            viewState.currentLocation?.let(mapController::changeCameraPosition)
        }
    }

    internal fun showBrandDialog() {
        // With no brands loaded yet, the dialog is not shown: brands are requested again and a
        // toast is shown, so a later tap works once selectableBrandsAsync succeeds and fills the
        // adapter.
        if (brandListAdapter.isBrandEmpty()) {
            viewModel.requestSelectableBrands()
            showFallbackErrorToast()
            return
        }

        showSafely(
            standardDialog {
                title(BikeStringIds.bike_select_vehicle)
                list(BrandListBuilderLambda(this@SearchDestinationFragment, this))
            }
        )
    }

    private fun setResultAndFinish() {
        // The result is set before finishing so it goes back to the caller; a detached fragment
        // skips setting it.
        activity?.setResult(213)
        finishActivity()
    }

    private fun observe() {
        // The scan button is enabled only when the loaded payment info has a payment method. A
        // success without one leaves the button as it was, and a failure disables it.
        paymentViewModel.onAsync(
            PaymentState::bikePaymentInfoAsync,
            onSuccess = {
                if (it.paymentInfo.paymentMethod() != null) {
                    viewModel.enableScanButton()
                }
            },
            onFail = {
                viewModel.disableScanButton()
            }
        )

        with(viewModel) {
            // The uniqueOnly keys keep each result from being handled a second time when the view
            // is recreated with the same state.
            onAsync(ReturnZoneState::selectableBrandsAsync, uniqueOnly("selectable_brands"), onSuccess = {
                brandListAdapter.updateBrands(it)
                withState(viewModel, SelectMatchingBrandAction(this@SearchDestinationFragment, it))
            }, onFail = {
                showFallbackErrorToast(it)
                Timber.i(it)
            })
            // Uses the default delivery mode, so the last selected brand can be delivered again
            // when the view restarts, and the reset runs again.
            onEach(ReturnZoneState::selectBrand) {
                resetForBrand(it)
            }
            onAsync(ReturnZoneState::locationInformationAsync, uniqueOnly("location_information"), onSuccess = {
                requestCurrentLocationPointInformation()
            }, onFail = {
                showFallbackErrorToast(it)
                Timber.i(it)
            })
            // A null selected brand skips drawing and leaves the current regions. Clearing before
            // drawing keeps repeated successes from stacking region layers.
            onAsync(ReturnZoneState::regionsAsync, uniqueOnly("regions"), onSuccess = { list ->
                withState(viewModel) { viewState ->
                    val brand = viewState.selectBrand ?: return@withState
                    mapController.clearServiceRegions()
                    mapController.drawServiceRegions(brand, list)
                }
            }, onFail = {
                showFallbackErrorToast(it)
                Timber.i(it)
            })
            // Runs on any change of either value. With regions Loading and no-parking Success,
            // nothing is drawn; once regions turn Success the same no-parking list is drawn. A
            // no-parking failure clears that layer whatever the regions state is.
            onEach(
                ReturnZoneState::regionsAsync,
                ReturnZoneState::noParkingRegionsAsync,
                deliveryMode = uniqueOnly("regions_and_no_parking_regions")
            ) { serviceRegionsAsync, noParkingRegionAsync ->
                if (serviceRegionsAsync is Success && noParkingRegionAsync is Success) {
                    mapController.drawNoParkingRegions(noParkingRegionAsync())
                }

                if (noParkingRegionAsync is Fail) {
                    mapController.clearNoParkingRegions()
                }
            }
            // Same pairing as the no-parking layer: add-charge regions are drawn only after both
            // loads succeed, and their failure clears the layer.
            onEach(
                ReturnZoneState::regionsAsync,
                ReturnZoneState::addChargeRegionsAsync,
                deliveryMode = uniqueOnly("regions_and_add_charge_regions")
            ) { serviceRegionsAsync, addChargeRegionsAsync ->
                if (serviceRegionsAsync is Success && addChargeRegionsAsync is Success) {
                    mapController.drawAddChargeRegions(addChargeRegionsAsync())
                }

                if (addChargeRegionsAsync is Fail) {
                    mapController.clearAddChargeRegions()
                }
            }
            // The area type is tracked as an event before the point label is shown on the map.
            onAsync(ReturnZoneState::pointInformationAsync, uniqueOnly("point_information"), onSuccess = {
                EventTracker.searchDestinationGeofenceClick(it.areaType.toString())
                mapController.setPointInformationLabel(it)
            }, onFail = {
                showFallbackErrorToast(it)
                Timber.i(it)
            })
            onEach(ReturnZoneState::currentLocation) {
                it?.let { currentLocation ->
                    mapController.updateCurrentLocationLabel(currentLocation)
                }
            }
            // Only success is handled here and the default delivery mode applies, so the zones are
            // pushed to the map again on redelivery.
            onAsync(ReturnZoneState::parkingZoneListAsync, onSuccess = {
                mapController.updateParkingZones(it)
            })
            onAsync(ReturnZoneState::parkingZoneStateAsync, uniqueOnly("parking_zone_state"), onSuccess = {
                val guideType = if (it.isServiceRegion && it.isInPromotion) {
                    ReturnZoneState.GuideType.PARKING_ZONE
                } else {
                    ReturnZoneState.GuideType.NORMAL
                }

                setGuideType(guideType)
            })
            // Only failure is observed for this request; it shows a toast and is logged.
            onAsync(ReturnZoneState::parkingZoneInformationAsync, onFail = {
                showFallbackErrorToast(it)
                Timber.i(it)
            })
        }
    }
}

package com.kakao.taxi.ui.pet.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.MapController
import payment.PaymentMethods.PaymentMethodType
import strings.BaseStrings
import colors.BaseColors
import tracking.PageViewTrackable
import petpreferences.PetTaxiPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.android.awaitFrame
import kotlin.coroutines.resume
import callapi.ActiveCallApi.CallApiState
import callstate.CallState2
import pinpayment.PinPaymentLaunch
import pinpayment.PinPaymentMappers
import display.DisplayUtils
import dialog.DialogUtils
import petmodel.Pet
import binding.GateSearchItem
import di.KoinOwner
import petoption.PetTaxiOptionViewModel
import logging.Logger
import marker.PickupMarkerFactory
import callconfirm.CallConfirmDialogHelper

class PetTaxiOptionDetailFragment : BaseFragment(), KoinOwner, PageViewTrackable {

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    private var sheetPeekHeight = 0
    private var bottomPannelHeight = 0
    private var contentTopOffset = 0
    private var isAnimating = false
    private var binding: GateSearchItem? = null
    private var currentPaymentType: String? = null
    private var pets = listOf<Pet>()
    var selectedPets = listOf<Pet>()
    private var mapDetailCallback: MapController.MapLayer? = null
    private val mapController = MapController()
    private lateinit var showPinEnterActivity: ActivityResultLauncher<PinPaymentLaunch>

    private fun drawRouteMarkers(
        origin: LocationItem,
        destination: LocationItem,
        payType: Int = 0,
        locations: List<Location>? = null,
        routeInfo: CallState2.RouteInfo,
        isInit: Boolean = false
    ) {
        // All four coordinates are checked here, so the `!!` reads on origin and destination below
        // cannot throw.
        if (origin.latitude != null && origin.longitude != null && destination.latitude != null && destination.longitude != null) {
            lifecycleScope.launch {
                // The layer is created once and reused; later calls only clear and redraw it.
                if (mapDetailCallback == null) {
                    mapDetailCallback = mapController.addLayer(viewLifecycleOwner)
                }

                val mapLayer = mapDetailCallback ?: return@launch
                // Clears the previous markers and polyline so a redraw never stacks on top of
                // older ones.
                mapLayer.removeAll()

                // Waypoints are skipped on the initial draw and when the list is empty.
                val wayPointList = routeInfo.wayPointLocationSource.takeIf {
                    it.isNotEmpty() && !isInit
                }
                wayPointList?.let {
                    // Pin numbers start at 1, so the first waypoint is labelled 1, not 0.
                    it.forEachIndexed { index, response ->
                        mapLayer.addMarker(
                            location = Location(response.latitude ?: 0.0, response.longitude ?: 0.0),
                            markerImage = PickupMarkerFactory(requireActivity()).getDaWayPointPinImage(true, index + 1),
                            onClickListener = WayPointClickHandler(this@PetTaxiOptionDetailFragment, it, routeInfo)
                        )
                    }
                }
                // While a reservation state exists, the destination pin is drawn with pay type 0
                // instead of the one passed in.
                mapLayer.addMarker(
                    location = Location(
                        destination.latitude!!,
                        destination.longitude!!
                    ),
                    markerImage = PickupMarkerFactory(requireActivity()).getDaDestinationPinImage(null, true, if (getReservationViewModel().reservationState.value != null) 0 else payType),
                    onClickListener = DestinationClickHandler(this@PetTaxiOptionDetailFragment, routeInfo)
                )
                mapLayer.addMarker(
                    location = Location(
                        origin.latitude!!,
                        origin.longitude!!
                    ),
                    markerImage = PickupMarkerFactory(requireActivity()).getDaOriginPinImage(null, true),
                    onClickListener = OriginClickHandler(this@PetTaxiOptionDetailFragment, routeInfo)
                )
                // A route line needs at least two points; a null or single-point list draws no
                // polyline.
                if (locations != null && locations.size > 1) {
                    mapLayer.addPolyline(locations, MapController.MapPolyline.PolylinePattern.ROUTE)
                }
            }
        }
    }

    fun showPetSelectDialog() {
        DialogUtils.showSafely(selectPetDialog(this@PetTaxiOptionDetailFragment) {
            setPetsList(pets.ifEmpty { emptyList() })
            setSelectedPetsList(selectedPets.ifEmpty { emptyList() })
            setOnClickDeleteListener(DeleteClickListener(this@PetTaxiOptionDetailFragment))
            setAddItemClickListener(AddItemClickListener(this@PetTaxiOptionDetailFragment))
            setOnClickCancelListener(CancelClickListener(this@PetTaxiOptionDetailFragment))
            setPetsSelectItemListener(PetsSelectItemListener(this@PetTaxiOptionDetailFragment))
            setShowSelectedOverCheckListener(ShowSelectedOverCheckListener(this@PetTaxiOptionDetailFragment))
        })
    }

    private fun setNumberSelectedText(contact: Contact?) {
        viewBinding.numberSelected.text = when (contact) {
            is Contact.OtherContact -> {
                // Names longer than 13 characters keep their first 10 plus "...", so a
                // 15-character name becomes 13 characters. Dashes are removed after the cut, so
                // the shown text can be shorter still.
                val displayName = if (contact.getDisplayString().length > 13) contact.getDisplayString().substring(0, 10) + "..." else contact.getDisplayString()
                    displayName.replace("-", "") + " " + getString(BaseStrings.base_boarding)
            }
            else -> TaxiPlugin.applicationContext.getString(BaseStrings.base_own_boarding)
        }
    }

    val viewModel: PetTaxiOptionViewModel by viewModelsKoin(owner = { requireParentFragment() })

    private fun updateVisibleRect(){
        lifecycleScope.launch {
            val homeBottomPayoptionTop = viewBinding.homeBottomPayoptionTop
            // Wait until the top pay option view has been laid out
            suspendCancellableCoroutine<Unit> { continuation ->
                if (homeBottomPayoptionTop.isLaidOut && !homeBottomPayoptionTop.isLayoutRequested) {
                    // The view is already laid out, so resuming here avoids waiting for a layout
                    // pass that may never come.
                    continuation.resume(Unit)
                } else {
                    val layoutListener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener is one-shot, so the continuation is resumed only once.
                            view.removeOnLayoutChangeListener(this)
                            continuation.resume(Unit)
                        }
                    }
                    // Removing the listener on cancellation keeps it from resuming a cancelled
                    // continuation.
                    continuation.invokeOnCancellation {
                        homeBottomPayoptionTop.removeOnLayoutChangeListener(layoutListener)
                    }
                    homeBottomPayoptionTop.addOnLayoutChangeListener(layoutListener)
                }
            }
            // Waits one more frame so the other measured views report settled heights.
            awaitFrame()
            // The top inset is the sheet peek height plus 90dp.
            val top = sheetPeekHeight + DisplayUtils.dpToPx(requireContext(), 90)
            // The bottom inset is the combined height of the pay option panels and the detail
            // item.
            val bottom = viewBinding.homeBottomPayoptionTop.height + viewBinding.detailItemWrapper.root.height + viewBinding.homeBottomPayoptionBottom.height

            mapController.setVisibleRect(
                rect = Rect(
                    getDp(20),
                    top,
                    getDp(20),
                    bottom
                )
            )
            // The route is fitted only after the new visible rect is set, so it lands inside the
            // uncovered area.
            fitMapToRoute()
        }
    }

    private fun checkCallValidation(option: CallOption){
        Logger.d("callValidationCheck()")
        // With no pet selected, the call is not confirmed. The user is sent to add a pet if none
        // exist, or to choose one otherwise.
        if (selectedPets.isEmpty()) {
            if (pets.isEmpty()) {
                showPetDialog()
            } else {
                showPetSelectDialog()
            }
        } else {
            CallConfirmDialogHelper.showCallConfirmDialogSub(
                activity = requireActivity(),
                option = option,
                label = viewModel.guestPhone.value,
                isCompletedApiRequest = !(TaxiPlugin.getPluginContext().activeCallApi.state == CallApiState.EMPTY),
                positiveListener = {
                    CallConfirmDialogHelper.initDialog()
                    DialogUtils.showSafely(loadingDialog)
                    val tmpPayOption = when (viewModel.paymentLocationType) {
                        // Each payment location type maps to exactly one payment method type.
                        RideItem.PaymentLocationType.IN_APP -> PaymentMethodType.CARD
                        RideItem.PaymentLocationType.FAMILY_SHARE -> PaymentMethodType.FAMILY_SHARE
                        RideItem.PaymentLocationType.OFFLINE -> PaymentMethodType.EXTERN
                        RideItem.PaymentLocationType.TPOINT -> PaymentMethodType.TPOINT
                    }
                    showPinEnterActivity.launch(
                        PinPaymentLaunch.BillingRequired(
                            PinPaymentMappers.toPinPaymentMethod(
                                tmpPayOption,
                                viewModel.selectedPaymentMethod.value?.id.orEmpty()
                            )
                        )
                    )
                },
                negativeLinkListener = {
                    showPrileNia()
                },
                title = getScreenTitle()
            )
        }
    }

    private fun showPetInfoPopupIfNeeded() {
        if (!PetTaxiPreferences.isShowPetTaxiInfoPopup) {
            // The flag is set after the panel opens, so the info panel opens at most once while
            // the preference stays set.
            openItemInfoPanel()
            PetTaxiPreferences.isShowPetTaxiInfoPopup = true
        }
    }

    fun updateCouponView(isBlue: Boolean){

        // The label is reset on every call; only the text colour depends on `isBlue`.
        viewBinding.coupon.text = getString(BaseStrings.base_coupon)

        if (isBlue) {
            viewBinding.coupon.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    BaseColors.neutral2
                )
            )
        } else {
            viewBinding.coupon.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    BaseColors.neutral4
                )
            )
        }
    }


}

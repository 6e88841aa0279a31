package com.kakao.taxi.ui.pet.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.transition.Transition
import ay.standardDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.MapController
import dv.PageViewTrackable
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import q60.CallState2
import q60.CallViewModel
import sx.StringFormatter
import sx.progressDialog
import sx.showSafely
import sz.PinPaymentLaunch
import v60.Pet
import w50.GateSearchItem
import x50.KoinOwner
import x60.PetTaxiOptionViewModel
import z60.TiaraTracker2

// Members used here but declared in other parts of the class:
//   private fun openItemInfoPanel()
//   fun showPetDialog()
//   fun showPetSelectDialog()
//   private fun expandBottomPanel()
//   override val screenName: String
class PetTaxiOptionDetailFragment(private val mapController: MapController) : BaseFragment(), KoinOwner, PageViewTrackable {

    private val stringFormatter by lazy { StringFormatter() }

    private val viewModel by viewModel<PetTaxiOptionViewModel>()
    private val reservationViewModel by activityViewModel<CallViewModel>()

    private lateinit var callValidationLauncher: ActivityResultLauncher<PinPaymentLaunch>

    private var sheetPeekHeight: Int = 0
    private var bottomPannelHeight: Int = 0
    private var contentTopOffset: Int = 0

    private var isAnimating = false

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    private var binding: GateSearchItem? = null

    private var previousRideItemType: String? = null

    private var lastPaymentType: String? = null

    private var couponCode: String? = null
    private var currentPaymentType: String? = null

    private var mapDetailCallback: MapController.MapLayer? = null

    private var isDetailLoaded = false
    private var dateDialog: Dialog? = null
    private var cancelDialog: Dialog? = null
    private var timeDialog: Dialog? = null

    private var petText: String? = null

    /**
     * Built on first access, which needs an attached fragment because requireContext() throws
     * otherwise.
     */
    private val progressDialog by lazy { requireContext().progressDialog() }

    private var selectedPets: List<Pet> = emptyList()
    private var pets: List<Pet> = emptyList()

    // Returns to the taxi home and clears the detail once the exit transition has finished.
    private val transitionListener = object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            // Home navigation runs before the detail is cleared, and only once the exit transition
            // has ended.
            goToTAXIHome(fromPet = true)
            viewModel.clearDetail()
        }

        override fun onTransitionCancel(transition: Transition) {
        }

        override fun onTransitionPause(transition: Transition) {
        }

        override fun onTransitionResume(transition: Transition) {
        }

        override fun onTransitionStart(transition: Transition) {
        }
    }

    private fun onTimeSelectClick(view: View) {
        TiaraTracker2.addNewTiaraEventForPet("${screenName}_\uc608\uc57d\uc2dc\uac04\uc120\ud0dd")
        expandBottomPanel()
        // The panel is expanded first so the time dialog opens over the full sheet.
        showSafely(standardDialog(this, StandardDialogAction(this)))
    }

    private fun onOriginClick(view: View) {
        // Cleared before the Reserved check, so any origin tap drops the remembered payment type
        // even when no edit starts.
        lastPaymentType = null
        (reservationViewModel.state.value as? CallState2.Reserved)?.also {
            // The change flag is raised before the move to edit, so it is set by the time the edit
            // state is entered.
            viewModel.setChangeOriginOrDestination(true)
            reservationViewModel.moveToEdit(
                target = CallState2.Edit.Target.ORIG,
                editFromReserved = false,
                placeSource = it.wayPointLocationSource,
                reservationTime = it.reservationTime,
                rentTime = it.rentTime,
                restoreV2 = true,
                selectedPets = selectedPets
            )

            TiaraTracker2.addNewTiaraEventForPet("${screenName}_\uAC80\uC0C9\uD074\uB9AD", mapOf("type" to "depart"))
        }
    }

    private fun onDestinationClick(view: View) {
        lastPaymentType = null
        (reservationViewModel.state.value as? CallState2.Reserved)?.also {
            viewModel.setChangeOriginOrDestination(true)
            reservationViewModel.moveToEdit(
                target = CallState2.Edit.Target.DEST,
                editFromReserved = false,
                placeSource = it.wayPointLocationSource,
                reservationTime = it.reservationTime,
                rentTime = it.rentTime,
                restoreV2 = true,
                selectedPets = selectedPets
            )

            TiaraTracker2.addNewTiaraEventForPet("${screenName}_\uAC80\uC0C9\uD074\uB9AD", mapOf("type" to "destination"))
        }
    }

    private fun onViaClick(view: View) {

        TiaraTracker2.addNewTiaraEventForPet("${screenName}_\uAC80\uC0C9\uD074\uB9AD", mapOf("type" to "via"))

        // Unlike origin and destination, the flag and the event here are set before the Reserved
        // check and so happen in every call state.
        viewModel.setChangeOriginOrDestination(true)

        lastPaymentType = null
        (reservationViewModel.state.value as? CallState2.Reserved)?.also {
            // Keeps the current origin and destination and opens the via edit without adding the
            // current place as a via.
            reservationViewModel.moveToReservationEditFromDetail(
                origin = it.orig,
                destination = it.dest,
                placeSource = it.wayPointLocationSource,
                reservationTime = it.reservationTime,
                rentTime = it.rentTime,
                skipDriving = true,
                addCurrentAsVia = false,
                restoreV2 = true,
                selectedPets = selectedPets
            )
        }
    }

    private fun onDescriptionClick(view: View) {
        TiaraTracker2.addNewTiaraEventForPet("${screenName}_\uB514\uC2A4\uD06C\uB9BD\uC158")
        openItemInfoPanel()
    }

    private fun onBackClick(view: View) {
        expandBottomPanel()
    }

    private fun onPetClick(view: View) {
        TiaraTracker2.addNewTiaraEventForPet("${screenName}_\uBC18\uB824\uB3D9\uBB3C")
        // The add dialog opens only when there are neither selected nor known pets; any pet in
        // either list opens the selection dialog.
        if (selectedPets.isEmpty() && pets.isEmpty()) {
            showPetDialog()
        } else {
            showPetSelectDialog()
        }
    }

}

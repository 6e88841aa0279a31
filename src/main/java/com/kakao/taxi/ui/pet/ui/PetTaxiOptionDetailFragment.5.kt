package com.kakao.taxi.ui.pet.ui

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dialogs.DialogIcons
import dialogs.standardDialog
import strings.StringResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.MapController
import pageview.PageViewTrackable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import java.util.concurrent.CancellationException
import util.format
import util.showSafely
import pet.Pet
import binding.GateSearchItem
import di.KoinOwner
import timber.log.Timber
import tiara.TiaraTracker2

class PetTaxiOptionDetailFragment : BaseFragment(), KoinOwner, PageViewTrackable {

    private val bindingLazy: Lazy<GateSearchItem>

    private var pets: List<Pet> = emptyList()

    private val mapController: MapController

    private var isAnimating = false
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    private var selectedPets: List<Pet> = emptyList()

    private var isDetailLoaded = false

    private fun updatePetNameSection() {
        // Falls back to the last used pets only when nothing is selected. The selection may still
        // stay empty.
        selectedPets = selectedPets.ifEmpty {
            viewModel.getLastUsedIds(pets)
        }
        if (selectedPets.isEmpty()) {
            updatePetNameTitle()
        } else if (pets.isEmpty()) {
            updatePetNameTitle()
        } else {
            val firstPetName = selectedPets[0].name
            // With 3 selected pets, this shows the first name and "n" = 2.
            val remainingCount = selectedPets.size - 1

            with(viewBinding.detailItemWrapper) {
                this.taxiPetNameTitle.isEnabled = false
                this.taxiPetNameTitle.text = getString(StringResources.taxi_pet_detail_info_title)

                this.taxiPetNameText.text = if (remainingCount > 0) {
                    format(
                        StringResources.taxi_pet_name_count,
                        requireContext(),
                        "pet_name" to firstPetName,
                        "n" to remainingCount.toString()
                    )
                } else {
                    firstPetName
                }
            }

            TiaraTracker2.addNewTiaraEventForPet(
                screenName + "_반려동물노출",
                mapOf("type" to "pet", "id" to selectedPets.size.toString())
            )
        }

        // One-shot flag, cleared before the dialog opens, so the pet dialog opens only once per
        // detail load.
        if (isDetailLoaded) {
            isDetailLoaded = false
            showPetSelectDialog()
        }
    }

    private fun updatePetNameTitle() {
        with(viewBinding.detailItemWrapper) {
            this.taxiPetNameTitle.isEnabled = true
            // With no registered pets the title asks to register. Otherwise it asks to select.
            this.taxiPetNameTitle.text = if (pets.isEmpty()) {
                TiaraTracker2.addNewTiaraEventForPet(
                    screenName + "_반려동물노출",
                    mapOf("type" to "register", "id" to "0")
                )
                getString(StringResources.taxi_pet_detail_regisger_title)
            } else {
                TiaraTracker2.addNewTiaraEventForPet(
                    screenName + "_반려동물노출",
                    mapOf("type" to "select", "id" to selectedPets.size.toString())
                )

                getString(StringResources.taxi_pet_detail_select_title)
            }

            this.taxiPetNameText.text = ""
        }
    }

    private fun setItemInfo(rideItem: RideItem?) {
        rideItem?.let {
            viewBinding.itemInfoWrapper.itemImage.setImageResource(it.taxiLargeImage)
            viewBinding.itemInfoWrapper.itemTitleName.text = it.displayAttribute?.name
            viewBinding.itemInfoWrapper.itemTitleTip.text = it.displayAttribute?.attribute ?: ""

            lifecycleScope.launch {
                try {
                    // Reads description on the IO dispatcher but inside lifecycleScope's context,
                    // so the work is cancelled with the fragment's lifecycle.
                    val itemSubTip = withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
                        it.description
                    }
                    withContext(Dispatchers.Main) {
                        viewBinding.itemInfoWrapper.itemSubTip.text = itemSubTip
                    }
                } catch (exp: Exception) {
                    // Rethrows cancellation so the coroutine still stops when the lifecycle ends,
                    // instead of logging it as an error.
                    if (exp is CancellationException) {
                        throw exp
                    }
                    Timber.e(exp, "PetTaxi setItemInfo exception")
                }
            }
        }
    }


    private fun showDeleteDialog(onDelete: () -> Unit) {
        val dialog = standardDialog {
            icon(DialogIcons.Common.DefaultDialogIcon2)
            title(StringResources.taxi_pet_delete_dialog_title)
            message(StringResources.taxi_pet_delete_dialog_message)
            negativeButton {
                dismiss()
            }
            positiveButton {
                onDelete()
            }
        }
        dialog.showSafely()
    }

    private fun showDeletePetDialog() {

        // Without registered pets there is nothing to delete, so no dialog is shown.
        if (pets.isEmpty()) return

        deletePetDialog {
            setPetsList(pets)
            setOnClickCancelListener {
                findNavController().popBackStack()
            }
            // Deletion goes through a confirmation dialog, which calls onConfirm from its positive
            // button.
            setShowDeleteAlertListener { onConfirm ->
                showDeleteDialog(onConfirm)
            }
            setOnClickDeleteListener { deletePets ->
                viewModel.deletePets(deletePets)
            }
        }.showSafely()
    }

    private fun openItemInfoPanel() {
        // viewBinding needs a live view, so the call does nothing after the view is destroyed.
        if (isAnimating || view == null) {
            return
        }

        lifecycleScope.launch {
            // 바텀 패널 잠금
            bottomSheetBehavior.apply {
                // Locks the sheet so it cannot be dragged or hidden while the info panel is open.
                isDraggable = false
                isHideable = false
            }
            val params = viewBinding.homeBottomPannelPayment.layoutParams as CoordinatorLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            viewBinding.homeBottomPannelPayment.layoutParams = params
            // Suspends for 100 ms so the MATCH_PARENT height request can go through a layout pass
            // before the animations begin.
            delay(100)

            viewBinding.homeTopToolbarRound.root.animate()
                .setDuration(300)
                .withStartAction {
                    // The flag is true only while the toolbar animation runs. openItemInfoPanel
                    // ignores calls during that time.
                    isAnimating = true
                }
                .withEndAction {
                    isAnimating = false
                }
                .translationY(-viewBinding.homeTopToolbarRound.root.height.toFloat() * 3)
            setItemInfo(viewModel.selectedTaxiItem.value)



            val root = viewBinding.itemInfoWrapper.root
            if (!root.isLaidOut) {
                // Waits until the info panel has been laid out, so its translation and alpha
                // animations start from measured bounds.
                suspendCancellableCoroutine<Unit> { continuation ->
                    if (root.isLaidOut && !root.isLayoutRequested) {
                        continuation.resume(Unit)
                    } else {
                        val listener = object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself on the first layout callback. The
                                // isActive check keeps a cancelled continuation from being
                                // resumed.
                                root.removeOnLayoutChangeListener(this)
                                if (continuation.isActive) {
                                    continuation.resume(Unit)
                                }
                            }
                        }

                        // If the scope is cancelled before layout happens, the listener is
                        // detached so it does not outlive the coroutine.
                        continuation.invokeOnCancellation {
                            root.removeOnLayoutChangeListener(listener)
                        }

                        root.addOnLayoutChangeListener(listener)
                    }
                }
            }

            // Each animate() call runs on its own, so all three 300 ms animations play at the same
            // time.
            launch {
                viewBinding.itemInfoWrapper.root.animate().setDuration(300).translationY(0f)
            }
            launch {
                viewBinding.itemInfoWrapper.root.animate().setDuration(300).alpha(1f)
            }
            launch {
                viewBinding.homeBottomPannelPayment.animate().setDuration(300).alpha(1f)
            }
        }
    }
}

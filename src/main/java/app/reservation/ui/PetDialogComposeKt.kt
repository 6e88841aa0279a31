/*
 * Composable helpers that build and show pet-related dialogs and pass each dialog callback on to a
 * lambda from the caller. One helper finds the activity from LocalContext and builds a warning
 * alert with standardDialog. The other three fill a dialog Builder with the pet lists, wire its
 * listeners, create it with the current context and show it through showSafely. None of them keeps
 * state, so each call builds and shows a new dialog, and a recomposition that reaches the call
 * shows another one.
 */
package app.reservation.ui

import android.app.Dialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.pet.PetsList
import app.pet.delete.PetDeleteDialog
import app.pet.delete.PetRegisterDialog
import app.pet.delete.PetSelectDialog
import app.resources8.StringIds
import app.ui.util.showSafely
import sensor.findActivity

@Composable
fun PetDeleteAlertDialogShow(
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit
) {
    // findActivity may give null, and the safe calls below then skip both building and showing the
    // alert.
    val activity = LocalContext.current.findActivity()
    activity?.standardDialog {
        cancelable(false)
        icon(ImageSource.IconStyle.WarningIcon)
        title(StringIds.taxi_pet_delete_dialog_title)
        message(StringIds.taxi_pet_delete_dialog_message)
        negativeButton {
            text(StringIds.base_cancel)
            onClick {
                onNegativeClick()
                // The caller's callback runs first, and the dialog is then dismissed through the
                // standardDialog receiver.
                this@standardDialog.dialog.dismiss()
            }
        }
        positiveButton {
            destructive(true)
            text(StringIds.taxi_delete_button_text)
            onClick {
                // No dismiss is called here, so closing after the positive action is left to
                // onPositiveClick or the dialog itself.
                onPositiveClick()
            }
        }
    }?.showSafely()
}

@Composable
fun PetDeleteDialogShow(
    petsList: List<PetsList>,
    setOnClickCancelListener: () -> Unit,
    setOnClickDeleteListener: (List<Int>) -> Unit,
    setShowDeleteAlertListener: (Dialog, List<Int>) -> Unit
) {
    PetDeleteDialog.Builder()
        .apply {
            setPetsList(petsList)
            setOnClickCancelListener {
                setOnClickCancelListener()
            }
            setOnClickDeleteListener { id ->
                setOnClickDeleteListener(id)
            }
            // The Dialog is handed over with the id list, so the caller's alert flow can act on
            // the open dialog.
            setShowDeleteAlertListener { dialog, idList ->
                setShowDeleteAlertListener(
                    dialog,
                    idList
                )
            }
        }
        .create(LocalContext.current)
        .showSafely()
}

@Composable
fun PetRegisterDialogShow(
    petsList: List<PetsList>,
    setOnClickCancelListener: () -> Unit,
    setOnClickConfirmListener: (String, String, String) -> Unit
) {
    PetRegisterDialog.Builder()
        .apply {
            setPetsList(petsList)
            setOnClickCancelListener {
                setOnClickCancelListener()
            }
            // The three strings arrive in the order pet name, species id and content.
            setOnClickConfirmListener { petName, speciesId, petContent ->
                setOnClickConfirmListener(
                    petName,
                    speciesId,
                    petContent
                )
            }
        }
        .create(LocalContext.current)
        .showSafely()
}

@Composable
fun PetSelectDialogShow(
    petsList: List<PetsList>,
    selectedPetsList: List<PetsList>,
    setOnClickDeleteListener: () -> Unit,
    setOnClickCancelListener: () -> Unit,
    setShowSelectedOverListener: () -> Unit,
    setAddItemClickListener: (List<PetsList>) -> Unit,
    setPetsSelectItemListener: (List<PetsList>) -> Unit
) {
    PetSelectDialog.Builder()
        .apply {
            setPetsList(petsList)
            // The already selected pets are passed in apart from the full list.
            setSelectedPetsList(selectedPetsList)
            setOnClickDeleteListener {
                setOnClickDeleteListener()
            }
            setOnClickCancelListener {
                setOnClickCancelListener()
            }
            setAddItemClickListener { petDataList ->
                setAddItemClickListener(
                    petDataList
                )
            }
            // The builder's over-check listener is routed to the caller's
            // setShowSelectedOverListener.
            setShowSelectedOverCheckListener {
                setShowSelectedOverListener()
            }
            setPetsSelectItemListener { petsLists ->
                setPetsSelectItemListener(petsLists)
            }
        }
        .create(LocalContext.current)
        .showSafely()
}

/*
 * A bottom-sheet dialog that lets the user remove pets from a list and reports the removed ids to
 * the caller. The nested Builder gathers the pets and three callbacks, constructs the dialog,
 * copies them into its fields and only then calls setUpContent, because that setup reads the pets
 * and wires the listeners. Removed ids build up in deletedIds across clicks. The positive button
 * passes them to the delete callback and the negative button calls the cancel callback, each after
 * dismissing. Removing the last remaining pet leaves the list unchanged and asks the caller to
 * confirm through the alert callback.
 */
package app.pet.delete

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.pet.PetsList
import app.pet.ui.PetDeleteAdapter
import app.resources3.LayoutRes
import app.resources3.StyleRes
import app.resources8.StringIds
import app.taxi.binding.PetSelectDialogBinding
import app.ui.util.format
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PetDeleteDialog(
    context: Context,
    themeRes: Int = StyleRes.AppBottomSheetDialogTheme,
) : BottomSheetDialog(context, themeRes) {

    private var binding: PetSelectDialogBinding? = null
    private val adapterLazy = lazy { PetDeleteAdapter() }
    private val adapter by adapterLazy

    private var pets = ArrayList<PetsList>()
    /**
     * Holds each removed id once, in click order. It is never cleared, so it lasts for the whole
     * life of the dialog.
     */
    private var deletedIds = ArrayList<Int>()
    private var onCancelListener: () -> Unit = {}
    private var onDeleteListener: (ids: List<Int>) -> Unit = {}
    private var onShowDeleteAlertListener: (dialog: Dialog, ids: List<Int>) -> Unit = { _, _ -> }

    /**
     * Inflates the layout with no parent, binds it and sets it as the content, so the binding
     * exists before setUpContent can run.
     */
    init {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Keep the sheet expanded: any drag snaps it back
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens instead of panning it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val view = LayoutInflater.from(context).inflate(
            LayoutRes.taxi_pet_select_dialog,
            null
        )

        binding = PetSelectDialogBinding.bind(view)

        setContentView(view)
    }

    /**
     * requireNotNull throws IllegalArgumentException when binding is null; init assigns it during
     * construction.
     */
    private fun getBinding() = requireNotNull(binding)

    private fun setUpContent() {
        getBinding().apply {
            ViewCompat.setAccessibilityPaneTitle(root, "")

            petSelectTitle.text = context.getString(StringIds.taxi_pet_delete_dialog_text)

            petSelectDeleteButton.isVisible = false

            // Only the branch that actually drops a pet from the list enables this button.
            petSelectPositiveButton.isEnabled = false

            petSelectPositiveButton.text = context.getString(StringIds.taxi_delete_complete)

            // Fills the n placeholder with the starting count; for example, three pets give n =
            // "3".
            petSelectCountTextview.text = StringIds.taxi_pet_select_count.format(
                context,
                "n" to pets.size.toString()
            )

            val rvList = petSelectPetsList

            // The id is recorded once, before the size check, so the alert listener also receives
            // the id of the last pet.
            adapter.onItemDeleteClickListener { itemList, item ->
                if (item.id !in deletedIds) deletedIds.add(item.id)

                // Copies each item so the adapter gets a new list instance. remove then drops the
                // first element equal to the clicked item, so three pets leave two and the count
                // shows "2".
                val list = itemList.map { it.copy() }.toMutableList()

                // Removing the last remaining pet needs a confirmation from the caller
                if (list.size == 1) {
                    // The dialog is passed along so the caller can dismiss it or keep it open; the
                    // shown list and the button state stay as they are.
                    onShowDeleteAlertListener(this@PetDeleteDialog, deletedIds)
                } else {
                    list.remove(item)

                    petSelectCountTextview.text = StringIds.taxi_pet_select_count.format(
                        rvList.context,
                        "n" to list.size.toString()
                    )

                    adapter.submitList(list)

                    petSelectPositiveButton.isEnabled = true
                }
            }

            rvList.adapter = adapter

            adapter.submitList(pets)

            petSelectNegativeButton.setOnClickListener(::onNegativeClick)

            petSelectPositiveButton.setOnClickListener(::onPositiveClick)
        }
    }

    private fun onNegativeClick(view: View) {
        // Dismisses before the callback runs, so the callback always sees the sheet already
        // closed.
        dismiss()
        onCancelListener()
    }

    private fun onPositiveClick(view: View) {
        dismiss()
        // Passes the dialog's own deletedIds list, not a copy.
        onDeleteListener(deletedIds)
    }

    class Builder {

        private var petsList = listOf<PetsList>()
        private var cancelListener: () -> Unit = {}
        private var deleteListener: (ids: List<Int>) -> Unit = {}
        private var showDeleteAlertListener: (dialog: Dialog, ids: List<Int>) -> Unit = { _, _ -> }

        fun create(context: Context): PetDeleteDialog {
            val dialog = PetDeleteDialog(context)

            // Must come before setUpContent, which reads pets.size and submits pets to the
            // adapter.
            dialog.pets.addAll(petsList)

            dialog.onCancelListener = cancelListener

            dialog.onDeleteListener = deleteListener

            dialog.onShowDeleteAlertListener = showDeleteAlertListener

            // Content is set up once, after every field it reads has been assigned.
            dialog.setUpContent()

            return dialog
        }

        fun setOnClickCancelListener(listener: () -> Unit) {
            cancelListener = listener
        }

        fun setOnClickDeleteListener(listener: (ids: List<Int>) -> Unit) {
            deleteListener = listener
        }

        /**
         * Stored as given and copied into each dialog at create time, so later setter calls do not
         * change dialogs that were already created.
         */
        fun setPetsList(petsList: List<PetsList>) {
            this.petsList = petsList
        }

        fun setShowDeleteAlertListener(listener: (dialog: Dialog, ids: List<Int>) -> Unit) {
            showDeleteAlertListener = listener
        }
    }
}

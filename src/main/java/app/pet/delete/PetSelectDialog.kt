/*
 * Shows a bottom sheet where the user picks pets from a list, then confirms, deletes, cancels or
 * adds a pet. The Builder collects the pet list, any preselected pets and the callbacks, and
 * create() builds the dialog, copies them in and then calls setUp(). setUp() has to run after
 * those fields are set, because it reads pets and selectedPets to set up the buttons and the
 * adapter. Item clicks in the adapter update selectedPets and the positive button, and confirming
 * passes the selection, sorted by id, to the confirm callback.
 */
package app.pet.delete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import app.pet.PetsList
import app.pet.ui.PetSelectAdapter
import app.resources3.LayoutRes
import app.resources3.StyleRes
import app.resources8.StringIds
import app.taxi.binding.PetSelectDialogBinding
import app.ui.util.format
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PetSelectDialog(
    context: Context,
    themeResId: Int = StyleRes.AppBottomSheetDialogTheme,
) : BottomSheetDialog(context, themeResId) {

    /**
     * Created on first use inside setUp(), which both configures it and attaches it to the list
     * view.
     */
    private val adapter by lazy { PetSelectAdapter() }
    private var deleteListener: () -> Unit = {}
    private var cancelListener: () -> Unit = {}
    private var addItemListener: (List<PetsList>) -> Unit = {}
    private var confirmListener: (List<PetsList>) -> Unit = {}
    private var showSelectedListener: () -> Unit = {}
    private var pets: List<PetsList> = emptyList()
    private var selectedPets: List<PetsList> = emptyList()
    private var binding: PetSelectDialogBinding? = null
    /**
     * Throws if binding is null; init assigns it, so it is non-null once the dialog is
     * constructed.
     */
    private val mBinding: PetSelectDialogBinding get() = requireNotNull(binding)

    init {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(LayoutRes.taxi_pet_select_dialog, null)
        binding = PetSelectDialogBinding.bind(layout)
        setContentView(layout)
    }

    private fun setUp() {
        ViewCompat.setAccessibilityPaneTitle(mBinding.root, "")
        // The sheet opens fully expanded, and the callback below resets any drag back to this
        // state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Keep the sheet expanded; dragging it down is not allowed
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        with(mBinding) {
            // The list always ends with the placeholder, so a size above 1 means at least one real
            // pet; for example, 3 pets plus the placeholder gives size 4, and with no
            // preselection, confirm starts disabled.
            if (pets.size > 1 && selectedPets.isEmpty()) {
                petSelectPositiveButton.isEnabled = false
            }
            // With preselected pets, the confirm button shows their count from the start instead
            // of its layout text.
            if (selectedPets.isNotEmpty()) {
                petSelectPositiveButton.text = StringIds.taxi_pet_selected_count.format(
                    root.context,
                    "n" to selectedPets.size.toString()
                )
            }
            // The last list entry is the trailing placeholder item, not a pet
            petSelectCountTextview.text = StringIds.taxi_pet_select_count.format(
                root.context, "n" to (pets.size - 1).toString()
            )
            // Each handler dismisses the dialog before invoking its callback.
            petSelectDeleteButton.setOnClickListener { onDeleteClick(it) }
            petSelectNegativeButton.setOnClickListener { onCancelClick(it) }
            petSelectPositiveButton.setOnClickListener { onConfirmClick(it) }
            with(petSelectPetsList) {
                with(this@PetSelectDialog.adapter) {
                    setSelectedPetsList(selectedPets)
                    // When isShowSelected is true, the click only forwards to showSelectedListener
                    // and leaves the selection and button unchanged; otherwise the button is
                    // re-enabled or disabled and relabelled from the new selection.
                    onItemClickListener { selectedPetsList, isShowSelected ->
                        if (isShowSelected) {
                            showSelectedListener.invoke()
                        } else {
                            if (selectedPetsList.isEmpty()) {
                                petSelectPositiveButton.isEnabled = false
                                petSelectPositiveButton.text =
                                    context.getString(StringIds.taxi_reservation_select_confirm)
                            } else {
                                petSelectPositiveButton.isEnabled = true
                                petSelectPositiveButton.text =
                                    StringIds.taxi_pet_selected_count.format(
                                        root.context,
                                        "n" to selectedPetsList.size.toString()
                                    )
                            }
                            // Stored so that onConfirmClick reports the most recent selection from
                            // the adapter.
                            this@PetSelectDialog.selectedPets = selectedPetsList
                        }
                    }
                    // Unlike the buttons, this invokes the callback first and dismisses
                    // afterwards.
                    onAddItemClickListener {
                        addItemListener.invoke(it)
                        dismiss()
                    }
                }
                // Attaches the adapter to the list view before submitting the pets, so the list,
                // placeholder included, is displayed.
                adapter = this@PetSelectDialog.adapter
                this@PetSelectDialog.adapter.submitList(pets)
            }
        }
    }

    private fun onDeleteClick(view: View) {
        dismiss()
        deleteListener.invoke()
    }

    private fun onCancelClick(view: View) {
        dismiss()
        cancelListener.invoke()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        // Sorts a copy by ascending id with PetIdComparator, so the callback never receives the
        // dialog's own list.
        confirmListener.invoke(selectedPets.sortedWith(PetIdComparator()).toList())
    }

    /**
     * Holds the dialog's inputs until create(); each create() call builds a new dialog with the
     * current values.
     */
    class Builder {
        private var deleteListener: () -> Unit = {}
        private var cancelListener: () -> Unit = {}
        private var addItemListener: (List<PetsList>) -> Unit = {}
        private var showSelectedListener: () -> Unit = {}
        private var petsSelectListener: (List<PetsList>) -> Unit = {}
        private var pets: List<PetsList> = emptyList()
        private var selectedPets: List<PetsList> = emptyList()

        /**
         * Caps the list at 10 pets and always appends a placeholder with id -1, so the result has
         * at most 11 entries. For example, 12 pets give the first 10 plus a placeholder whose last
         * argument is false, while 4 pets give all 4 plus a placeholder whose last argument is
         * true.
         */
        fun setPetsList(petsList: List<PetsList>) {
            val copyPetsList = ArrayList<PetsList>()
            // At most 10 pets are shown, followed by one trailing placeholder item
            if (petsList.size >= 10) {
                copyPetsList.addAll(petsList.subList(0, 10))
                copyPetsList.add(PetsList(-1, "", "", "", 1, false))
            } else {
                copyPetsList.addAll(petsList)
                copyPetsList.add(PetsList(-1, "", "", "", 1, true))
            }
            // Stores a read-only copy, so later changes to the working list cannot reach the
            // dialog.
            pets = copyPetsList.toList()
        }

        fun setSelectedPetsList(selectedPetsList: List<PetsList>) {
            selectedPets = selectedPetsList
        }

        fun setShowSelectedOverCheckListener(listener: () -> Unit) {
            showSelectedListener = listener
        }

        fun setPetsSelectItemListener(listener: (List<PetsList>) -> Unit) {
            petsSelectListener = listener
        }

        fun setOnClickDeleteListener(listener: () -> Unit) {
            deleteListener = listener
        }

        fun setOnClickCancelListener(listener: () -> Unit) {
            cancelListener = listener
        }

        fun setAddItemClickListener(listener: (List<PetsList>) -> Unit) {
            addItemListener = listener
        }

        /**
         * setUp() is called last, after every field is copied, because it reads them to configure
         * the views.
         */
        fun create(context: Context) = PetSelectDialog(context).apply {
            this.pets = this@Builder.pets
            this.selectedPets = this@Builder.selectedPets
            this.deleteListener = this@Builder.deleteListener
            this.cancelListener = this@Builder.cancelListener
            this.addItemListener = this@Builder.addItemListener
            this.showSelectedListener = this@Builder.showSelectedListener
            this.confirmListener = this@Builder.petsSelectListener
            this.setUp()
        }
    }

    class PetIdComparator : Comparator<PetsList> {
        /**
         * Orders pets by ascending id using compareValues.
         */
        override fun compare(a: PetsList, b: PetsList): Int = run {
            val v1 = a.id
            val v2 = b.id
            compareValues(v1, v2)
        }
    }
}

/*
 * Shows a bottom-sheet form for registering a pet's name, kind and, for dogs only, a size, and
 * reports the choice through callbacks. Builder.create sets the callbacks and the list of existing
 * pets on a new dialog, then calls setupViews. setupViews wires the name field and both radio
 * groups to checkDuplicateName, which stores the duplicate flag in hasDuplicateName and shows or
 * hides the warning. The positive button calls submit, which builds the size from the current
 * selection and passes name, type and size to the confirm callback.
 */
package app.pet.delete

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import app.pet.PetsList
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.kakao.taxi.R
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.taxi.binding.PetRegisterDialogBinding
import app.ui.util.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The view is inflated and bound in init, but no listeners exist until setupViews runs, so a
 * dialog built directly with this constructor has a layout that does not react to input.
 */
class PetRegisterDialog(context: Context, themeRes: Int = R.style.AppBottomSheetDialogTheme) : BottomSheetDialog(context, themeRes) {
    /**
     * Runs after the dialog is dismissed by the negative button.
     */
    private var onCancelListener: () -> Unit = {}
    /**
     * Gets the name, "DOG" or "CAT", and a size string that is empty when the pet is not a dog.
     */
    private var onConfirmListener: (name: String, petType: String, petSize: String) -> Unit = { _, _, _ -> }

    /**
     * Existing pets, matched by exact name to block a repeated name.
     */
    private var pets: List<PetsList> = emptyList()

    /**
     * Set only by checkDuplicateName and read when the text changes to decide whether the positive
     * button is enabled.
     */
    private var hasDuplicateName = false

    /**
     * Stays "DOG" until the user picks cat in the kind group.
     */
    private var petType = "DOG"

    private var _binding: PetRegisterDialogBinding? = null
    /**
     * Throws if read while the backing field is null; init sets it, so every later access
     * succeeds.
     */
    private val binding: PetRegisterDialogBinding
        get() = requireNotNull(_binding)

    init {
        // Makes the sheet resize when the soft keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val view = LayoutInflater.from(context).inflate(R.layout.taxi_pet_register_dialog, null)
        _binding = PetRegisterDialogBinding.bind(view)

        setContentView(view)
    }

    /**
     * Dismisses first, then calls the cancel callback.
     */
    private fun cancelDialog() {
        dismiss()
        onCancelListener.invoke()
    }

    /**
     * An exact, case-sensitive match against any existing pet name turns the field's background
     * into the warning style, shows the warning text and the clear button, and disables confirm.
     * With no match it restores the normal style and re-enables confirm, even for empty input.
     */
    private fun checkDuplicateName(inputText: String) {
        pets.firstOrNull { it.name == inputText }?.let {
            hasDuplicateName = true
            binding.petRegisterNameEdittext.setBackgroundResource(R.drawable.taxi_pet_register_edit_duplication_round)
            binding.petRegisterNameClearButton.visibility = View.VISIBLE
            binding.petRegisterDuplicationText.visibility = View.VISIBLE
            binding.petRegisterPositiveButton.isEnabled = false

        } ?: run {
            hasDuplicateName = false
            binding.petRegisterNameEdittext.setBackgroundResource(R.drawable.taxi_pet_register_edit_round)
            // Without a duplicate, the clear button shows only while the field has focus.
            binding.petRegisterNameClearButton.visibility = if (binding.petRegisterNameEdittext.isFocused) View.VISIBLE else View.GONE
            binding.petRegisterDuplicationText.visibility = View.GONE
            binding.petRegisterPositiveButton.isEnabled = true
        }
    }

    private fun submit() {
        val name = binding.petRegisterNameEdittext.text.toString()
        // Only dogs carry a size; other pets get an empty one.
        val size = if (petType == "DOG") when (binding.petRegisterKindGroup.checkedRadioButtonId) {
            R.id.pet_register_size_small -> "SMALL"
            R.id.pet_register_size_middle -> "MEDIUM"
            R.id.pet_register_size_large -> "LARGE"
            else -> ""
        } else ""

        // The callback runs before dismiss, so it sees the dialog still showing.
        onConfirmListener.invoke(name, petType, size)
        dismiss()
    }

    private fun setupViews() {
        ViewCompat.setAccessibilityPaneTitle(binding.root, "")

        // Opens the sheet fully expanded instead of peeking.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        with(binding) {
            with(petRegisterNameEdittext) {
                viewAccessibilityDelegate(
                    guideText = "반려동물 이름",
                    stateDescription = hint.toString()
                )
                // textChanges emits the current text as soon as it is subscribed, so this runs
                // once during setup; pets must be set before that, which create ensures.
                petRegisterNameEdittext.textChanges().subscribe { text ->
                    checkDuplicateName(text.toString())
                    // Overrides the enable from checkDuplicateName, so an empty name keeps confirm
                    // disabled.
                    petRegisterPositiveButton.isEnabled = petRegisterNameEdittext.text.isNotEmpty() && !hasDuplicateName
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Spaces are not allowed in the pet name.
                        val removeSpace = s.toString().replace(" ", "")

                        // Replacing the text calls this watcher again, but the new text has no
                        // spaces, so the loop stops. For example, "Co co" becomes "Coco" with the
                        // cursor at position 4.
                        if (s.toString() != removeSpace) {
                            petRegisterNameEdittext.setText(removeSpace)
                            petRegisterNameEdittext.setSelection(removeSpace.length)
                        }

                        // Accessibility labels are refreshed only while an accessibility service
                        // is on. Empty input announces the hint; otherwise the cleaned name is
                        // announced, with the hint passed as hint text.
                        if (binding.root.context.accessibilityServiceIsEnabled()) {
                            if (s?.isEmpty() == true) {
                                petRegisterNameEdittext.hint = binding.root.context.getString(R.string.taxi_pet_register_dialog_name_hint)
                                petRegisterNameEdittext.viewAccessibilityDelegate(
                                    guideText = "반려동물 이름",
                                    stateDescription = hint.toString(),
                                )
                            } else {
                                petRegisterNameEdittext.hint = binding.root.context.getString(R.string.taxi_pet_register_dialog_name_hint)
                                petRegisterNameEdittext.viewAccessibilityDelegate(
                                    guideText = "반려동물 이름",
                                    stateDescription = removeSpace,
                                    hintText = hint.toString(),
                                )
                            }
                        }
                    }
                })

                // Done, or a hardware Enter, only hides the keyboard and consumes the event; other
                // actions return false so the default handling still runs.
                setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (actionId == EditorInfo.IME_NULL && event?.keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        petRegisterNameEdittext.hideKeyboard()
                        true
                    } else {
                        false
                    }
                }
            }

            // skipInitialValue means this handler runs only when the user changes the selection,
            // not at setup.
            petRegisterPetKindGroup.checkedChanges().skipInitialValue()
                .subscribe {
                    petRegisterPetKindGroup.hideKeyboard()
                    petRegisterPetKindGroup.requestFocus()
                    // Only the selected kind shows the check icon at its end.
                    petRegisterPetKindDog.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_32_dog_big,
                        0, if (R.id.pet_register_pet_kind_dog == it) R.drawable.ic_24_check_on else 0,
                        0
                    )
                    petRegisterPetKindCat.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_32_cat_big,
                        0, if (R.id.pet_register_pet_kind_cat == it) R.drawable.ic_24_check_on else 0,
                        0
                    )

                    // Ids other than dog or cat leave petType and the visibilities unchanged.
                    when (it) {
                        R.id.pet_register_pet_kind_dog -> {
                            petType = "DOG"
                            petRegisterKindGroup.visibility = View.VISIBLE
                            petRegisterCatDescription.visibility = View.GONE
                        }

                        R.id.pet_register_pet_kind_cat -> {
                            petType = "CAT"
                            petRegisterKindGroup.visibility = View.GONE
                            petRegisterCatDescription.visibility = View.VISIBLE
                        }
                    }

                    // A non-empty name is checked again and its clear button is forced visible
                    // after the kind changes.
                    val name = petRegisterNameEdittext.text.toString()
                    if (name.isNotEmpty()) {
                        checkDuplicateName(name)
                        binding.petRegisterNameClearButton.visibility = View.VISIBLE
                    }
                }
            // Changing the size takes focus away from the name field, so it repeats the name check
            // and shows the clear button for a non-empty name.
            petRegisterKindGroup.checkedChanges().skipInitialValue().subscribe {
                petRegisterKindGroup.hideKeyboard()
                petRegisterKindGroup.requestFocus()
                val name = petRegisterNameEdittext.text.toString()
                if (name.isNotEmpty()) {
                    checkDuplicateName(name)
                    binding.petRegisterNameClearButton.visibility = View.VISIBLE
                }
            }

            petRegisterNegativeButton.setOnClickListener { cancelDialog() }
            petRegisterPositiveButton.setOnClickListener { submit() }
            // Emptying the text runs the text-change handler, which disables confirm; the clear
            // button is then hidden whatever the focus.
            petRegisterNameClearButton.setOnClickListener {
                petRegisterNameEdittext.setText("")
                binding.petRegisterNameClearButton.visibility = View.GONE
            }

        }
    }

    /**
     * Holds the callbacks and pet list until create; the defaults do nothing and the list starts
     * empty.
     */
    class Builder() {
        private var onCancelListener = {}
        private var onConfirmListener = { _: String, _: String, _: String -> }
        private var pets = emptyList<PetsList>()

        /**
         * Assigns the fields before setupViews, because setup immediately checks the current name
         * against pets.
         */
        fun create(context: Context): PetRegisterDialog {
            return PetRegisterDialog(context).apply {
                this.onCancelListener = this@Builder.onCancelListener
                this.onConfirmListener = this@Builder.onConfirmListener
                this.pets = this@Builder.pets
                setupViews()
            }
        }

        fun setOnClickCancelListener(listener: () -> Unit) {
            onCancelListener = listener
        }

        fun setOnClickConfirmListener(listener: (String, String, String) -> Unit) {
            onConfirmListener = listener
        }

        fun setPetsList(petsList: List<PetsList>) {
            pets = petsList
        }
    }
}

/*
 * Shows a bottom-sheet contact chooser that switches between a list scene and a phone-number input
 * scene, and hands the chosen contact back to the caller through fragment results. The fragment
 * passes user actions to PrileNiaViewModel and reacts to its state. contactSceneState decides
 * which of two inflated layouts sits in the root view, and a successful selectedContact publishes
 * the contact, sends analytics and closes the sheet. Arguments built by newInstance set the
 * titles, the subtitles, the agreement box and whether the list starts from a given number or from
 * recent contacts. Callers use setFragmentResultListener to get the contact and a separate signal
 * when the fragment is destroyed.
 */
package com.kakao.t.library.contactchooserdialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.contact.ui.ContactInputBinding
import app.contact.ui.ContactListBinding
import app.contact.ui.PrileNiaBinding
import app.prilenia.ContactHistoryAdapter
import app.prilenia.ContactOptionAdapter
import app.prilenia.PrileNiaArgs
import app.prilenia.PrileNiaViewModel
import com.kakao.taxi.R
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.contactchooserdialog.model.ContactAddressVo
import com.kakao.t.library.contactchooserdialog.model.ContactHistoryVo
import com.kakao.t.library.contactchooserdialog.model.ContactSceneState
import com.kakao.t.library.contactchooserdialog.model.DirectInputVo
import com.kakao.t.library.contactchooserdialog.model.MyselfVo
import app.endpoint.UrlConfig
import app.di26.AppKoinComponent
import app.autoclear.autoCleared
import ui.dialog.hideIme
import ui.dialog.showIme
import org.koin.android.ext.android.inject
import app.util.getNameAndNumberFromContactUri
import app.util.toMaterialContext
import app.identity.DismissAction
import app.identity.IntentFactory

class PrileNiaDialogFragment : DialogFragment(), MavericksView, AppKoinComponent {

    private var binding: PrileNiaBinding by autoCleared()
    /**
     * Both scene layouts are inflated once per view and kept in these fields. When the scene
     * changes they are only detached and reattached, so each keeps its view state, such as text
     * already typed.
     */
    private var contactListBinding: ContactListBinding by autoCleared()
    private var contactInputBinding: ContactInputBinding by autoCleared()

    private val viewModel: PrileNiaViewModel by fragmentViewModel()
    private val args: PrileNiaArgs by args()
    private val termsRepository by inject<UrlConfig>()

    /**
     * A tap on an option is routed by its type. MyselfVo selects the user at once,
     * ContactAddressVo opens the system phone picker whose result arrives in onContactPicked, and
     * DirectInputVo opens an empty input scene.
     */
    private val optionsAdapter by lazy {
        ContactOptionAdapter { option ->
            when (option) {
                is MyselfVo -> viewModel.setSelectedContact(Contact.Myself)
                is ContactAddressVo -> contactPickerLauncher.launch(
                    Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    )
                )
                is DirectInputVo -> showContactInput()
            }
        }
    }
    /**
     * Tapping a recent contact opens the input scene prefilled from that history entry.
     */
    private val contactsAdapter by lazy {
        ContactHistoryAdapter { history ->
            showContactInput(history)
        }
    }

    /**
     * This single formatter is added in onResume and removed in onPause, so it is attached to the
     * edit text at most once at a time.
     */
    private val phoneNumberWatcher = PhoneNumberFormattingTextWatcher()
    /**
     * This is lateinit because the launcher must be registered in onCreate, before the fragment
     * starts. Reading it before onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var contactPickerLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactPickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onContactPicked(result)
            }
    }

    /**
     * The inner dialog class is supplied so that Back follows the current scene instead of always
     * dismissing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        PrileNiaDialog(requireContext(), R.style.Theme_Dialog)

    @SuppressLint("UseGetLayoutInflater")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The two scene layouts use an inflater built on the context returned by
        // toMaterialContext(), while the root layout uses the fragment's own inflater.
        val materialContext = requireContext().toMaterialContext()
        val materialLayoutInflater = LayoutInflater.from(materialContext)

        binding = PrileNiaBinding.inflate(
            inflater,
            container,
            false
        )

        // binding.root is passed only as the parent for layout parameters. Because attachToRoot is
        // false, nothing is added to it until the explicit addView below.
        contactInputBinding = ContactInputBinding.inflate(
            materialLayoutInflater,
            binding.root,
            false
        )
        contactListBinding = ContactListBinding.inflate(
            materialLayoutInflater,
            binding.root,
            false
        )
        // The list scene is shown first. The input scene is attached only when contactSceneState
        // becomes ShowContactInput.
        binding.root.addView(contactListBinding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is loaded before the listeners and observers are bound.
        loadContactOptions()
        initView()
        observeAsyncState()
    }

    override fun onResume() {
        super.onResume()
        contactInputBinding.contactInputEdittext.run {
            addTextChangedListener(phoneNumberWatcher)
            // Each resume puts the cursor after the last character. For example, text of length 8
            // gives setSelection(8), and an empty field gives 0.
            setSelection(text?.length ?: 0)
        }
    }

    override fun onPause() {
        super.onPause()
        contactInputBinding.contactInputEdittext.removeTextChangedListener(phoneNumberWatcher)
    }

    override fun onDestroy() {
        // The destroy signal is posted every time onDestroy runs, whether or not a contact was
        // selected.
        setFragmentResult(
            FRAGMENT_REQUEST_ON_DESTROY_CONTACT_CHOOSER,
            Bundle().apply { putBoolean(BUNDLE_ON_DESTROY, true) }
        )
        super.onDestroy()
    }

    /**
     * Views are updated only through the onEach and onAsync subscriptions in observeAsyncState, so
     * the Mavericks invalidate hook has nothing to do.
     */
    override fun invalidate() = Unit

    /**
     * With a preselected number, the options are built with false and the view model resolves that
     * number. Otherwise the options follow defaultContactToMyself and recent contacts are loaded
     * for the list.
     */
    private fun loadContactOptions() {
        val selectedContactNumber = args.selectedContactNumber
        if (selectedContactNumber != null) {
            viewModel.setContactOptions(false)
            viewModel.setByPhoneNumber(selectedContactNumber)
        } else {
            viewModel.setContactOptions(args.defaultContactToMyself)
            viewModel.getRecentContacts()
        }
    }

    private fun initView() {
        bindListeners()
        setupContent()
    }

    private fun bindListeners() {
        contactInputBinding.apply {
            cancel.setOnClickListener {
                showClose()
            }
            confirm.setOnClickListener {
                // Confirm only asks the view model to add the contact. The button's enabled state
                // is driven by isValidContact in observeAsyncState.
                viewModel.addContact()
            }
            agreementChecker.vwSeePolicy.setOnClickListener {
                // The terms page is opened from the fragment's context with FLAG_ACTIVITY_NEW_TASK
                // added to the intent.
                requireContext().startActivity(
                    IntentFactory.userawareWebview(
                        requireActivity(),
                        toolbarStatus = DismissAction.BACK_BUTTON,
                        url = termsRepository.collectPhoneTerm
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            agreementChecker.vwAgreementCheckbox.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                viewModel.setIsAgreementChecked(isChecked)
            }
            // Every text change is forwarded as a string. This includes separators inserted by the
            // formatter and the setText calls in setContactInputEditText.
            contactInputEdittext.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.setInputContactNumber(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            args.title?.let { title.text = it }

            // The resource subtitle wins when both subtitles are set. For example, with
            // contactInputSubtitleRes given and subtitle "x", the resource string is shown.
            val contactInputSubtitle = args.contactInputSubtitleRes?.let { getString(it) }
            if (args.subtitle != null ||
                contactInputSubtitle != null
            ) {
                subtitle.text = contactInputSubtitle ?: args.subtitle
                subtitle.visibility = View.VISIBLE
            } else {
                subtitle.visibility = View.GONE
            }

            agreementChecker.root.visibility = if (args.isAgreementNeeded) View.VISIBLE else View.GONE
        }
    }

    private fun setupContent() {
        contactListBinding.contacts.apply {
            // ConcatAdapter places the option rows above the recent-contact rows in one list.
            adapter = ConcatAdapter(optionsAdapter, contactsAdapter)
            itemAnimator = null
        }
        args.title?.let { contactListBinding.title.text = it }

        // The divider is shown only when a subtitle exists and isVisibleDivider is true.
        if (args.subtitle == null) {
            contactListBinding.subtitle.visibility = View.GONE
            contactListBinding.subtitleDivider.visibility = View.GONE
        } else {
            contactListBinding.subtitle.text = args.subtitle
            contactListBinding.subtitle.visibility = View.VISIBLE
            contactListBinding.subtitleDivider.visibility = if (args.isVisibleDivider) View.VISIBLE else View.GONE
        }
    }

    /**
     * The trailing lambdas passed to onAsync run only on Success values, so loading and failure
     * states leave the adapters and the result untouched.
     */
    private fun observeAsyncState() = viewModel.run {
        onAsync(PrileNiaState::recentContacts) { history ->
            contactsAdapter.submitList(history)
        }
        onEach(PrileNiaState::contactOptions) { options ->
            optionsAdapter.submitList(options)
        }
        onEach(PrileNiaState::isValidContact) { isValidContact ->
            contactInputBinding.run {
                confirm.isEnabled = isValidContact
            }
        }
        // uniqueOnly delivers each scene value only once, so a restarted subscription does not
        // replay an old Close or swap.
        onEach(PrileNiaState::contactSceneState, uniqueOnly("contactSceneState")) { sceneState ->
            when (sceneState) {
                is ContactSceneState.Close -> {
                    // Focus is moved off the edit text and the keyboard is hidden while the view
                    // is still attached, before the dialog goes away.
                    resetFocus()
                    dismiss()
                }
                is ContactSceneState.ShowContactList -> {
                    // The root holds exactly one scene at a time, so the current one is removed
                    // before the other is added.
                    binding.root.removeAllViews()
                    binding.root.addView(contactListBinding.root)
                    resetFocus()
                }
                is ContactSceneState.ShowContactInput -> {
                    binding.root.removeAllViews()
                    binding.root.addView(contactInputBinding.root)
                    setContactInputEditText(sceneState.contactHistoryVo)
                }
                // The state starts here before any scene is chosen: nothing to swap yet.
                is ContactSceneState.Init -> Unit
            }
        }

        // The result is published first, then analytics are sent, then the sheet closes. The close
        // goes through the scene state, so the Close branch above runs resetFocus and dismiss.
        onAsync(PrileNiaState::selectedContact) { contact ->
            setFragmentResult(
                FRAGMENT_REQUEST_KEY_CONTACT_CHOOSER,
                Bundle().apply { putParcelable(BUNDLE_KEY_SELECTED_CONTACT, contact) }
            )
            viewModel.sendAnalytics()
            showClose()
        }
    }

    /**
     * With the default null, the input scene opens empty and editable.
     */
    fun showContactInput(contactHistoryVo: ContactHistoryVo? = null) = viewModel.setContactSceneState(
        ContactSceneState.ShowContactInput(
            contactHistoryVo = contactHistoryVo
        )
    )

    fun showContactList() = viewModel.setContactSceneState(ContactSceneState.ShowContactList)

    private fun showClose() = viewModel.setContactSceneState(ContactSceneState.Close)

    /**
     * A cancelled pick, a missing URI, or a URI that yields no name and number leaves the current
     * scene unchanged.
     */
    private fun onContactPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                val contactData = getNameAndNumberFromContactUri(uri, requireContext())
                contactData?.let {
                    showContactInput(
                        ContactHistoryVo(
                            contact = Contact.OtherContact(
                                number = it.number,
                                from = Contact.OtherContact.From.CONTACT,
                                name = it.name
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * There are two modes. With no history entry or a blank name, the field is editable for typing
     * a number. With a named contact, the edit text is disabled with transparent text while
     * contactInputText shows the name, and tapping it reopens the picker. The agreement box is
     * cleared on every entry.
     */
    private fun setContactInputEditText(contactHistoryVo: ContactHistoryVo?) = with(contactInputBinding) {
        agreementChecker.vwAgreementCheckbox.isChecked = false
        if (contactHistoryVo == null || contactHistoryVo.contact.name.isNullOrBlank()) {
            contactInputEdittext.apply {
                isEnabled = true
                setTextColor(requireContext().getColor(R.color.neutral1))
                // Length of a phone number including the formatter's separators
                filters = arrayOf(InputFilter.LengthFilter(13))
                setText(contactHistoryVo?.contact?.number)
                setSelection(text.toString().length)
                requestFocus()
                showIme()
                setOnClickListener { showIme() }
            }
            contactInputText.apply {
                visibility = View.INVISIBLE
            }
        } else {
            contactInputEdittext.apply {
                isEnabled = false
                setTextColor(requireContext().getColor(R.color.transparent))

                // Filters are removed so that the display string is not cut to the phone-number
                // length.
                filters = arrayOf()
                // The disabled field still receives the display string, and the text watcher
                // passes it to setInputContactNumber.
                setText(contactHistoryVo.contact.getDisplayString(true))
            }
            contactInputText.apply {
                text = contactHistoryVo.contact.getDisplayString(true)
                visibility = View.VISIBLE
                setOnClickListener {
                    contactPickerLauncher.launch(
                        Intent(
                            Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                        )
                    )
                }
            }
        }
    }

    private fun resetFocus() {
        binding.root.requestFocus()
        binding.root.hideIme()
    }

    private inner class PrileNiaDialog(
        context: Context,
        @StyleRes theme: Int
    ) : BottomSheetDialog(context, theme) {

        /**
         * Back from the input scene returns to the list, and Back from any other scene dismisses
         * the dialog.
         */
        override fun onBackPressed() = withState(viewModel) { state ->
            when (state.contactSceneState) {
                is ContactSceneState.ShowContactInput -> {
                    showContactList()
                }
                else -> dismiss()
            }
        }
    }

    companion object {
        fun newInstance(
            title: String? = null,
            subtitle: String? = null,
            contactInputSubtitleRes: Int? = null,
            isAgreementNeeded: Boolean = true,
            isVisibleDivider: Boolean = true,
            defaultContactToMyself: Boolean = false,
            selectedContactNumber: String? = null,
        ) = PrileNiaDialogFragment().apply {
            // The arguments are stored with asMavericksArgs so that `by args()` and the fragment
            // view model can read them.
            arguments = PrileNiaArgs(
                title = title,
                subtitle = subtitle,
                contactInputSubtitleRes = contactInputSubtitleRes,
                isAgreementNeeded = isAgreementNeeded,
                isVisibleDivider = isVisibleDivider,
                defaultContactToMyself = defaultContactToMyself,
                selectedContactNumber = selectedContactNumber,
            ).asMavericksArgs()
        }

        /**
         * Two listeners are registered on the given FragmentManager, one per request key. They are
         * tied to lifecycleOwner, and each forwards only its own bundle entry.
         */
        fun setFragmentResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            selectedContactBlock: (Contact?) -> Unit = {},
            onDestroyBlock: () -> Unit = {},
        ) {
            fragmentManager.setFragmentResultListener(
                FRAGMENT_REQUEST_KEY_CONTACT_CHOOSER,
                lifecycleOwner
            ) { _, bundle -> selectedContactBlock(bundle.getParcelable<Contact>(BUNDLE_KEY_SELECTED_CONTACT)) }
            fragmentManager.setFragmentResultListener(
                FRAGMENT_REQUEST_ON_DESTROY_CONTACT_CHOOSER,
                lifecycleOwner
            ) { _, bundle -> if (bundle.getBoolean(BUNDLE_ON_DESTROY)) onDestroyBlock() }
        }

        /**
         * The keys are private, so reading the results goes through setFragmentResultListener,
         * which uses the same constants as the fragment.
         */
        private const val BUNDLE_KEY_SELECTED_CONTACT = "selectedContact"
        private const val FRAGMENT_REQUEST_KEY_CONTACT_CHOOSER =
            "prileNiaDialogFragment::selectedContact"

        private const val BUNDLE_ON_DESTROY = "onDestroy"
        private const val FRAGMENT_REQUEST_ON_DESTROY_CONTACT_CHOOSER =
            "prileNiaDialogFragment::onDestroy"
    }
}

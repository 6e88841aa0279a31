/*
 * Shows a customer due-diligence form covering owner confirmation, address, job and email, and
 * reports its outcome to whoever opened it. Typed input and picks from the location search and
 * dialogs are passed to AmlCddViewModel. The view redraws itself from Mavericks onEach
 * subscriptions on the view model's state. A successful submit, or any GatewayException, is sent
 * back through setFragmentResult under requestKey with the bundle key "result". Setup order
 * matters: onCreate registers the address-search launcher, onCreateView sets binding, and
 * onViewCreated runs initView, bindListeners and observeState before restoring the saved owner
 * choice.
 */
package com.kakao.aml

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import app.autoclear.autoCleared
import base.ui.BaseFragment
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.util.exception.GatewayException
import app.databinding2.SelectDateAction as FragmentAmlCddBinding
import app.koin.KoinHost
import app.dialog.ImageSource
import app.dialog.CheckableAdapter as DialogListAdapter
import app.dialog.standardDialog
import app.ui.util.showSafely
import aml2.UserProfile as CddForm
import aml2.CddInfo as CddInitialData
import aml2.CddJobCodeContainer as JobCodes
import com.jakewharton.rxbinding3.view.clicks
import org.koin.android.ext.android.inject
import app.resources8.StringIds as StringResources
import app.rx.throttleSec
import app.navigation.LocationSearchContract
import timber.log.Timber
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.t.platform_v2.aml.AmlResult
import com.kakao.t.platform_v2.aml.logLoadingError
import com.kakao.t.platform_v2.aml.toTiaraPropertyValue
import app.util.toast
import viewmodel.AmlCddViewModel

class AmlCddFragment : BaseFragment(), MavericksView, PageViewTrackable, KoinHost {
    override val screenName = "고객확인제도_CDD"

    /**
     * Scoped to this fragment. Every setter call below and every withState read goes through this
     * instance.
     */
    private val vm: AmlCddViewModel by fragmentViewModel()

    /**
     * Assigned in onCreateView. Every helper below reads it, so they may only run while the
     * fragment's view exists.
     */
    private var binding: FragmentAmlCddBinding by autoCleared()

    /**
     * Both the submit success result and the gateway-error result are posted under this key.
     */
    private val requestKey: String by args()

    /**
     * Must be registered in onCreate, because the Activity Result API rejects registration once
     * the fragment is started.
     */
    private lateinit var requestLocationSearch: ActivityResultLauncher<LocationSearchContract.SearchInput>

    private val tracker: AnalyticsAdapter by inject()

    private fun initView() {
        with(binding) {
            vwRetry.tvRetry.setText(StringResources.base_retry)
            // TYPE_NULL keeps the soft keyboard from opening on these fields. Their values come
            // from the location search and the choice dialogs instead, which open on click.
            tieAddress1.inputType = InputType.TYPE_NULL
            tieJob1.inputType = InputType.TYPE_NULL
            tieJob2.inputType = InputType.TYPE_NULL
            // Prepends a fixed character sequence to whatever text the layout already gives
            // tvBtmDesc.
            tvBtmDesc.text = "\uD83D\uDE0C".plus(binding.tvBtmDesc.text)
            adjustGreyBarHeight()
        }
    }

    /**
     * 비소유자 안내 뷰의 높이를
     * 회색 바 아래에 남은 영역만큼 맞춘다.
     */
    private fun adjustGreyBarHeight() {
        with(binding.vwGreyBar) {
            // The grey bar's bottom is only final once it is laid out with no pending layout.
            // Otherwise the sizing waits for the next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // Gives the alert all the height left below the grey bar. For example, root
                // measuredHeight 1800 and grey bar bottom 600 give an alert height of 1200.
                val offset = binding.root.measuredHeight - this.bottom
                val layoutParams = binding.vwNonOwnerAlert.layoutParams
                layoutParams.height = offset
                binding.vwNonOwnerAlert.layoutParams = layoutParams
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removes itself first so the sizing runs once; later layout passes do not
                        // resize the alert.
                        view.removeOnLayoutChangeListener(this)
                        val offset = binding.root.measuredHeight - view.bottom
                        val layoutParams = binding.vwNonOwnerAlert.layoutParams
                        layoutParams.height = offset
                        binding.vwNonOwnerAlert.layoutParams = layoutParams
                    }
                })
            }
        }
    }

    private fun bindListeners() {
        with(binding) {
            btnOwnerYes.setOnClickListener(::onOwnerYesClick)
            btnOwnerNo.setOnClickListener(::onOwnerNoClick)
            tieAddress1.setOnClickListener(::onLocationSearchClick)
            tilAddressDesc.editText?.doAfterTextChanged {
                // A null Editable is sent to the view model as an empty string.
                vm.setAddressDetail(it?.toString() ?: "")
            }
            tieJob1.setOnClickListener(::onJobClick)
            tieJob2.setOnClickListener(::onBusinessTypeClick)
            tilJobDesc.editText?.doAfterTextChanged {
                vm.setJobInput(it?.toString() ?: "")
            }
            tilEmail.editText?.doAfterTextChanged {
                // Clears any shown email error as soon as the user edits the field.
                tilEmail.error = null
                vm.setEmail(it?.toString() ?: "")
            }
            tilEmail.editText?.setOnFocusChangeListener(::onEmailFocusChanged)
            vwRetry.tvRetry.setOnClickListener(::onRetryClick)
            // Throttles repeated taps so one tap does not fire several submits.
            btnSubmit.clicks().throttleSec(500L).subscribe {
                tracker.logTiara("CDD_확인버튼_클릭")
                withState(vm) { state ->
                    if (state.showEmailInputError) {
                        binding.tieEmail.requestFocus()
                        // The error is set in a posted runnable so it applies after the focus
                        // change. onEmailFocusChanged clears the error whenever the field gains
                        // focus.
                        binding.tieEmail.post {
                            binding.tilEmail.error = getString(StringResources.aml_cdd_email_error)
                        }
                    } else {
                        vm.submit()
                    }
                }
            }
        }
    }

    private fun observeState() {
        // With uniqueOnly, a value already delivered is not delivered again when the view is
        // recreated. That is why onViewCreated replays initialValue by hand on restore.
        vm.onEach(
            AmlCddState::initialValue,
            uniqueOnly("initialValue")
        ) { handleCddState(it) }

        vm.onEach(AmlCddState::needJobCode2) {
            binding.tilJob2.isVisible = it
        }
        vm.onEach(AmlCddState::needJobInput) {
            binding.tilJobDesc.isVisible = it
        }
        vm.onEach(AmlCddState::readyForSubmit) {
            binding.btnSubmit.isEnabled = it
        }
        vm.onEach(AmlCddState::address) {
            // A null address shows an empty field with no prefix. The "home" prefix appears only
            // when isRegisteredHome is true. Focus then moves to the detail field.
            binding.tieAddress1.setText(it?.address ?: "")
            binding.tilAddress1.prefixText =
                if (it?.isRegisteredHome == true)
                    getString(StringResources.aml_cdd_address_home_prefix).plus(" : ")
                else ""
            binding.tilAddressDesc.requestFocus()
        }
        vm.onEach(
            AmlCddState::submit, uniqueOnly("submit")
        ) {
            when (it) {
                Uninitialized -> Unit
                is Loading -> {
                    showProgressDialog()
                }
                is Success -> {
                    dismissProgressDialog()
                    // Logs the response status code as an analytics property before passing the
                    // result back.
                    tracker.logTiara(
                        AnalyticsEvent.Action("CDD_서브밋", mapOf("result" to it().statusCode.toTiaraPropertyValue()))
                    )
                    setFragmentResult(
                        requestKey, Bundle().apply {
                            // The success result wraps the submit response, so the caller receives
                            // it under requestKey.
                            putParcelable("result", AmlResult.AuthInfoResult(it()))
                        }
                    )
                }
                is Fail -> {
                    dismissProgressDialog()
                    val e = it.error
                    Timber.e(e)
                    if (e is GatewayException) {
                        // Submit gateway errors pass keepForm = true, so the form stays on screen.
                        handleGatewayError(e, true)
                    } else {
                        // Any other submit failure is logged and shown as a toast, leaving the
                        // form in place for another try.
                        tracker.logLoadingError("CDD서브밋")
                        toast(requireContext(), StringResources.base_error_common)
                    }
                }
            }
        }
        vm.onEach(
            AmlCddState::invalidSearchResultEvent, uniqueOnly("invalidSearchResultEvent")
        ) {
            // A null event is ignored. A ZipCodeNotFoundException gets its own message; every
            // other error gets the common one.
            if (it != null) {
                val messageId = if (it is ZipCodeNotFoundException) {
                    StringResources.aml_cdd_error_zipcode_empty
                } else {
                    StringResources.base_error_common
                }
                toast(requireContext(), messageId)
            }
        }
    }

    private fun handleCddState(cddState: Async<CddInitialData>) {
        when (cddState) {
            Uninitialized -> Unit
            is Loading -> {
                showLoading()
            }
            is Success -> {
                // The form is built from jobCodes and form in the current state, not from the
                // Success value. requireNotNull throws if either is still null.
                withState(vm) { state ->
                    bindForm(requireNotNull(state.jobCodes), requireNotNull(state.form))
                }
            }
            is Fail -> {
                val e = cddState.error
                Timber.e(e)
                if (e is GatewayException) {
                    // A gateway error during the initial load passes keepForm = false, so the form
                    // and the non-owner alert are hidden.
                    handleGatewayError(e, false)
                } else {
                    tracker.logLoadingError("CDD화면구성")
                    // Non-gateway load failures show the retry view. Its tap calls fetchCddInfo,
                    // and the new result comes back through the initialValue subscription.
                    showRetryView()
                }
            }
        }
    }

    /**
     * Hides loading and the retry view, optionally hides the form, then hands the error and the
     * keepForm flag to the caller.
     */
    private fun handleGatewayError(e: GatewayException, keepForm: Boolean) {
        hideLoading()
        if (!keepForm) {
            binding.grpForm.isVisible = false
            binding.vwNonOwnerAlert.isVisible = false
        }
        binding.vwRetry.root.isVisible = false
        setFragmentResult(
            requestKey, Bundle().apply {
                putParcelable("result", AmlResult.GatewayExceptionResult(e, keepForm))
            }
        )
    }

    private fun onOwnerYesClick(view: View) {
        // Tapping the button that is already selected does nothing.
        if (view.isSelected) return
        setOwnerYesState()
    }

    private fun onOwnerNoClick(view: View) {
        if (view.isSelected) return
        // The dialog cannot be cancelled by back or outside touch. "Yes" only closes it and leaves
        // owner state as is; "No" switches to the non-owner alert.
        standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            title(StringResources.aml_cdd_owner_confirm_title)
            message(StringResources.aml_cdd_owner_confirm_message)
            cancelable(false)
            positiveButton {
                text(StringResources.base_yes)
                onClick {
                    dismiss()
                }
            }
            negativeButton {
                text(StringResources.base_no)
                onClick {
                    dismiss()
                    showNonOwnerAlert()
                }
            }
        }.show()
    }

    private fun onLocationSearchClick(v: View) {
        // The picked address comes back through the launcher registered in onCreate, which calls
        // onAddressSelected.
        requestLocationSearch.launch(LocationSearchContract.inputPresetAml)
    }

    private fun onAddressSelected(result: SearchResultItem?) {
        // A null result means nothing was picked, and the form is left unchanged.
        if (result == null) return
        vm.setSearchResult(result)
        binding.tieAddressDesc.requestFocus()
    }

    private fun onJobClick(v: View) {
        showJobDialog()
    }

    private fun showJobDialog() {
        withState(vm) { state ->
            val jobCodes = state.jobCodes ?: return@withState
            val jobTypes = jobCodes.jobTypes ?: return@withState
            // selectedIndex is -1 when no job code is set or the code is not in the list. For
            // example, types [A, B, C] with code B give 1.
            val selectedIndex = state.form?.jobCode?.let { jobCode ->
                jobTypes.indexOfFirst { it.code == jobCode }
            } ?: -1
            standardDialog {
                title(StringResources.aml_job_choose_title)
                list {
                    adapter(
                        DialogListAdapter(
                            jobTypes.map { DialogListAdapter.CheckableItemData(it.desc) },
                            true, selectedIndex
                        ) { index ->
                            val jobType = jobTypes[index]
                            // Picking a job stores its code, shows its description and clears the
                            // free-text job input.
                            vm.setJobCode(jobType.code)
                            binding.tieJob1.setText(jobType.desc)
                            binding.tieJobDesc.setText("")
                            dialog.dismiss()
                            // "SOLE_TRADER" chains straight into the business-type dialog. "ETC"
                            // moves focus to the free-text field.
                            when (jobType.code) {
                                "SOLE_TRADER" -> { //개인사업자
                                    showBusinessTypeDialog()
                                }
                                "ETC" -> { //기타 - 직접입력
                                    binding.tieJobDesc.requestFocus()
                                }
                            }
                        })
                }
            }.showSafely()
        }
    }

    private fun onBusinessTypeClick(v: View) {
        showBusinessTypeDialog()
    }

    private fun showBusinessTypeDialog() {
        withState(vm) { state ->
            val jobCodes = state.jobCodes ?: return@withState
            val businessTypes = jobCodes.businessTypes ?: return@withState
            val selectedIndex = state.form?.jobCode2?.let { jobCode2 ->
                businessTypes.indexOfFirst { it.code == jobCode2 }
            } ?: -1
            // The title is the description of the currently chosen job type, or empty if no type
            // matches.
            val dialogTitle = jobCodes.jobTypes.firstOrNull { it.code == state.form?.jobCode }?.desc ?: ""
            standardDialog {
                title(dialogTitle)
                list {
                    adapter(
                        DialogListAdapter(
                            businessTypes.map { DialogListAdapter.CheckableItemData(it.desc) },
                            true, selectedIndex
                        ) { index ->
                            val businessType = businessTypes[index]
                            // Picking a business type stores its code, shows its description and
                            // clears the free-text job input. Only "ETC" focuses the free-text
                            // field.
                            vm.setJobCode2(businessType.code)
                            binding.tieJob2.setText(businessType.desc)
                            binding.tieJobDesc.setText("")
                            dialog.dismiss()
                            if (businessType.code == "ETC") { // 기타 - 직접입력
                                binding.tieJobDesc.requestFocus()
                            }
                        }
                    )
                }
            }.showSafely()
        }
    }

    private fun onEmailFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.tilEmail.error = null
        }
    }

    private fun onRetryClick(v: View) {
        vm.fetchCddInfo()
    }

    private fun bindForm(jobCodes: JobCodes, form: CddForm) {
        hideLoading()
        binding.vwRetry.root.isVisible = false
        binding.grpForm.isVisible = true

        // Keeps the non-owner alert if "No" was already selected, for example after restore.
        // Otherwise it defaults to the owner state.
        if (!binding.btnOwnerNo.isSelected) {
            setOwnerYesState()
        } else {
            showNonOwnerAlert()
        }

        // The email title and input are hidden when the form says an email is already registered.
        binding.tvEmailTitle.isVisible = !form.emailRegistered
        binding.tilEmail.isVisible = !form.emailRegistered

        binding.tieJob1.setText(jobCodes.jobTypes.firstOrNull { it.code == form.jobCode }?.desc)
        // The business-type field is only filled when jobCode2 is present; otherwise it keeps its
        // current text.
        form.jobCode2?.let {
            binding.tieJob2.setText(jobCodes.businessTypes.firstOrNull { type ->
                type.code == it
            }?.desc)
        }
        binding.tieJobDesc.setText(form.jobInput)
        binding.tieEmail.setText(form.email)
        binding.tieAddress1.setText(form.address?.address)
        binding.tieAddressDesc.setText(form.address?.addressDetail)
    }

    private fun setOwnerYesState() {
        binding.btnOwnerYes.isSelected = true
        binding.btnOwnerNo.isSelected = false
        // Undoes the scroll lock set by showNonOwnerAlert.
        binding.vwScroll.scrollingEnabled = true
        binding.vwNonOwnerAlert.isVisible = false
    }

    private fun showNonOwnerAlert() {
        binding.btnOwnerYes.isSelected = false
        binding.btnOwnerNo.isSelected = true
        // Scrolls to the top and locks scrolling, so the alert stays where adjustGreyBarHeight
        // sized it to fill.
        binding.vwScroll.scrollTo(0, 0)
        binding.vwScroll.scrollingEnabled = false
        binding.vwNonOwnerAlert.isVisible = true
    }

    private fun showRetryView() {
        hideLoading()
        binding.grpForm.isVisible = false
        binding.vwRetry.root.isVisible = true
    }

    private fun showLoading() {
        // Hides the whole fragment while the host shows its own loading. The cast fails for any
        // host other than AmlAuthActivity.
        binding.root.isVisible = false
        (requireActivity() as AmlAuthActivity).showLoading()
    }

    private fun hideLoading() {
        binding.root.isVisible = true
        (requireActivity() as AmlAuthActivity).hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here so the launcher exists before any click on the address field can launch
        // it.
        requestLocationSearch = registerForActivityResult(LocationSearchContract()) {
            onAddressSelected(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentAmlCddBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            // Saves whether the owner button is selected. onViewCreated reads it back to restore
            // the owner or non-owner state.
            putBoolean(SAVE_BUNDLE_KEY_IS_OWNER, binding.btnOwnerYes.isSelected)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindListeners()
        observeState()

        // On first creation the bundle is null, so isOwner is null and the owner state is shown.
        // Only a saved false shows the non-owner alert.
        val isOwner = savedInstanceState?.getBoolean(SAVE_BUNDLE_KEY_IS_OWNER, true)
        if (isOwner != false) {
            setOwnerYesState()
        } else {
            showNonOwnerAlert()
        }

        // Only on recreation: the initialValue subscription will not redeliver a value it has
        // already delivered, so the current load state is applied here directly.
        savedInstanceState?.let {
            withState(vm) { state ->
                handleCddState(state.initialValue)
            }
        }
    }

    /**
     * Left empty; every view update comes from the onEach subscriptions in observeState.
     */
    override fun invalidate() {
    }

    companion object {
        const val SAVE_BUNDLE_KEY_IS_OWNER = "is_owner"
    }
}

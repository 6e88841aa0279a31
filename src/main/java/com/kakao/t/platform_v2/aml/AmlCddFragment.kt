/*
 * Renders a due-diligence form (address, job type, business type, job detail, email) from
 * AmlCddViewModel state and sends each user edit back to that view model. onCreate registers the
 * location-search launcher, onCreateView inflates the binding, and onViewCreated runs initView,
 * setupListeners and observeState in that order before restoring the owner toggle. The initial
 * load goes through handleAsync: Loading hides the root behind the host activity's loader, Success
 * binds the form, and Fail either shows a retry view or returns a gateway error to the caller.
 * Submit results and gateway errors are returned through setFragmentResult under requestKey.
 * Choosing non-owner locks scrolling and hides the form fields from accessibility services.
 */
package com.kakao.t.platform_v2.aml

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import aml.AmlCddViewModel
import aml2.CddInfo
import aml2.CddJobCodeContainer
import aml2.UserProfile
import app.autoclear.autoCleared
import app.databinding2.SelectDateAction
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.koin.KoinHost
import app.navigation.LocationSearchContract
import app.resources8.StringIds
import app.rx.throttleSec
import app.ui.util.setA11YButtonType
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.util.toast
import base.ui.BaseFragment
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.util.exception.GatewayException
import com.jakewharton.rxbinding3.view.clicks
import org.koin.android.ext.android.inject
import timber.log.Timber

class AmlCddFragment : BaseFragment(), MavericksView, ScreenTrackable, KoinHost {
    override val screenName = "고객확인제도_CDD"

    internal val vm: AmlCddViewModel by fragmentViewModel()
    /**
     * Assigned in onCreateView. Every other method, including the location-search callback, reads
     * it, so none of them may run before the view exists.
     */
    internal var binding: SelectDateAction by autoCleared()
    /**
     * Used as the key for both setFragmentResult calls, so the caller must listen on this same
     * key.
     */
    private val requestKey: String by args()
    private val tracker: AnalyticsAdapter by inject()

    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * fragment is started. Clicking the address field launches it.
     */
    private lateinit var requestLocationSearch: ActivityResultLauncher<LocationSearchContract.SearchInput>

    /**
     * All rendering is done by the onEach subscriptions in observeState, so there is nothing to do
     * here.
     */
    override fun invalidate() {
        // Nothing
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectDateAction.inflate(inflater, container, false)

        // Both job inputs are labelled by the same job title, so a screen reader announces that
        // title for either field.
        binding.tieJob2.setupAccessibility {
            it.setLabeledBy(binding.tvJobTitle)
        }
        binding.tieJobDesc.setupAccessibility {
            it.setLabeledBy(binding.tvJobTitle)
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null result, such as a search closed without a choice, leaves the current address
        // unchanged.
        requestLocationSearch = registerForActivityResult(LocationSearchContract()) { result: SearchResultItem? ->
            result ?: return@registerForActivityResult

            viewModel_setSearchResult(result)
            binding.tieAddressDesc.requestFocus() // 검색 후 포커스를 상세 주소 입력창으로 이동
        }

    }

    private fun viewModel_setSearchResult(result: SearchResultItem) {
        vm.setSearchResult(result)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        setupListeners()

        observeState()

        // 저장된 상태 복원
        if (savedInstanceState?.getBoolean(SAVE_BUNDLE_KEY_IS_OWNER, true) != false) {
            // Reached on first creation, where the bundle is null and the safe call yields null,
            // and when the saved flag is true. Only a saved false restores the non-owner state.
            showOwnerState()
        } else {
            showNonOwnerState()
        }

        // The uniqueOnly subscription on initialValue does not deliver a value it has already
        // delivered, even to a recreated view. After recreation, a Success that is already loaded
        // must therefore be rendered explicitly here.
        if (savedInstanceState != null) {
            withState(vm) {
                handleAsync(it.initialValue)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The Yes button's selection is the only record of the owner choice, so it is what gets
        // saved.
        outState.putBoolean(SAVE_BUNDLE_KEY_IS_OWNER, binding.btnOwnerYes.isSelected)
        super.onSaveInstanceState(outState)
    }

    private fun observeState() {
        // Keyed with uniqueOnly so that each load result is handled once. This is why
        // onViewCreated replays it after recreation.
        vm.onEach(AmlCddState::initialValue, uniqueOnly("initialValue")) {
            handleAsync(it)
        }

        vm.onEach(AmlCddState::needJobCode2) { needJobCode2 ->
            binding.tilJob2.isVisible = needJobCode2
        }

        vm.onEach(AmlCddState::needJobInput) { needJobInput ->
            binding.tilJobDesc.isVisible = needJobInput
        }

        vm.onEach(AmlCddState::readyForSubmit) { readyForSubmit ->
            binding.btnSubmit.isEnabled = readyForSubmit
        }

        vm.onEach(AmlCddState::address) { address ->
            binding.tieAddress1.setText(address?.address ?: "")
            // The home prefix is added only when the address is flagged as the registered home.
            // Otherwise the prefix is cleared.
            binding.tilAddress1.prefixText = if (address?.isRegisteredHome == true) {
                getString(StringIds.aml_cdd_address_home_prefix) + " : "
            } else {
                ""
            }
            // Runs on every address change, including the change after a location search, so focus
            // ends up on the detail field.
            binding.tilAddressDesc.requestFocus()
        }

        // Keyed with uniqueOnly so that a finished submit is not replayed after recreation, which
        // would send the fragment result again.
        vm.onEach(AmlCddState::submit, uniqueOnly("submit")) { async ->
            when (async) {
                is Loading -> {
                    showProgressDialog()
                }
                is Success -> {
                    dismissProgressDialog()

                    // Invoking the Success Async returns its value.
                    val authInfo = async()

                    tracker.logTiara(
                        AnalyticsEvent.Action(
                            "CDD_서브밋",
                            mapOf("result" to authInfo.statusCode.toTiaraPropertyValue())
                        )
                    )

                    // The caller reads the AmlResult from the "result" entry of the bundle sent
                    // under requestKey.
                    setFragmentResult(requestKey, bundleOf("result" to AmlResult.AuthInfoResult(authInfo)))
                }
                is Fail -> {
                    dismissProgressDialog()

                    val error = async.error
                    Timber.e(error)
                    // Gateway errors go back to the caller with errorOnSubmit true, so the form
                    // stays visible. Any other error is logged and shown here as a toast.
                    if (error is GatewayException) {
                        showGatewayError(error, true)
                    } else {
                        tracker.logLoadingError("CDD서브밋")
                        toast(requireContext(), error.getDefaultMessage(requireContext(), false))
                    }
                }
                else -> Unit
            }
        }

        vm.onEach(AmlCddState::invalidSearchResultEvent, uniqueOnly("invalidSearchResultEvent")) {
            // A null event is ignored. A ZipCodeNotFoundException gets its own message, and any
            // other error gets the common one.
            if (it != null) {
                val resId = when (it) {
                    is ZipCodeNotFoundException -> StringIds.aml_cdd_error_zipcode_empty
                    else -> StringIds.base_error_common
                }

                toast(requireContext(), resId)
            }
        }
    }

    /**
     * Shared by the initialValue subscription and the replay in onViewCreated, so every branch
     * must be safe to run twice.
     */
    private fun handleAsync(it: Async<CddInfo>) {
        when (it) {
            is Loading -> {
                showLoading()
            }
            is Success -> {
                withState(vm) { state ->
                    val jobCodes = requireNotNull(state.jobCodes)
                    val form = requireNotNull(state.form)
                    bindForm(jobCodes, form)
                }
            }
            is Fail -> {
                val error = it.error
                Timber.e(error)
                if (error is GatewayException) {
                    showGatewayError(error, false)
                } else {
                    tracker.logLoadingError("CDD화면구성")
                    showRetryState()
                }
            }
            else -> Unit
        }
    }

    private fun showGatewayError(error: GatewayException, errorOnSubmit: Boolean) {
        hideLoading()

        // For a failed load (false), the form and the non-owner alert are hidden because there is
        // nothing to show. For a failed submit (true), the entered form stays visible. The retry
        // view is hidden in both cases.
        if (!errorOnSubmit) {
            binding.grpForm.isGone = true
            binding.vwNonOwnerAlert.isGone = true
        }
        binding.vwRetry.root.isGone = true

        setFragmentResult(requestKey, bundleOf("result" to AmlResult.GatewayExceptionResult(error, errorOnSubmit)))
    }

    private fun bindForm(jobCodes: CddJobCodeContainer, user: UserProfile) {
        hideLoading()

        binding.vwRetry.root.isGone = true

        binding.grpForm.isVisible = true

        // Keeps the current toggle selection, and falls back to owner unless No is already
        // selected.
        if (binding.btnOwnerNo.isSelected) {
            showNonOwnerState()
        } else {
            showOwnerState()
        }

        // The email title and input appear only when the profile has no registered email.
        binding.tvEmailTitle.isVisible = !user.emailRegistered
        binding.tilEmail.isVisible = !user.emailRegistered

        // Shows the description of the first job type whose code matches. The field becomes empty
        // if the list is null or nothing matches.
        binding.tieJob1.setText(jobCodes.jobTypes.orEmpty().firstOrNull { it.code == user.jobCode }?.desc)

        // When jobCode2 is null, the business-type text is left as it was.
        user.jobCode2?.let { code ->
            binding.tieJob2.setText(jobCodes.businessTypes.orEmpty().firstOrNull { it.code == code }?.desc)
        }

        binding.tieJobDesc.setText(user.jobInput)
        binding.tieEmail.setText(user.email)
        binding.tieAddress1.setText(user.address?.address)
        binding.tieAddressDesc.setText(user.address?.addressDetail)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.btnOwnerYes.setOnClickListener {
            // Tapping the already-selected option does nothing.
            if (it.isSelected) { // Yes 여러번 누를때
                return@setOnClickListener
            }
            showOwnerState()
        }

        binding.btnOwnerNo.setOnClickListener {
            if (it.isSelected) { // No 여러번 누를때
                return@setOnClickListener
            }
            // The selection is not changed here; the dialog receives this fragment instead.
            standardDialog(OwnerConfirmDialog(this@AmlCddFragment)).show()
        }

        // initView sets this field to TYPE_NULL, so it acts like a button that opens the location
        // search.
        binding.tieAddress1.setOnClickListener {
            requestLocationSearch.launch(LocationSearchContract.inputPresetAml)
        }

        binding.tilAddressDesc.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit is pushed to the view model, and a null Editable is sent as "".
                vm.setAddressDetail(s?.toString() ?: "")
            }
        })

        binding.tieJob1.setOnClickListener {
            showJobTypeDialog()
        }

        binding.tieJob2.setOnClickListener {
            showBusinessTypeDialog()
        }

        binding.tilJobDesc.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vm.setJobInput(s?.toString() ?: "")
            }
        })

        // EmailTextWatcher receives both the binding and this fragment.
        binding.tilEmail.editText?.addTextChangedListener(EmailTextWatcher(binding, this))

        binding.tilEmail.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing the email field clears any error shown on it.
                binding.tilEmail.error = null
            }
        }

        binding.vwRetry.tvRetry.setOnClickListener {
            vm.fetchCddInfo()
        }

        // Rapid taps are throttled through throttleSec. Each tap that passes logs the click and
        // then hands the current state to StateEmailObserver.
        binding.btnSubmit.clicks().throttleSec(500L).subscribe {
            tracker.logTiara("CDD_확인버튼_클릭")
            withState(vm, StateEmailObserver(this@AmlCddFragment))
        }
    }

    private fun showOwnerState() {
        binding.btnOwnerYes.isSelected = true
        binding.btnOwnerNo.isSelected = false

        binding.vwScroll.scrollingEnabled = true
        binding.vwScroll.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        binding.vwNonOwnerAlert.isGone = true

        setAccessibilityEnabled(true)
    }

    internal fun showNonOwnerState() {
        binding.btnOwnerYes.isSelected = false
        binding.btnOwnerNo.isSelected = true

        // Scrolls back to the top before locking scrolling, so the view stays at the top while
        // scrolling is off.
        binding.vwScroll.scrollTo(0, 0)
        binding.vwScroll.scrollingEnabled = false
        // The scroll view itself is hidden from accessibility, and setAccessibilityEnabled(false)
        // hides the individual form fields.
        binding.vwScroll.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        binding.vwNonOwnerAlert.isVisible = true

        setAccessibilityEnabled(false)
    }

    private fun showRetryState() {
        hideLoading()
        binding.grpForm.isGone = true
        binding.vwRetry.root.isVisible = true
    }

    private fun showLoading() {
        // The whole fragment root is hidden while the host's loader is shown. The cast means the
        // host activity must be an AmlAuthActivity, otherwise a ClassCastException is thrown.
        binding.root.isGone = true
        (requireActivity() as AmlAuthActivity).showLoading()
    }

    private fun hideLoading() {
        binding.root.isVisible = true
        (requireActivity() as AmlAuthActivity).hideLoading()
    }

    private fun initView() {
        binding.vwRetry.tvRetry.setText(StringIds.base_retry)
        // TYPE_NULL keeps the soft keyboard closed for these three fields. Their values are chosen
        // through clicks, and each field is announced as a button.
        binding.tieAddress1.inputType = InputType.TYPE_NULL
        binding.tieAddress1.setA11YButtonType()
        binding.tieJob1.inputType = InputType.TYPE_NULL
        binding.tieJob1.setA11YButtonType()
        binding.tieJob2.inputType = InputType.TYPE_NULL
        binding.tieJob2.setA11YButtonType()

        // 이모지 붙이기
        binding.tvBtmDesc.text = "😌" + binding.tvBtmDesc.text

        // 비소유자 안내 뷰의 높이를 회색 바 아래 남은 화면 높이로 맞춤
        adjustGreyBarHeight()
    }

    /**
     * Sets the alert height to the root's measured height minus the grey bar's bottom edge. For
     * example, a root of 2000 px and a bar bottom of 600 px gives an alert 1400 px tall. If the
     * bar has not been laid out yet, the same calculation runs once after its next layout.
     */
    private fun adjustGreyBarHeight() {
        binding.vwGreyBar.also { viewToAdjust ->
            if (ViewCompat.isLaidOut(viewToAdjust) && !viewToAdjust.isLayoutRequested) {
                val greyBarLaidOutHeight = viewToAdjust.bottom
                val visibleOnScreenHeight = binding.root.measuredHeight
                val heightToAdjust = visibleOnScreenHeight - greyBarLaidOutHeight

                binding.vwNonOwnerAlert.updateLayoutParams<ViewGroup.LayoutParams> { height = heightToAdjust }
            } else {
                viewToAdjust.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so that the listener runs only once, and later layout
                        // passes do not resize the alert again.
                        v.removeOnLayoutChangeListener(this)
                        val greyBarLaidOutHeight = v.bottom
                        val visibleOnScreenHeight = binding.root.measuredHeight
                        val heightToAdjust = visibleOnScreenHeight - greyBarLaidOutHeight

                        binding.vwNonOwnerAlert.updateLayoutParams<ViewGroup.LayoutParams> { height = heightToAdjust }
                    }
                })
            }
        }
    }

    private fun showJobTypeDialog() {
        withState(vm) { s ->
            val jobTypes = s.jobCodes?.jobTypes ?: return@withState
            // The index is -1 when the form has no job code or the code is not in the list.
            val currentIndex = s.form?.jobCode?.let { code -> jobTypes.indexOfFirst { it.code == code } } ?: -1
            standardDialog(JobChoiceDialog(jobTypes, currentIndex, this)).showSafely()
        }
    }

    internal fun showBusinessTypeDialog() {
        withState(vm) { s ->
            val businessTypes = s.jobCodes?.businessTypes ?: return@withState
            val currentIndex = s.form?.jobCode2?.let { code -> businessTypes.indexOfFirst { it.code == code } } ?: -1
            // The selected job type's description is passed to the dialog, or "" when no job type
            // matches.
            val jobType = s.jobCodes?.jobTypes?.firstOrNull { it.code == s.form?.jobCode }
            standardDialog(SubJobChoiceDialog(jobType?.desc ?: "", businessTypes, currentIndex, this)).showSafely()
        }
    }

    private fun setAccessibilityEnabled(enabled: Boolean) {
        // When disabled, NO_HIDE_DESCENDANTS hides each view's children as well as the view
        // itself. The submit button and the bottom texts are included.
        binding.tvAddressTitle.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tilAddress1.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tilAddressDesc.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tvJobTitle.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tilJob1.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tilJob2.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tilJobDesc.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tvEmailTitle.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tilEmail.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tvBtmDesc.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.tvBtmDesc2.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        binding.btnSubmit.importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    companion object {
        /**
         * Bundle key for the owner flag. It is written in onSaveInstanceState and read in
         * onViewCreated, where a missing value defaults to true.
         */
        const val SAVE_BUNDLE_KEY_IS_OWNER = "is_owner"
    }
}

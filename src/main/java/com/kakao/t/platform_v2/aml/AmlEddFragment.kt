/*
 * Shows a form of name, ID number, identity-document and transaction fields, fills it from
 * Mavericks state held by vm, and reports the outcome to the parent through setFragmentResult
 * under requestKey. observeState subscribes to state slices: initialValue drives loading, form or
 * retry display, ocrResultApplied rebinds the form, and submit drives the progress dialog and the
 * final result. Text watchers, selection dialogs and the ID-card recognition launcher push user
 * edits back into vm, so state stays the single source the form is redrawn from. The loading
 * indicator is owned by the host activity, which must be an AmlAuthActivity.
 */
package com.kakao.t.platform_v2.aml

import aml2.TypeCodeContainer
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.keyboard.OverlayPosition
import app.keyboard.alignVerticalCenterWithEditText
import app.koin.KoinHost
import app.navigation.IdCardRecognitionContract
import app.navigation.IdentificationOptions
import app.resources8.StringIds
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.util.toast
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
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
import app.databinding2.BusStopPhotoViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class AmlEddFragment :
    BaseFragment(),
    MavericksView,
    ScreenTrackable,
    KoinHost {

    override val screenName = "고객확인제도_EDD"

    internal val vm: AmlEddViewModel by fragmentViewModel()
    /**
     * Assigned in onCreateView; every method here that touches a view relies on it having been set
     * for the current view.
     */
    internal var binding: BusStopPhotoViewModel by autoCleared()

    /**
     * Used as the key for both results sent to the parent, the gateway error and the completed
     * auth info, so the parent listens on one key.
     */
    private val requestKey: String by args()

    private val analytics by inject<AnalyticsAdapter>()

    /**
     * Registered in onCreate because registerForActivityResult must be called before the fragment
     * starts; tapping btnOcrTake before that assignment would throw an
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestIdCardRecognition:
        ActivityResultLauncher<IdentificationOptions.OnlyRecognition>

    /**
     * Turns the initialValue async into one of three screens. Uninitialized does nothing, Loading
     * hides the content and shows the host's loader, Success draws the form, and Fail either hands
     * a GatewayException to the parent or logs and shows the retry view.
     */
    internal fun handleCodesState(async: Async<TypeCodeContainer>) {
        when (async) {
            Uninitialized -> return
            is Loading -> {
                showLoading()
            }
            is Success -> {
                // Reads codes and form from the current state rather than from the async value, so
                // edits already in state are kept; requireNotNull throws if codes are still null
                // despite Success.
                withState(vm) {
                    val codes = requireNotNull(it.codes)
                    showForm(codes, it.form)
                }
            }
            is Fail -> {
                val exception = async.error
                Timber.e(exception)
                when (exception) {
                    is GatewayException -> showLoadError(exception, false)
                    else -> {
                        analytics.logLoadingError("EDD화면구성")
                        showError()
                    }
                }
            }
        }
    }

    /**
     * errorOnSubmit false means the initial load failed, so the form is hidden; true keeps the
     * form and the user's input on screen. The retry view is hidden in both cases because the
     * parent now owns the error.
     */
    private fun showLoadError(exception: GatewayException, errorOnSubmit: Boolean) {
        hideLoading()
        if (errorOnSubmit.not()) {
            binding.grpForm.isVisible = false
        }
        binding.vwRetry.root.isVisible = false

        setFragmentResult(
            requestKey,
            Bundle().apply {
                // Same "result" key as the AuthInfoResult bundle, so the parent reads one entry
                // and checks its type.
                putParcelable("result", AmlResult.GatewayExceptionResult(exception, errorOnSubmit))
            }
        )
    }

    private fun showCapitalSourceDialog() {
        withState(vm) {
            // With no codes loaded yet, tapping the field opens nothing.
            val types = it.codes?.capitalSourceTypes ?: return@withState
            // indexOfFirst gives -1 both when nothing is selected and when the stored code is
            // missing from the list; for types [A, B, C] with B selected the dialog gets index 1.
            val selectedIndex =
                it.form.capitalSourceType?.let { selected ->
                    types.indexOfFirst { type -> type.code == selected }
                } ?: -1
            showSafely(standardDialog(CapitalSourceDialogBuilder(types, selectedIndex, this)))
        }
    }

    /**
     * Writes the whole form into the views, on first display and again after an OCR result is
     * applied. Setting text on watched fields fires their watchers, which write the same values
     * back into vm.
     */
    internal fun bindForm(codes: TypeCodeContainer, form: AmlEddForm) {
        binding.tieName.setText(form.name)

        // 주민번호 분리
        // 앞자리는 prefix로 사용
        binding.tilSsn.prefixText = "${form.ssnFirst}-"

        // Accessibility traversal order is label tvSsn, then the prefix view, then tieSsn; the
        // prefix gets its own hint because it shows the first part of the number without being an
        // input.
        binding.tvSsn.setupAccessibility {
            it.setTraversalBefore(binding.tilSsn.prefixTextView)
        }
        binding.tilSsn.prefixTextView.setupAccessibility {
            // hint 할당
            it.setHintText("주민등록번호 앞자리")
            it.setTraversalBefore(binding.tieSsn)
            it.setTraversalAfter(binding.tvSsn)
        }
        binding.tieSsn.setupAccessibility {
            it.setLabeledBy(binding.tvSsn)
        }
        // 뒷자리는 text로 사용
        binding.tieSsn.setText(form.ssnEnd)

        // The document type decides which group is shown; null means no document was recognized
        // yet, so the OCR button reads "take" instead of "retake" and the image views are hidden.
        when (val detailInfo = form.detailInfo) {
            is IdentityDocument.LicenseInfo -> {
                binding.grpResidenceCard.isVisible = false
                binding.grpLicenseCard.isVisible = true
                binding.grpOcrCommon.isVisible = true
                binding.tieLicenseNum.setText(detailInfo.licenseNumber)
                // Shows the description matching the stored license code; a code not found in
                // driverLicenseTypes shows an empty field.
                binding.tieLicenseType.setText(
                    codes.driverLicenseTypes.find { it.code == detailInfo.licenseType }?.desc ?: ""
                )
                binding.ivOcr.isVisible = true
                binding.vwBgOcr.isVisible = true
                binding.btnOcrTake.setText(StringIds.aml_edd_ocr_retake)
            }
            is IdentityDocument.ResidenceCardInfo -> {
                binding.grpLicenseCard.isVisible = false
                binding.grpResidenceCard.isVisible = true
                binding.grpOcrCommon.isVisible = true
                binding.tieRegDate.setText(detailInfo.issueDate)
                binding.ivOcr.isVisible = true
                binding.vwBgOcr.isVisible = true
                binding.btnOcrTake.setText(StringIds.aml_edd_ocr_retake)
            }
            null -> {
                binding.grpLicenseCard.isVisible = false
                binding.grpResidenceCard.isVisible = false
                binding.grpOcrCommon.isVisible = false
                binding.ivOcr.isVisible = false
                binding.vwBgOcr.isVisible = false
                binding.btnOcrTake.setText(StringIds.aml_edd_ocr_take)
            }
        }

        // Runs in the view lifecycle scope so the image load is cancelled with the view; each
        // bindForm call starts another load.
        viewLifecycleOwner.lifecycleScope.launch {
            AmlEddLoadImageTask(form, binding, binding).invoke(this)
        }

        // Called last because alignFieldLabels filters labels by isVisible, which the branches
        // above have just set.
        alignFieldLabels()
    }

    private fun showForm(codes: TypeCodeContainer, form: AmlEddForm) {
        hideLoading()
        binding.vwRetry.root.isVisible = false
        binding.grpForm.isVisible = true

        bindForm(codes, form)
    }

    private fun showLicenseTypeDialog() {
        withState(vm) { state ->
            val licenseTypes = state.codes?.driverLicenseTypes ?: return@withState
            // A selection index exists only when the current document is a license; a residence
            // card or no document gives -1.
            val selectedIndex = (state.form.detailInfo as? IdentityDocument.LicenseInfo)
                ?.licenseType
                ?.let { type ->
                    licenseTypes.indexOfFirst { it.code == type }
                } ?: -1
            showSafely(standardDialog(AmlEddLicenseTypeDialog(licenseTypes, selectedIndex, this)))
        }
    }

    private fun showError() {
        hideLoading()
        binding.grpForm.isVisible = false
        binding.vwRetry.root.isVisible = true
    }

    private fun showTransactionPurposeDialog() {
        withState(vm) {
            val types = it.codes?.transactionPurposeTypes ?: return@withState
            val selectedIndex =
                it.form.transactionPurposeType?.let { selected ->
                    types.indexOfFirst { type -> type.code == selected }
                } ?: -1
            showSafely(
                standardDialog(AmlEddTransactionPurposeDialog(types, selectedIndex, this))
            )
        }
    }

    /**
     * Makes the fragment content visible again and hides the host's loader; the cast throws a
     * ClassCastException under any other host activity.
     */
    private fun hideLoading() {
        binding.root.isVisible = true
        (requireActivity() as AmlAuthActivity).hideLoading()
    }

    private fun initView() {
        // 거래목적, 자금원천, 신분증종류 UI 구성
        binding.tieTransactionPurpose.inputType = InputType.TYPE_NULL
        binding.tieCapitalSource.inputType = InputType.TYPE_NULL
        binding.tieLicenseType.inputType = InputType.TYPE_NULL

        // Runs once per view creation, prefixing the layout's text with one emoji each time.
        binding.tvBtmDesc.text = "😌" + binding.tvBtmDesc.text
    }

    /**
     * Right-pads every visible label so all labels end at the same x. For widths 60, 100 and 80
     * the paddings are 40, 0 and 20.
     */
    private fun alignFieldLabels() {
        // 필드 컨텐츠의 타이틀에 대해서 텍스트의 시작위치를 정렬하기 위함
        val labels = listOf(binding.tvName, binding.tvSsn, binding.tvIdRegDate, binding.tvLicenseNum, binding.tvLicenseType)
            .filter { it.isVisible }

        if (labels.isEmpty()) return

        // 컨텐츠 텍스트 길이를 비교하여 큰 길이를 기준으로 right-align
        val textSizePaint = binding.tvName.paint
        val labelTextWidth = labels.map {
            textSizePaint.measureText(it.text.toString()).toInt()
        }
        // A width of zero means a label's text is not set yet; the whole pass is retried on a
        // later message loop instead of padding with wrong numbers.
        if (labelTextWidth.any { it == 0 }) {
            // Retry once every visible label has a measurable width
            binding.tvName.post { alignFieldLabels() }
            return
        }

        // max() cannot fail here because the empty case returned above.
        val maxLabelTextWidth = labelTextWidth.max()
        val paddings = labelTextWidth.map { maxLabelTextWidth - it } // 여백계산
        labels.forEachIndexed { index, label ->
            label.setPadding(label.paddingLeft, label.paddingTop, paddings[index], label.paddingBottom)
        }

        // Pairs are filtered by the input layout's visibility, and doOnLayout waits until each
        // label is measured before it is centered against the field.
        listOf(
            binding.tilName to binding.tvName,
            binding.tilSsn to binding.tvSsn,
            binding.tilIdRegDate to binding.tvIdRegDate,
            binding.tilLicenseNum to binding.tvLicenseNum,
            binding.tilLicenseType to binding.tvLicenseType
        ).filter { it.first.isVisible }
            .forEach { (layout, label) ->
                label.doOnLayout {
                    layout.alignVerticalCenterWithEditText(label, true, OverlayPosition.START)
                }
            }
    }

    private fun showLoading() {
        // Hides the fragment content while the host activity shows its loader; hideLoading
        // reverses both.
        binding.root.isVisible = false
        (requireActivity() as AmlAuthActivity).showLoading()
    }

    private fun setupListeners() {
        binding.btnOcrTake.setOnClickListener {
            // Allows both residence cards and licenses; the result comes back through the launcher
            // callback registered in onCreate.
            requestIdCardRecognition.launch(
                IdentificationOptions.OnlyRecognition(
                    setOf(
                        IdentificationOptions.IdCardType.RESIDENCE,
                        IdentificationOptions.IdCardType.LICENSE
                    ),
                    true
                )
            )
        }
        binding.tieCapitalSource.setOnClickListener { showCapitalSourceDialog() }
        binding.tieTransactionPurpose.setOnClickListener { showTransactionPurposeDialog() }
        binding.tieLicenseType.setOnClickListener { showLicenseTypeDialog() }
        // Each watcher forwards the full field text to vm after every change; before and during
        // change callbacks are unused.
        binding.tieCapitalSourceDesc.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    vm.setCapitalSourceDesc(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
        binding.tieTransactionPurposeDesc.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    vm.setTransactionPurposeDesc(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
        binding.tieSsn.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    vm.setSsnEnd(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
        binding.tieName.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    vm.setName(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
        binding.tieLicenseNum.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    vm.setLicenseNum(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
        binding.tieRegDate.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    vm.setRegDate(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )

        binding.btnSubmit.setThrottledOnClickListener {
            // EDD폼에서 '확인'버튼을 눌렀을때 실행
            analytics.logTiara("EDD_확인버튼_클릭")
            // The outcome does not return here; it arrives through the AmlEddState::submit
            // subscription in observeState.
            vm.submit()
        }
        // Fetches again; the new outcome arrives through initialValue and handleCodesState.
        binding.vwRetry.tvRetry.setOnClickListener { vm.fetchEddInfo() }
    }

    private fun observeState() {
        // uniqueOnly with a key delivers each value once, including across view recreation, which
        // is why onViewCreated replays initialValue by hand after a restore.
        vm.onEach(AmlEddState::initialValue, uniqueOnly("initialValue"), ::handleCodesState)
        // Rebinds only when codes are loaded; the form comes from state so recognized fields
        // replace the displayed ones.
        vm.onEach(AmlEddState::ocrResultApplied, uniqueOnly("ocrResultApplied")) {
            withState(vm) { state ->
                state.codes?.let { codes -> bindForm(codes, state.form) }
            }
        }
        vm.onEach(AmlEddState::needCapitalSourceTypeDesc) {
            binding.tilCapitalSourceDesc.isVisible = it
        }
        vm.onEach(
            AmlEddState::needTransactionPurposeDesc
        ) {
            binding.tilTransactionPurposeDesc.isVisible = it
        }
        // No property is given, so this runs on every state change to keep the submit button's
        // enabled flag current.
        vm.onEach {
            binding.btnSubmit.isEnabled = it.isReadyToSubmit()
        }
        vm.onEach(AmlEddState::submit, uniqueOnly("submit")) { async ->
            when (async) {
                Uninitialized -> Unit
                is Loading -> {
                    showProgressDialog()
                }
                is Success -> {
                    dismissProgressDialog()
                    // Invoking the async returns the value held by Success.
                    val authInfo = async()

                    analytics.logTiara(
                        AnalyticsEvent.Action(
                            "EDD_서브밋",
                            mapOf(
                                "result" to authInfo.statusCode.toTiaraPropertyValue(),
                                "id_card" to withState(vm, AmlEddDocumentTypeName)
                            )
                        )
                    )

                    // 완료처리
                    setFragmentResult(
                        requestKey,
                        Bundle().apply {
                            putParcelable("result", AmlResult.AuthInfoResult(authInfo))
                        }
                    )
                }
                is Fail -> {
                    dismissProgressDialog()
                    val error = async.error
                    Timber.e(error)
                    when (error) {
                        is GatewayException -> showLoadError(error, true)
                        else -> {
                            analytics.logLoadingError("EDD서브밋")
                            // Non-gateway submit failures only show a toast, leaving the form in
                            // place so the user can submit again.
                            toast(requireContext(), error.getDefaultMessage(requireContext(), false))
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null result, such as a cancelled recognition, leaves the form unchanged.
        requestIdCardRecognition =
            registerForActivityResult(IdCardRecognitionContract()) { result ->
                result?.let { vm.setOcrResult(it) }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BusStopPhotoViewModel.inflate(inflater, container, false)

        // The description inputs are announced by their section titles instead of their own hints.
        binding.tieTransactionPurposeDesc.setupAccessibility {
            it.setLabeledBy(binding.tvTransactionPurposeTitle)
        }
        binding.tieCapitalSourceDesc.setupAccessibility {
            it.setLabeledBy(binding.tvCapitalSourceTitle)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setupListeners()
        observeState()

        // After a restore the uniqueOnly subscription does not redeliver initialValue, so the
        // current value is handled directly to avoid leaving the view blank.
        if (savedInstanceState != null) {
            withState(vm) { handleCodesState(it.initialValue) }
        }
    }

    // by Mavericks
    override fun invalidate() {}
}

/*
 * Fragment that shows a Mavericks view-model's state as an identity and transaction form, and
 * sends the outcome back to its caller as a fragment result under requestKey. onCreate registers
 * the OCR launcher. onViewCreated then prepares the fields, wires listeners and subscribes to
 * state, in that order. Every edit, dialog pick and OCR result goes into vm as an update. The
 * onEach observers turn the loading, form, validity and submit state into views. Gateway errors
 * from loading or submitting, and a successful submit, are posted as Parcelable results so the
 * parent can react.
 */
package com.kakao.aml

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import base.ui.BaseFragment
import com.google.android.material.textfield.TextInputLayout
import app.databinding2.BusStopPhotoViewModel as FragmentAmlEddBinding
import com.kakao.t.library.core.util.exception.GatewayException
import app.dialog.standardDialog
import app.ui.util.showSafely
import app.koin.KoinHost
import org.koin.core.component.inject
import kotlinx.coroutines.launch
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.util.toast
import aml2.TypeCodeContainer as AmlCodes
import com.kakao.aml.model.OcrResult
import app.resources8.StringIds as StringResources
import com.jakewharton.rxbinding3.view.clicks
import app.rx.throttleSec
import app.keyboard.OverlayPosition as AlignSide
import app.keyboard.alignVerticalCenterWithEditText
import com.kakao.t.platform_v2.aml.AmlEddForm
import com.kakao.t.platform_v2.aml.AmlResult
import com.kakao.t.platform_v2.aml.IdentityDocument.LicenseInfo as DriverLicenseInfo
import com.kakao.t.platform_v2.aml.IdentityDocument.ResidenceCardInfo
import com.kakao.t.platform_v2.aml.logLoadingError
import com.kakao.t.platform_v2.aml.toTiaraPropertyValue
import timber.log.Timber

internal class AmlEddFragment : BaseFragment(), MavericksView, PageViewTrackable, KoinHost {
    internal val vm: AmlEddViewModel by fragmentViewModel()
    internal var binding: FragmentAmlEddBinding by autoCleared()
    /**
     * Result key the parent listens on; both gateway errors and a successful submit are posted
     * under it.
     */
    private val requestKey: String by args()
    private val loggingObserver: AnalyticsAdapter by inject()
    /**
     * Assigned in onCreate because an Activity Result launcher must be registered before the
     * fragment starts; a click before that would throw UninitializedPropertyAccessException.
     */
    private lateinit var requestOcrRecognition: ActivityResultLauncher<Array<OcrResult.OcrType>>

    override val screenName: String = "고객확인제도_EDD"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null result, such as a cancelled scan, is ignored; otherwise vm stores it and the form
        // observer later applies it.
        requestOcrRecognition =
            registerForActivityResult(OcrResult()) { ocr -> if (ocr != null) vm.setOcrResult(ocr) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAmlEddBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setupListeners()
        observeState()

        // Only after recreation: uniqueOnly delivery skips an initialValue already delivered
        // before, so the current load state is rendered here by hand.
        if (savedInstanceState != null) {
            withState(vm) { state ->
                handleCodesAsync(state.initialValue)
            }
        }
    }

    /**
     * Uninitialized does nothing and Loading hides the root behind the activity loader. Success
     * renders from state.codes, and requireNotNull throws if codes is still null at that point.
     * Fail splits gateway errors from all others.
     */
    private fun handleCodesAsync(async: Async<AmlCodes>) {
        when (async) {
            is Uninitialized -> return
            is Loading -> showLoading()
            is Success -> withState(vm) { state ->
                showFormState(requireNotNull(state.codes), state.form)
            }
            is Fail -> (async.error).let { error ->
                Timber.e(error)
                // A gateway error is handed to the parent; any other error is logged and replaced
                // by the retry view.
                if (error is GatewayException) {
                    finishWithError(error, closeForm = false)
                } else {
                    loggingObserver.logLoadingError("EDD화면구성")
                    showErrorState()
                }
            }
        }
    }

    /**
     * closeForm is false when loading fails and true when submitting fails; it travels to the
     * parent inside the result.
     */
    private fun finishWithError(error: GatewayException, closeForm: Boolean) {
        hideLoading()
        // When loading fails there is no usable form, so it is hidden as well as the retry view.
        if (!closeForm) binding.grpForm.isGone = true
        binding.vwRetry.root.isGone = true
        setFragmentResult(requestKey, Bundle().apply {
            putParcelable("result", AmlResult.GatewayExceptionResult(error, closeForm))
        })
    }

    /**
     * Returns without a dialog while codes are not loaded. The preselected index is the position
     * of the current code, or -1 when none is chosen or it is missing from the list; codes [A, B,
     * C] with B chosen gives 1.
     */
    private fun showCapitalSourceDialog() {
        val dialogBuilder = withState(vm) { state ->
            val types = state.codes?.capitalSourceTypes ?: return@withState null
            val selectedIndex = state.form.capitalSourceType?.let { code ->
                types.indexOfFirst { it.code == code }
            } ?: -1
            CapitalSourceDialogBuilder(types, selectedIndex, this)
        } ?: return
        showSafely(standardDialog(this, dialogBuilder))
    }

    private fun showFormState(codes: AmlCodes, form: AmlEddForm) {
        hideLoading()
        binding.vwRetry.root.isGone = true
        binding.grpForm.isVisible = true
        showForm(codes, form)
    }

    /**
     * Same lookup as the capital source dialog, but a preselection exists only when the detail
     * info is a driver license; a residence card or no detail gives -1.
     */
    private fun showLicenseTypeDialog() {
        val dialogBuilder = withState(vm) { state ->
            val types = state.codes?.driverLicenseTypes ?: return@withState null
            val selectedIndex = (state.form.detailInfo as? DriverLicenseInfo)?.licenseType?.let { code ->
                types.indexOfFirst { it.code == code }
            } ?: -1
            EddLicenseTypeDialogBuilder(types, selectedIndex, this)
        } ?: return
        showSafely(standardDialog(this, dialogBuilder))
    }

    private fun showErrorState() {
        hideLoading()
        binding.grpForm.isGone = true
        binding.vwRetry.root.isVisible = true
    }

    private fun showTransactionPurposeDialog() {
        val dialogBuilder = withState(vm) { state ->
            val types = state.codes?.transactionPurposeTypes ?: return@withState null
            val selectedIndex = state.form.transactionPurposeType?.let { code ->
                types.indexOfFirst { it.code == code }
            } ?: -1
            TransactionPurposeDialogBuilder(types, selectedIndex, this)
        } ?: return
        showSafely(standardDialog(this, dialogBuilder))
    }

    /**
     * setText fires the doAfterTextChanged listeners from setupListeners, so every call also
     * writes these values back into vm through its setters.
     */
    internal fun showForm(codes: AmlCodes, form: AmlEddForm) {
        binding.tieName.setText(form.name)
        // The first SSN part is a fixed prefix and only the end part is editable; ssnFirst
        // "900101" shows as "900101-".
        binding.tilSsn.prefixText = "${form.ssnFirst}-"
        binding.tieSsn.setText(form.ssnEnd)
        // The detail type picks the section: a residence card shows its issue date, a license
        // shows number and type, and null hides both groups and the OCR preview and labels the
        // button for a first capture instead of a retake.
        when (val detailInfo = form.detailInfo) {
            is ResidenceCardInfo -> {
                binding.grpLicenseCard.isGone = true
                binding.grpResidenceCard.isVisible = true
                binding.grpOcrCommon.isGone = false

                binding.tieRegDate.setText(detailInfo.issueDate)
                binding.ivOcr.isVisible = true
                binding.vwBgOcr.isVisible = true
                binding.btnOcrTake.setText(StringResources.aml_edd_ocr_retake)
            }
            is DriverLicenseInfo -> {
                binding.grpResidenceCard.isGone = true
                binding.grpLicenseCard.isVisible = true
                binding.grpOcrCommon.isGone = false

                binding.tieLicenseNum.setText(detailInfo.licenseNumber)
                // The stored code is shown as its description; an unknown or null code shows an
                // empty field.
                binding.tieLicenseType.setText(
                    codes.driverLicenseTypes.firstOrNull { type -> type.code == detailInfo.licenseType }?.desc ?: ""
                )

                binding.ivOcr.isVisible = true
                binding.vwBgOcr.isVisible = true
                binding.btnOcrTake.setText(StringResources.aml_edd_ocr_retake)
            }
            null -> {
                binding.grpLicenseCard.isGone = true
                binding.grpResidenceCard.isGone = true
                binding.grpOcrCommon.isGone = true

                binding.ivOcr.isGone = true
                binding.vwBgOcr.isGone = true
                binding.btnOcrTake.setText(StringResources.aml_edd_ocr_take)
            }
        }

        // Runs in the view lifecycle scope, so the load stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { LoadOcrImageTask(form, binding, binding).load() }

        alignLabels() // line the labels up with their edit texts
    }

    /**
     * Both loading helpers cast the host to AmlAuthActivity; any other host activity throws
     * ClassCastException.
     */
    private fun hideLoading() {
        binding.root.isVisible = true
        (requireActivity() as AmlAuthActivity).hideLoading()
    }

    private fun initView() {
        // TYPE_NULL keeps the keyboard away from these three fields; their values come only from
        // the dialogs opened by their click listeners.
        binding.tieTransactionPurpose.inputType = InputType.TYPE_NULL
        binding.tieCapitalSource.inputType = InputType.TYPE_NULL
        binding.tieLicenseType.inputType = InputType.TYPE_NULL
        binding.tvBtmDesc.text = "😌${binding.tvBtmDesc.text}"
    }

    /**
     * First pass: measures the visible labels with tvName's paint and pads each on the right up to
     * the widest. Widths 40, 60 and 52 give right paddings 20, 0 and 8.
     */
    private fun alignLabels() {
        listOf(
            binding.tvName,
            binding.tvSsn,
            binding.tvIdRegDate,
            binding.tvLicenseNum,
            binding.tvLicenseType
        ).filter { it.isVisible }.let { labels ->
            if (labels.isEmpty()) return

            binding.tvName.paint.let { paint ->
                labels.map { label ->
                    paint.measureText(label.text.toString()).toInt()
                }
            }.let { widths ->
                // a label has no measurable width yet: try again on the next frame
                if (widths.any { it == 0 }) {
                    binding.tvName.post {
                        alignLabels()
                    }
                    return
                } else {
                    widths
                }
            }.let { widths ->
                val maxWidth = widths.max()

                // pad every label up to the widest one
                labels.forEachIndexed { i, view ->
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        maxWidth - widths[i],
                        view.paddingBottom
                    )
                }
            }
        }

        // Second pass: vertically centers each visible label against its input. A label not yet
        // laid out, or with a layout pending because its padding just changed, is aligned later by
        // a layout-change listener.
        listOf<Pair<TextInputLayout, TextView>>(
            binding.tilName to binding.tvName,
            binding.tilSsn to binding.tvSsn,
            binding.tilIdRegDate to binding.tvIdRegDate,
            binding.tilLicenseNum to binding.tvLicenseNum,
            binding.tilLicenseType to binding.tvLicenseType
        )
            .filter { (editText, _) -> editText.isVisible }
            .forEach { (editText, label) ->
                if (label.isLaidOut && !label.isLayoutRequested) {
                    editText.alignVerticalCenterWithEditText(label, adjustPadding = true, AlignSide.START)
                } else {
                    label.addOnLayoutChangeListener(
                        AlignOnLayoutListener(
                            layout = editText,
                            textView = label
                        )
                    )
                }
            }
    }

    private fun showLoading() {
        binding.root.isGone = true
        (requireActivity() as AmlAuthActivity).showLoading()
    }

    private fun setupListeners() {
        binding.btnOcrTake.setOnClickListener {
            // Both document types are offered; the scan comes back through the launcher registered
            // in onCreate.
            requestOcrRecognition.launch(arrayOf(OcrResult.OcrType.RESIDENCE, OcrResult.OcrType.LICENSE))
        }

        binding.tieCapitalSource.setOnClickListener { showCapitalSourceDialog() }
        binding.tieTransactionPurpose.setOnClickListener { showTransactionPurposeDialog() }
        binding.tieLicenseType.setOnClickListener { showLicenseTypeDialog() }

        // Every edit is mirrored into vm, which derives the description visibility and submit
        // readiness observed below.
        binding.tieCapitalSourceDesc.doAfterTextChanged { vm.setCapitalSourceDesc(it.toString()) }
        binding.tieTransactionPurposeDesc.doAfterTextChanged { vm.setTransactionPurposeDesc(it.toString()) }

        binding.tieSsn.doAfterTextChanged { vm.setSsnEnd(it.toString()) }
        binding.tieName.doAfterTextChanged { vm.setName(it.toString()) }
        binding.tieLicenseNum.doAfterTextChanged { vm.setLicenseNum(it.toString()) }
        binding.tieRegDate.doAfterTextChanged { vm.setRegDate(it.toString()) }

        // Repeated taps are throttled so one burst does not start several submits; each accepted
        // tap logs an analytics event and then calls submit.
        binding.btnSubmit.clicks().throttleSec(500L).subscribe {
            loggingObserver.logTiara(
                "EDD_확인버튼_클릭"
            )

            vm.submit()
        }

        binding.vwRetry.tvRetry.setOnClickListener {
            // Refetch; the new load state arrives through the initialValue observer.
            vm.fetchEddInfo()
        }
    }

    private fun observeState() {
        // uniqueOnly subscriptions deliver each distinct value once, and their keys let Mavericks
        // remember what was already delivered across recreation.
        vm.onEach(AmlEddState::initialValue, uniqueOnly("initialValue")) { initialValue ->
            handleCodesAsync(initialValue)
        }

        // Each distinct form value runs OcrResultStateApplier against the current state.
        vm.onEach(AmlEddState::form, uniqueOnly("ocrResultApplied")) {
            withState(vm, OcrResultStateApplier(this))
        }

        vm.onEach(AmlEddState::needCapitalSourceTypeDesc) { visible ->
            binding.tilCapitalSourceDesc.isVisible = visible
        }

        vm.onEach(AmlEddState::needTransactionPurposeDesc) { visible ->
            binding.tilTransactionPurposeDesc.isVisible = visible
        }

        // Readiness is computed in the state; the fragment only mirrors it onto the button.
        vm.onEach(AmlEddState::isReadyToSubmit) { submittable ->
            binding.btnSubmit.isEnabled = submittable
        }

        // Loading shows a progress dialog. Success logs the status and ID card type and posts the
        // auth info result. Fail forwards gateway errors with closeForm true, and anything else is
        // logged and shown as a toast while the form stays for another try.
        vm.onEach(AmlEddState::submit, uniqueOnly("submit")) { submit ->
            when (submit) {
                is Uninitialized -> return@onEach
                is Loading -> showProgressDialog()
                is Success -> {
                    dismissProgressDialog()
                    val result = submit.invoke()
                    loggingObserver.logTiara(
                        AnalyticsEvent.Action(
                            "EDD_서브밋",
                            mapOf(
                                "result" to result.statusCode.toTiaraPropertyValue(),
                                "id_card" to withState(vm, AmlEddState::idCardType)
                            )
                        )
                    )

                    setFragmentResult(requestKey, Bundle().apply {
                        putParcelable("result", AmlResult.AuthInfoResult(result))
                    })
                }
                is Fail -> {
                    dismissProgressDialog()
                    (submit.error).let { error ->
                        Timber.e(error)
                        if (error is GatewayException) {
                            finishWithError(error, closeForm = true)
                        } else {
                            loggingObserver.logLoadingError("EDD서브밋")
                            toast(requireContext(), StringResources.base_error_common)
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty: all rendering happens in the onEach subscriptions, not in a full redraw.
     */
    override fun invalidate() {
        // nop
    }
}

/*
 * Runs a customer verification flow. It loads the current status through AuthViewModel and then
 * either hosts a CDD or EDD form fragment in the container, or shows a status panel or a result
 * dialog after setting the activity result. The form fragments report back through fragment
 * results keyed "cdd" or "edd", and handleAmlResult routes them. The container, retry view, status
 * panel and loading view are toggled so that normally only one is visible. When finishEarly is
 * true, screens that would only report an outcome are skipped, and the activity closes with the
 * result already set.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlAuthInfo
import aml2.CddAction
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import app.location5.BuildInfo
import base.ui.BaseActivity
import coil.imageLoader
import coil.request.ImageRequest
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.platform_v2.aml.AmlResult.AuthInfoResult
import com.kakao.t.platform_v2.aml.AmlResult.GatewayExceptionResult
import com.kakao.t.platform_v2.aml.AmlResultDescription.ButtonType
import app.databinding2.AmlAuthBinding
import app.koin.KoinHost
import app.dialog.DrawableIds
import app.dialog.ImageSource.DrawableSource
import app.dialog.ImageSource.IconStyle
import app.dialog.ImageSource.IconStyle.WarningIcon
import app.dialog.ImageSource.UrlImage
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.identity.IntentFactory
import app.navigation.AmlAuthContract.AmlStatus
import app.navigation.AmlAuthContract.Companion.createResultIntent
import org.koin.android.ext.android.inject
import app.resources.Ids
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.resetActivityFocus
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import app.ui.util.toast
import aml.AuthViewModel

class AmlAuthActivity : BaseActivity(), MavericksView, KoinHost {

    /**
     * Holds authInfo as an Async value. fetchAuthInfo re-requests it, and observeAuthInfo feeds
     * each new value to processAuthInfo.
     */
    private val amlViewModel: AuthViewModel by viewModel()

    /**
     * Passed to every getAmlResultDescription call that takes a flag, so the texts of the status
     * panel and the dialogs can depend on it.
     */
    private val amlResultProvider: BuildInfo by inject()

    // When set, result screens are skipped and the activity closes right away.
    private val finishEarly: Boolean by lazy {
        // Read once on first access from the launching intent, and false when the extra is absent.
        // routeByStatus also logs it as entry "web" versus "push".
        intent.getBooleanExtra("finish_early", false)
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later view
     * access sees the same hierarchy.
     */
    private val binding: AmlAuthBinding by lazy {
        AmlAuthBinding.inflate(layoutInflater)
    }

    private val tiaraTracker: AnalyticsAdapter by inject()

    /**
     * A bundle without a parcelable under "result" is ignored, so a fragment that sets an empty
     * result changes nothing.
     */
    private fun onFragmentResult(requestKey: String, result: Bundle) {
        val amlResult = result.getParcelable<AmlResult>("result") ?: return
        handleAmlResult(requestKey, amlResult)
    }

    private fun bindListeners() {
        binding.apply {
            vwRetry.tvRetry.setOnClickListener {
                onRetryClicked(it)
            }
            vgStatusInfo.btnInquiry.setOnClickListener {
                onInquiryClicked(it)
            }
        }
    }

    private fun onRetryClicked(v: View) {
        amlViewModel.fetchAuthInfo()
    }

    private fun onInquiryClicked(v: View) {
        startActivity(IntentFactory.customerCenter())
    }

    /**
     * uniqueOnly stops a value that was already delivered from being replayed after recreation,
     * which is why onCreate replays the state itself when restoring.
     */
    private fun observeAuthInfo() {
        amlViewModel.onEach(
            AmlAuthState::authInfo,
            uniqueOnly("authInfo"),
            ::processAuthInfo
        )
    }

    /**
     * Only logs an analytics event; nothing is shown. It returns silently when the description has
     * no error code or the code is not one of the five listed. For example, code 9434401 called
     * from handleError logs error_reason "인증정보불일치" with source "AML상태확인".
     */
    private fun showAmlError(gatewayExcept: GatewayException, source: String) {
        val code = gatewayExcept.getAmlResultDescription(this).errorCode
        if (code == null) return
        val errorReason = when (code) {
            9434400 -> "진위확인실패"
            9434401 -> "인증정보불일치"
            1812400 -> "재시도불가_진위확인"
            2210400 -> "유효성에러"
            1915400 -> "재시도불가_기타"
            else -> return
        }
        tiaraTracker.logTiara(
            AnalyticsEvent.Action(
                "AML_오류",
                mapOf(
                    "error_reason" to errorReason,
                    "source" to source
                ),
                section = "고객확인제도_공통",
            )
        )
    }

    /**
     * Pads the root by the larger of the system bar and keyboard insets at top and bottom. It
     * returns the insets unconsumed so that child views can still apply them.
     */
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val toolbarAndImeInsets = insets.getSystemBarAndImeInsets()

        v.updatePadding(
            top = toolbarAndImeInsets.top,
            bottom = toolbarAndImeInsets.bottom,
        )
        return insets
    }

    private fun onNavigationClicked(v: View) = confirmExit()

    /**
     * First logs the status. CDD and EDD open the matching form. SUSPEND, BYPASS and REJECT set
     * RESULT_OK with the status of the same name and show the status panel, not a dialog, using
     * the description built with false.
     */
    private fun routeByStatus(amlAuthInfo: AmlAuthInfo) {
        tiaraTracker.logTiara(
            AnalyticsEvent.Action(
                "AML_상태",
                mapOf(
                    "entry" to if (finishEarly) "web" else "push",
                    "result" to amlAuthInfo.statusCode.toTiaraPropertyValue(),
                ),
                section = "고객확인제도_공통",
            )
        )
        when (amlAuthInfo.statusCode) {
            CddAction.CDD -> showCddFragment()
            CddAction.EDD -> showEddFragment()

            CddAction.SUSPEND,
            CddAction.BYPASS,
            CddAction.REJECT -> {
                setResult(RESULT_OK, createResultIntent(amlAuthInfo.statusCode.toResultStatus()))
                showStatusInfo(amlAuthInfo.getAmlResultDescription(this, false, amlResultProvider))
            }

            else -> Unit
        }
    }

    /**
     * Uninitialized does nothing. Loading hides all three content areas so that only the spinner
     * shows. Success routes by status, and Fail goes to handleError.
     */
    private fun processAuthInfo(authInfo: Async<AmlAuthInfo>) {
        when (authInfo) {
            is Uninitialized -> Unit
            is Loading -> {
                binding.vwRetry.root.isVisible = false
                binding.vgStatusInfo.root.isVisible = false
                binding.vwContainer.isVisible = false
                showLoading()
            }

            is Success -> routeByStatus(authInfo())
            is Fail -> handleError(authInfo.error)
        }
    }

    /**
     * The reported status comes from which form sent the result, not from BYPASS: a bypass
     * reported by "edd" yields AmlStatus.EDD. Any other key throws IllegalStateException.
     */
    private fun finishWithBypass(requestKey: String, stringRes: AmlResultDescription) {
        val status = when (requestKey) {
            FRAG_REQ_KEY_CDD -> AmlStatus.CDD
            FRAG_REQ_KEY_EDD -> AmlStatus.EDD
            else -> error("illegal request key: $requestKey")
        }
        setResult(RESULT_OK, createResultIntent(status))
        showResultDialog(stringRes)
    }

    /**
     * Handles results that the forms send back. A CDD or EDD status swaps in that form, so a CDD
     * form can lead on to EDD. The terminal statuses set the result and show a dialog built with
     * the true flag.
     */
    private fun handleAmlResult(requestKey: String, amlResult: AmlResult) {
        when (amlResult) {
            is AuthInfoResult -> {
                when (amlResult.authInfo.statusCode) {
                    CddAction.CDD -> showCddFragment()
                    CddAction.EDD -> showEddFragment()
                    CddAction.SUSPEND -> finishWithSuspend(amlResult.getAmlResultDescription(this, true, amlResultProvider))
                    CddAction.BYPASS -> finishWithBypass(requestKey, amlResult.getAmlResultDescription(this, true, amlResultProvider))
                    CddAction.REJECT -> finishWithReject(amlResult.getAmlResultDescription(this, true, amlResultProvider))
                    else -> Unit
                }
            }

            is GatewayExceptionResult -> {
                val gatewayExcept = amlResult.gatewayException
                // Set before the branch, so every gateway failure reported by a form leaves
                // OTHER_ERROR, whether the activity finishes now or later.
                setResult(RESULT_OK, createResultIntent(AmlStatus.OTHER_ERROR))
                if (!gatewayExcept.isAmlError()) {
                    toast(gatewayExcept.getDefaultMessage(this, true))
                    finish()
                } else {
                    // Labels the analytics source by form and phase. For example, "edd" with
                    // errorOnSubmit true gives "EDD서브밋", and an unknown key gives an empty source.
                    val errorCode = when (requestKey) {
                        FRAG_REQ_KEY_CDD -> if (amlResult.errorOnSubmit) "CDD서브밋" else "CDD화면구성"
                        FRAG_REQ_KEY_EDD -> if (amlResult.errorOnSubmit) "EDD서브밋" else "EDD화면구성"
                        else -> ""
                    }
                    showAmlError(gatewayExcept, errorCode)

                    // A failure on submit shows a dialog over the form. A failure while building
                    // the form replaces it with the status panel.
                    if (amlResult.errorOnSubmit) {
                        showResultDialog(
                            resultDescription = amlResult.getAmlResultDescription(this, true, amlResultProvider)
                        )
                    } else {
                        showStatusInfo(amlResult.getAmlResultDescription(this, false, amlResultProvider))
                    }
                }
            }
        }
    }

    private fun finishWithReject(resultDescription: AmlResultDescription) {
        setResult(RESULT_OK, createResultIntent(AmlStatus.REJECT))
        showResultDialog(resultDescription)
    }

    private fun finishWithSuspend(resultDescription: AmlResultDescription) {
        setResult(RESULT_OK, createResultIntent(AmlStatus.SUSPEND))
        showResultDialog(resultDescription)
    }

    /**
     * Reuses the fragment tagged "cdd" if one exists, otherwise creates one, and resets its
     * arguments to the key. commitAllowingStateLoss lets the swap go through even after the
     * activity state is saved, though the swap can then be lost on restore.
     */
    private fun showCddFragment() {
        resetActivityFocus()
        binding.vwContainer.isVisible = true
        binding.vgStatusInfo.root.isVisible = false
        binding.vwRetry.root.isVisible = false

        val fragTran = supportFragmentManager.beginTransaction()
        val frag: Fragment =
            supportFragmentManager.findFragmentByTag(FRAG_REQ_KEY_CDD) ?: AmlCddFragment()
        frag.arguments = FRAG_REQ_KEY_CDD.asMavericksArgs()
        fragTran.replace(Ids.vw_container, frag, FRAG_REQ_KEY_CDD)
        fragTran.commitAllowingStateLoss()
    }

    /**
     * Same steps as showCddFragment, using the "edd" tag and the EDD fragment.
     */
    private fun showEddFragment() {
        resetActivityFocus()
        binding.vwContainer.isVisible = true
        binding.vgStatusInfo.root.isVisible = false
        binding.vwRetry.root.isVisible = false

        val fragTran = supportFragmentManager.beginTransaction()
        val frag: Fragment =
            supportFragmentManager.findFragmentByTag(FRAG_REQ_KEY_EDD) ?: AmlEddFragment()
        frag.arguments = FRAG_REQ_KEY_EDD.asMavericksArgs()
        fragTran.replace(Ids.vw_container, frag, FRAG_REQ_KEY_EDD)
        fragTran.commitAllowingStateLoss()
    }

    /**
     * Not cancelable, so it closes only through its buttons: confirm finishes the activity and
     * close just dismisses.
     */
    private fun showExitDialog() {
        standardDialog {
            icon(WarningIcon)
            title(StringIds.aml_exit_warn_title)
            message(StringIds.aml_exit_warn_message)
            positiveButton {
                text(StringIds.base_confirm)
                onClick { finish() }
            }
            negativeButton {
                text(StringIds.base_close)
                onClick { dismiss() }
            }
            cancelable(false)
        }.show()
    }

    /**
     * During CDD or EDD the user is asked to confirm leaving a form, unless the status panel is
     * showing, in which case the activity finishes at once. Any other status, including null
     * before the first load, finishes directly.
     */
    private fun confirmExit() {
        withState(amlViewModel) {
            when (it.authInfo()?.statusCode) {
                CddAction.CDD, CddAction.EDD -> {
                    when (binding.vgStatusInfo.root.isVisible) {
                        true -> finish()
                        false -> showExitDialog()
                    }
                }
                else -> finish()
            }
        }
    }

    /**
     * With finishEarly, a description without an error code finishes at once without a dialog,
     * while descriptions with an error code are still shown.
     */
    private fun showResultDialog(
        resultDescription: AmlResultDescription,
    ) {
        if (finishEarly && resultDescription.errorCode == null) {
            finish()
            return
        }

        standardDialog {
            icon(resultDescription.icon)
            // A null title becomes an empty string, since the builder is always given a title.
            title(resultDescription.title ?: "")
            message(resultDescription.message)
            cancelable(false)
            // The dialog is not cancelable, so a button type outside these three leaves it without
            // buttons added here.
            when (resultDescription.buttonType) {
                ButtonType.OK_FINISH -> {
                    positiveButton {
                        text(StringIds.base_confirm)
                        onClick { finish() }
                    }
                }

                ButtonType.OK_DISMISS -> {
                    positiveButton {
                        text(StringIds.base_confirm)
                    }
                }

                ButtonType.INQUIRY_FINISH -> {
                    positiveButton {
                        text(StringIds.aml_result_button_inquiry)
                        // Keeps the dialog open while the customer center opens, so the user can
                        // come back and still choose finish.
                        dismissOnClick(false)
                        onClick { startActivity(IntentFactory.customerCenter()) }
                    }
                    negativeButton {
                        text(StringIds.aml_result_button_finish)
                        onClick {
                            // Overwrites any earlier result, so leaving through this button always
                            // reports OTHER_ERROR.
                            setResult(RESULT_OK, createResultIntent(AmlStatus.OTHER_ERROR))
                            finish()
                        }
                    }
                }

                else -> Unit
            }
        }.showSafely()
    }

    /**
     * Handles failures of the initial status load. Gateway errors set OTHER_ERROR: AML errors are
     * logged and shown on the status panel, other gateway errors show a toast and finish.
     */
    private fun handleError(error: Throwable) {
        binding.vwContainer.isVisible = false
        hideLoading()

        if (error is GatewayException) {
            setResult(RESULT_OK, createResultIntent(AmlStatus.OTHER_ERROR))
            if (error.isAmlError()) {
                showAmlError(error, "AML상태확인")
                showStatusInfo(error.getAmlResultDescription(this))
            } else {
                toast(error.getDefaultMessage(this, true))
                finish()
            }
        } else {
            // Any other error is logged as a loading error, sets RESULT_CANCELED and shows the
            // retry view. Retry calls fetchAuthInfo, whose Loading state hides the retry view
            // again.
            tiaraTracker.logLoadingError("AML상태확인")
            setResult(RESULT_CANCELED)
            binding.vwRetry.root.isVisible = true
            binding.vgStatusInfo.root.isVisible = false
        }
    }

    private fun showStatusInfo(desc: AmlResultDescription) {
        // Finishes without showing anything; every caller has already set the activity result.
        if (finishEarly) {
            finish()
            return
        }
        hideLoading()

        binding.apply {
            vwContainer.isVisible = false
            vwRetry.root.isVisible = false
            vgStatusInfo.root.isVisible = true

            // The request starts with null data, and the branch below replaces it with the icon's
            // drawable, URL or style resource. A failed URL load falls back to the info drawable.
            vgStatusInfo.ivStatusIcon.let {
                it.context.imageLoader.enqueue(
                    ImageRequest.Builder(it.context)
                        .data(null)
                        .target(it)
                        .apply {
                            when (val icon = desc.icon) {
                                is DrawableSource -> data(icon.drawable)
                                is UrlImage -> {
                                    data(icon.url)
                                    error(DrawableIds.ic_48_info)
                                }
                                is IconStyle -> {
                                    data(icon.drawableRes)
                                }
                            }
                        }
                        .build()
                )
                // Style icons are announced with their description. Drawable and URL icons are
                // hidden from accessibility services.
                when (desc.icon) {
                    is IconStyle -> {
                        it.contentDescription = (desc.icon as IconStyle).description
                        it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }

                    else -> {
                        it.contentDescription = null
                        it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                }
            }

            vgStatusInfo.tvStatusTitle.apply {
                // Hidden when the title is null or blank, so no empty gap is left.
                isVisible = desc.title.isNullOrBlank().not()
                text = desc.title
            }

            vgStatusInfo.tvStatusDesc.apply {
                isVisible = desc.message.isNotBlank()
                text = desc.message
            }

            // The inquiry button appears only for INQUIRY_FINISH, matching the dialog with the
            // same type.
            vgStatusInfo.btnInquiry.isVisible = desc.buttonType == ButtonType.INQUIRY_FINISH
        }
    }

    /**
     * Maps each status to the AmlStatus of the same name. As an expression without else, it needs
     * every CddAction case covered.
     */
    private fun CddAction.toResultStatus(): AmlStatus = when (this) {
        CddAction.CDD -> AmlStatus.CDD
        CddAction.EDD -> AmlStatus.EDD
        CddAction.SUSPEND -> AmlStatus.SUSPEND
        CddAction.BYPASS -> AmlStatus.BYPASS
        CddAction.REJECT -> AmlStatus.REJECT
    }

    /**
     * One listener serves both keys. Because it is bound to this activity's lifecycle, results are
     * delivered only while the activity is at least started.
     */
    private fun registerFragmentResultListeners() {
        supportFragmentManager.apply {
            FragmentResultListener { requestKey, result ->
                onFragmentResult(requestKey, result)
            }.let { listener ->
                setFragmentResultListener(FRAG_REQ_KEY_CDD, this@AmlAuthActivity, listener)
                setFragmentResultListener(FRAG_REQ_KEY_EDD, this@AmlAuthActivity, listener)
            }
        }
    }

    /**
     * The animation is paused while hidden so it does not keep running unseen.
     */
    internal fun hideLoading() {
        binding.ivLoading.isVisible = false
        binding.ivLoading.pauseAnimation()
    }

    internal fun showLoading() {
        binding.ivLoading.isVisible = true
        binding.ivLoading.resumeAnimation()
    }

    /**
     * The toolbar's navigation button and the back press both go through confirmExit. The status
     * icon starts as a warning drawable until showStatusInfo loads the real one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyInsets)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClicked)
        binding.apply {
            vgStatusInfo.ivStatusIcon.apply {
                setImageResource(DrawableResources.ic_48_warning)
                contentDescription = "경고"
            }
        }

        bindListeners()
        observeAuthInfo()
        registerFragmentResultListeners()

        // Only on recreation: the current authInfo is replayed by hand, since the uniqueOnly
        // subscription does not redeliver it.
        if (savedInstanceState != null) {
            withState(amlViewModel) { processAuthInfo(it.authInfo) }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
            }
        })
    }

    /**
     * Rendering is driven only by the onEach subscription, so the Mavericks invalidate callback
     * has nothing to do.
     */
    override fun invalidate() = Unit

    companion object {
        /**
         * Each key is used as the fragment tag, as the fragment's arguments and as the result
         * request key, so all three must stay equal.
         */
        const val FRAG_REQ_KEY_CDD = "cdd"
        const val FRAG_REQ_KEY_EDD = "edd"
    }
}
